package com.elvotia.news.model;

/**
 * A channel as the feed API's JSON gives it; Gson fills the fields by name.
 */
public class NewsModel {
    private String name;
    private String url;
    /**
     * Named image_Url to match the JSON key, so a rename breaks Gson's parsing.
     */
    private String image_Url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getImage_Url() {
        return image_Url;
    }
}
