package com.elvotia.news.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import com.elvotia.news.R;

/**
 * Plays extra "url" under extra "channelName" as title.
 */
public class SimplePlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_player);
        // After setContentView, so that play finds the videoView.
        play(this);
    }

    /**
     * Titles the activity with extra "channelName" and plays extra "url" in its videoView.
     */
    static void play(Activity activity) {
        Intent intent = activity.getIntent();
        // A missing channelName gives a null title.
        activity.setTitle(intent.getStringExtra("channelName"));
        VideoView videoView = (VideoView) activity.findViewById(R.id.videoView);
        // Uri.parse throws on null, so the extra "url" is required.
        videoView.setVideoURI(Uri.parse(intent.getStringExtra("url")));
        videoView.start();
    }
}
