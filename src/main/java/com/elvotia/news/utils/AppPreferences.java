/*
 * Stores and reads strings in one private preferences file named by PREFS. A missing key reads as
 * an empty string, never null.
 */
package com.elvotia.news.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept in the app's shared preferences.
 */
public class AppPreferences {
    private static final String PREFS = "news_prefs";

    public static void saveSharedPrefValue(Context context, String key, String value) {
        // apply writes to disk later, but a read right after already sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getSharedPrefValue(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
