/*
 * Checks the two players and the web screen by starting them straight from Intents, with TestFeed
 * serving an empty channel list. PlayerActivity reads its rows from the static
 * AppUtilites.mNewsArray rather than the intent, so the test fills that list before starting it.
 */
package com.elvotia.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.VideoView;

import com.elvotia.news.model.NewsModel;
import com.elvotia.news.ui.PlayerActivity;
import com.elvotia.news.ui.SimplePlayerActivity;
import com.elvotia.news.ui.WebView_Activity;
import com.elvotia.news.utils.AppUtilites;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    @Rule
    public final TestFeed feed = new TestFeed(0);

    private static Intent channel(Class<? extends Activity> player, int number) {
        return new Intent().setClassName("com.elvotia.news", player.getName())
                .putExtra("url", "rtsp://streams.test/" + number).putExtra("channelName", "Channel " + number);
    }

    /**
     * A player counts as playing when its title is the channel name and the shadow VideoView was
     * given the URL and told to start.
     */
    private static void assertPlays(Activity activity, int number) {
        assertEquals("Channel " + number, activity.getTitle().toString());
        ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.videoView));
        assertEquals("rtsp://streams.test/" + number, video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void thePlayerListsTheChannelsAndATapReplacesIt() {
        // Parses the same JSON TestFeed serves, giving the three NewsModel objects Gson would
        // build.
        AppUtilites.mNewsArray = new ArrayList<>(Arrays.asList(
                new Gson().fromJson(TestFeed.channels(3), NewsModel[].class)));
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class,
                channel(PlayerActivity.class, 0)).setup().get();
        assertPlays(player, 0);

        ViewGroup rows = (ViewGroup) ((ViewGroup) player.findViewById(R.id.recycleView)).getChildAt(0);
        assertEquals(3, rows.getChildCount());
        ((ViewGroup) rows.getChildAt(2)).getChildAt(0).performClick();
        Intent next = shadowOf(player).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("rtsp://streams.test/2", next.getStringExtra("url"));
        assertEquals("Channel 2", next.getStringExtra("channelName"));
        assertTrue(player.isFinishing());
    }

    @Test
    public void theSimplePlayerPlaysTheUrlUnderTheChannelName() {
        // SimplePlayerActivity shares the same play step but has no channel list.
        assertPlays(Robolectric.buildActivity(SimplePlayerActivity.class,
                channel(SimplePlayerActivity.class, 4)).setup().get(), 4);
    }

    @Test
    public void theWebViewLoadsTheUrlUnderTheTitle() {
        // The shadow WebView only records the URL it was asked to load, which is what the test
        // compares.
        Intent intent = new Intent().putExtra("url", "http://news.test/story").putExtra("title", "A story");
        WebView_Activity activity = Robolectric.buildActivity(WebView_Activity.class, intent).setup().get();
        assertEquals("A story", activity.getTitle().toString());
        assertEquals("http://news.test/story",
                shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
