package com.elvotia.news.utils;

import android.content.Context;
import android.widget.Toast;

import com.elvotia.news.model.NewsModel;

import java.util.ArrayList;

/**
 * Messages, and the channel list that the lists hand to PlayerActivity.
 */
public class AppUtilites {
    /**
     * Static and mutable: whoever fills it last decides what PlayerActivity lists; tests assign it
     * directly.
     */
    public static ArrayList<NewsModel> mNewsArray = new ArrayList<>();

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
