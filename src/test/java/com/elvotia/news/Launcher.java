package com.elvotia.news;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvotia.news.ui.MainActivity;

import feedserver.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app, not a test: the feed server from stubs/ on a loopback port, then MainActivity in
 * Robolectric with news.api.url, news.image.url and news.rss.url pointed at it. Once the channels
 * have loaded it prints what the screen shows. Run by the README's start command only.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port; the bound one is read back for the base
        // address.
        String base = "http://127.0.0.1:" + FeedServer.start(0).getAddress().getPort() + "/";
        // Set before the activity is built, since the fields take a property only when
        // AppConstants loads.
        System.setProperty("news.api.url", base + "newsfeed/api/");
        System.setProperty("news.image.url", base + "images/");
        System.setProperty("news.rss.url", base + "rss");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // At most 1000 rounds of 10 ms, about ten seconds; the loading dialog closing marks the
        // load done.
        for (int i = 0; i < 1000 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        System.out.println("Screen: " + activity.getTitle());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Only visible text views print; other view groups are searched through their children.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
