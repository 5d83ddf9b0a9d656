/*
 * Titles the screen with extra "title" and loads extra "url" into its WebView at creation; nothing
 * else about the page is configured.
 */
package com.elvotia.news.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.elvotia.news.R;

/**
 * Shows the page at extra "url" under extra "title".
 */
public class WebView_Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = (WebView) findViewById(R.id.webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
