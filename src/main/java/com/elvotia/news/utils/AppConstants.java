package com.elvotia.news.utils;

import java.io.InputStream;
import java.util.Scanner;

/**
 * Server addresses, each read from a system property with the production address as default.
 */
public class AppConstants {
    // Base of the Retrofit feed API.
    public static String URL = System.getProperty("news.api.url", "http://feeds.example/newsfeed/api/");
    // Base that the channel adapters put before each channel's image path.
    public static String IMAGE_URL = System.getProperty("news.image.url", "http://cdn-host.example/newsfeed/categories/");
    /**
     * Each field takes its property only once, when the class loads; tests assign the fields
     * directly.
     */
    public static String RSS_URL = System.getProperty("news.rss.url",
            "https://news.google.com/news/rss/search/section/q/americanews?ned=us&gl=US&hl=en");

    /**
     * Reads the whole stream as UTF-8 text; an empty stream gives "".
     */
    public static String convertStreamToString(InputStream is) {
        // \A matches only at the start of input, so the single token is the whole stream.
        Scanner scanner = new Scanner(is, "UTF-8").useDelimiter("\\A");
        return scanner.hasNext() ? scanner.next() : "";
    }
}
