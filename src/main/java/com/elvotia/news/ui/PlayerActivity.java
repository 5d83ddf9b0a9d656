package com.elvotia.news.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.elvotia.news.R;
import com.elvotia.news.adapters.NewsDropRecyclerViewAdapter;
import com.elvotia.news.utils.AppUtilites;

/**
 * Plays a channel like SimplePlayerActivity and lists AppUtilites.mNewsArray below it; a tap there
 * opens that channel in place of this player.
 */
public class PlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        // The layout must be set first: play looks up R.id.videoView in it and reads the url and
        // channelName extras.
        SimplePlayerActivity.play(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Reads AppUtilites.mNewsArray at creation, so the list is filled before this starts.
        recyclerView.setAdapter(new NewsDropRecyclerViewAdapter(this, AppUtilites.mNewsArray, true));
    }
}
