/*
 * Tests LoginActivity against a TestFeed of three channels. The tests cover the empty-id check,
 * the two-column channel grid, the tap that opens PlayerActivity, and the menu's refresh and
 * logout. Tests needing a logged-in state save the id before starting the activity, so onCreate
 * goes straight to the grid.
 */
package com.elvotia.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elvotia.news.ui.LoginActivity;
import com.elvotia.news.ui.MainActivity;
import com.elvotia.news.ui.PlayerActivity;
import com.elvotia.news.utils.AppPreferences;
import com.elvotia.news.utils.AppUtilites;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public final TestFeed feed = new TestFeed(3);

    /** The rows of the channel grid, once the channels have loaded. */
    private ViewGroup gridRows(LoginActivity activity) throws Exception {
        // The recycler view exists only once the fragment is attached, and its rows only after the
        // feed answers, so both waits are needed. The first child of R.id.recycleView is the view
        // holding the rows.
        TestFeed.await(() -> activity.findViewById(R.id.recycleView) != null);
        ViewGroup rows = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.recycleView)).getChildAt(0);
        TestFeed.await(() -> rows.getChildCount() > 0);
        return rows;
    }

    @Test
    public void anEmptyIdIsRefusedAndAnIdOpensTheChannelGrid() throws Exception {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        activity.findViewById(R.id.buttonLogin).performClick();
        assertEquals("Please enter your user id", ShadowToast.getTextOfLatestToast());
        assertEquals("", AppPreferences.getSharedPrefValue(activity, "id"));
        // Before a valid login no fragment is added, so the grid's view is absent.
        assertNull(activity.findViewById(R.id.recycleView));

        ((EditText) activity.findViewById(R.id.editTextUserId)).setText("reader7");
        activity.findViewById(R.id.buttonLogin).performClick();
        assertEquals("reader7", AppPreferences.getSharedPrefValue(activity, "id"));
        assertEquals(View.GONE, activity.findViewById(R.id.loginForm).getVisibility());
        // Three channels in two columns make two rows: one full row and one with a single item.
        assertEquals(2, gridRows(activity).getChildCount());
    }

    @Test
    public void theGridShowsTwoColumnsAndATapOpensThePlayer() throws Exception {
        // Any activity serves as the Context here. Preferences live in one app-wide file, so the
        // LoginActivity started next sees the id.
        AppPreferences.saveSharedPrefValue(Robolectric.setupActivity(MainActivity.class), "id", "reader7");
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ViewGroup rows = gridRows(activity);
        assertEquals(2, rows.getChildCount());
        ViewGroup firstRow = (ViewGroup) rows.getChildAt(0);
        assertEquals(2, firstRow.getChildCount());
        View second = firstRow.getChildAt(1);
        assertEquals("Channel 1", ((TextView) second.findViewById(R.id.textViewTitle)).getText().toString());
        // The second item's image path is IMAGE_URL plus its image_Url "1.png", which TestFeed
        // records as /images/1.png.
        TestFeed.await(() -> feed.paths.contains("/images/1.png"));

        second.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("rtsp://streams.test/1", intent.getStringExtra("url"));
        assertEquals("Channel 1", intent.getStringExtra("channelName"));
        // The tap hands all three loaded channels to PlayerActivity through
        // AppUtilites.mNewsArray.
        assertEquals(3, AppUtilites.mNewsArray.size());
    }

    @Test
    public void refreshLoadsAgainKeepsTheGridOnAnErrorAnswerAndLogoutClearsTheId() throws Exception {
        AppPreferences.saveSharedPrefValue(Robolectric.setupActivity(MainActivity.class), "id", "reader7");
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ViewGroup rows = gridRows(activity);
        feed.channels = TestFeed.channels(5);
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        // Five channels need three rows (2 + 2 + 1), which shows the refresh replaced the data.
        TestFeed.await(() -> rows.getChildCount() == 3);
        feed.channels = null;
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        TestFeed.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // A 404 on the second refresh leaves the five-channel grid from before in place.
        assertEquals(3, rows.getChildCount());

        // Logout empties the saved id, starts MainActivity and finishes this screen.
        shadowOf(activity).clickMenuItem(R.id.action_logout);
        assertEquals("", AppPreferences.getSharedPrefValue(activity, "id"));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
