/*
 * Drives MainActivity's channel screen in Robolectric against a TestFeed serving ten channels.
 * Each test first waits out the loading dialog. The tests check that fixed channel buttons start
 * SimplePlayerActivity with the matching channel, that refresh fetches again, and that short or
 * failed data only asks for a reload. They also check that no connection shows only a message, and
 * that other buttons open the login screen or favourites.
 */
package com.elvotia.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.elvotia.news.ui.LoginActivity;
import com.elvotia.news.ui.MainActivity;
import com.elvotia.news.ui.SimplePlayerActivity;
import com.elvotia.news.ui.fragments.FavouriteFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Rule
    public final TestFeed feed = new TestFeed(10);

    /**
     * Checks the loading dialog's text, then runs the main looper until the dialog closes, so the
     * feed answer is applied before any click.
     */
    private MainActivity startLoaded() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please wait...", shadowOf(dialog).getMessage().toString());
        TestFeed.await(() -> !dialog.isShowing());
        return activity;
    }

    private void assertOpens(MainActivity activity, int button, int channel) {
        activity.findViewById(button).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SimplePlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("rtsp://streams.test/" + channel, intent.getStringExtra("url"));
        assertEquals("Channel " + channel, intent.getStringExtra("channelName"));
    }

    @Test
    public void channelButtonsPlayTheirItemsAndRefreshLoadsAgain() throws Exception {
        MainActivity activity = startLoaded();
        assertOpens(activity, R.id.btnChannelCnn, 0);
        assertOpens(activity, R.id.btnChannelMscbc, 1);
        assertOpens(activity, R.id.btnChannelFox, 2);
        // This button maps to list index 9, the tenth channel, so it needs at least ten channels
        // loaded.
        assertOpens(activity, R.id.btnChannelCNBC, 9);

        // Twelve channels with Channel 9 renamed. The closing quote in the pattern leaves Channel
        // 10 and Channel 11 untouched, so a new name proves the refresh replaced the data.
        feed.channels = TestFeed.channels(12).replace("Channel 9\"", "Renamed\"");
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        TestFeed.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        activity.findViewById(R.id.btnChannelCNBC).performClick();
        assertEquals("Renamed", shadowOf(activity).getNextStartedActivity().getStringExtra("channelName"));
    }

    @Test
    public void aButtonPastTheListOrAfterAnErrorAnswerAsksForAReload() throws Exception {
        // With nine channels, index 9 is past the end, so the tap starts nothing and shows a
        // reload message.
        feed.channels = TestFeed.channels(9);
        MainActivity activity = startLoaded();
        activity.findViewById(R.id.btnChannelCNBC).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Please Reload News again", ShadowToast.getTextOfLatestToast());

        // A null body makes TestFeed answer 404, after which even the first button starts nothing.
        feed.channels = null;
        activity = startLoaded();
        activity.findViewById(R.id.btnChannelCnn).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutAConnectionOnlyAMessageShows() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without an active network only a toast appears; a null latest dialog proves no loading
        // dialog was ever opened.
        shadowOf(manager).setActiveNetworkInfo(null);
        Robolectric.setupActivity(MainActivity.class);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void moreNewsOpensTheLoginAndFavouritesShowsItsTab() throws Exception {
        MainActivity activity = startLoaded();
        activity.findViewById(R.id.buttonMoreNews).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.buttonFavourites).performClick();
        // Fragment commits run asynchronously, so the looper runs until the container holds the
        // favourites fragment before its visibility is checked.
        TestFeed.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof FavouriteFragment);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container).getView().isShown());
    }
}
