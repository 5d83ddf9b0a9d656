/*
 * Tests the Read News tab of MainActivity against RSS built by rss(), and separately NewsAdapter's
 * title filter. The tab is opened by its button. Each fetch is awaited until the progress bar
 * stops being visible, both when opening and after a simulated pull-to-refresh.
 */
package com.elvotia.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvotia.news.adapters.NewsAdapter;
import com.elvotia.news.model.ReadNewsModel;
import com.elvotia.news.ui.MainActivity;
import com.elvotia.news.ui.WebView_Activity;
import com.elvotia.news.utils.AppConstants;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReadNewsTest {
    /**
     * "Storm " plus 194 x's gives 200 characters, longer than the 150 the description view shows
     * before adding "...".
     */
    private static final String LONG_TITLE = "Storm " + "x".repeat(194);

    @Rule
    public final TestFeed feed = new TestFeed(1);
    private MainActivity activity;

    private static String rss(String... titles) {
        StringBuilder rss = new StringBuilder("<rss version=\"2.0\"><channel>");
        for (int i = 0; i < titles.length; i++) {
            rss.append("<item><title>").append(titles[i]).append("</title><link>http://news.test/").append(i)
                    .append("</link><pubDate>Fri, 11 Dec 2026 18:00:00 GMT</pubDate><description>&lt;img src=\"")
                    .append(AppConstants.IMAGE_URL).append("news").append(i)
                    .append(".png\" /&gt;It's text</description></item>");
        }
        return rss.append("</channel></rss>").toString();
    }

    private ListView openReadNews() throws Exception {
        activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.buttonReadNews).performClick();
        TestFeed.await(() -> activity.findViewById(R.id.listViewBBC) != null);
        ListView list = (ListView) activity.findViewById(R.id.listViewBBC);
        awaitFetch();
        return list;
    }

    private void awaitFetch() throws Exception {
        TestFeed.await(() -> activity.findViewById(R.id.progressBar1).getVisibility() != View.VISIBLE);
    }

    /**
     * Drags the swipe container down from y=10 to y=400 with one timestamp, then waits for the
     * fetch the pull starts.
     */
    private void pull() throws Exception {
        View swipe = activity.findViewById(R.id.swipeContainer);
        long now = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50, 400, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, 400, 0));
        awaitFetch();
    }

    @Test
    public void feedItemsShowAsRowsAndATapOpensTheLink() throws Exception {
        feed.rss = rss(LONG_TITLE);
        ListView list = openReadNews();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.textViewEmpty).getVisibility());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(LONG_TITLE, ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals(LONG_TITLE.substring(0, 150) + "...",
                ((TextView) row.findViewById(R.id.description)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.imageViewReadMore).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.genre).getVisibility());
        // The image address taken from the description's img tag is fetched from the test server.
        TestFeed.await(() -> feed.paths.contains("/images/news0.png"));

        // A tap passes the item's link and title to WebView_Activity.
        list.performItemClick(row, 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebView_Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://news.test/0", intent.getStringExtra("url"));
        assertEquals(LONG_TITLE, intent.getStringExtra("title"));
    }

    @Test
    public void aFailedFetchKeepsTheRowsAndAPullFetchesAgain() throws Exception {
        // feed.rss is still null, so the first fetch gets 404 and the empty-state text shows.
        ListView list = openReadNews();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textViewEmpty).getVisibility());

        feed.rss = rss("One", "Two");
        pull();
        assertEquals(2, list.getAdapter().getCount());

        feed.rss = null;
        pull();
        // The failed pull keeps the two rows from the pull before.
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void filterKeepsTitlesHoldingTheTextIgnoringCase() {
        ArrayList<ReadNewsModel> news = new ArrayList<>();
        for (String title : new String[] {"Markets rise", "Snow storm", "Market close"}) {
            ReadNewsModel item = new ReadNewsModel();
            item.setTitle(title);
            news.add(item);
        }
        NewsAdapter adapter = new NewsAdapter(Robolectric.setupActivity(MainActivity.class), news);
        // Matching is case-insensitive on titles, so "MARKET" keeps "Markets rise" and "Market
        // close". The list passed in then holds only those two, making news.get(1) "Market close".
        // Because "" brings all three back, the adapter keeps its own full copy.
        adapter.filter("MARKET");
        assertEquals(2, adapter.getCount());
        assertEquals("Market close", news.get(1).getTitle());
        adapter.filter("");
        assertEquals(3, adapter.getCount());
    }
}
