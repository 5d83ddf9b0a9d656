/*
 * Hosts one fragment at a time in R.id.container, switched by three buttons, and shows the news
 * fragment on creation. Each click builds a fresh fragment and replaces whatever the container
 * holds, so no tab keeps its state across switches.
 */
package com.elvotia.news.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.elvotia.news.R;
import com.elvotia.news.ui.fragments.FavouriteFragment;
import com.elvotia.news.ui.fragments.NewsFragment;
import com.elvotia.news.ui.fragments.Readnews_Fragment;

/**
 * The start: three tab buttons over a container; News shows first.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.buttonNews).setOnClickListener(this);
        findViewById(R.id.buttonReadNews).setOnClickListener(this);
        findViewById(R.id.buttonFavourites).setOnClickListener(this);
        show(new NewsFragment());
    }

    @Override
    public void onClick(View v) {
        // A click from any view other than the three registered buttons matches no case and
        // changes nothing.
        switch (v.getId()) {
            case R.id.buttonNews:
                show(new NewsFragment());
                break;

            case R.id.buttonReadNews:
                show(new Readnews_Fragment());
                break;

            case R.id.buttonFavourites:
                show(new FavouriteFragment());
                break;
        }
    }

    private void show(Fragment fragment) {
        // replace keeps exactly one fragment in the container. The transaction is not put on the
        // back stack, so Back does not return to the previous tab.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
