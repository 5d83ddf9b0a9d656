package com.elvotia.news;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elvotia.news.utils.AppConstants;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A test's feed server, as a rule: the app's three addresses point at it, and it answers the channel
 * list and the RSS feed with what the test sets (null answers 404), and 404 to all else.
 */
class TestFeed extends ExternalResource {
    final MockWebServer server = new MockWebServer();
    /**
     * Thread-safe list: the server thread adds paths while tests read them on the main thread.
     */
    final List<String> paths = new CopyOnWriteArrayList<>();
    /**
     * volatile because tests change these while the server thread answers requests.
     */
    volatile String channels;
    volatile String rss;

    TestFeed(int channelCount) {
        channels = channels(channelCount);
    }

    @Override
    protected void before() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                paths.add(request.getPath());
                // Only the exact path with this query matches; any other action or path gets 404.
                String body = request.getPath().equals("/api/feed_api.php?action=fetch_channels") ? channels
                        : request.getPath().equals("/rss") ? rss : null;
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        server.start();
        // The app's three addresses point at this server, on its own port for each test.
        AppConstants.URL = server.url("/api/").toString();
        AppConstants.IMAGE_URL = server.url("/images/").toString();
        AppConstants.RSS_URL = server.url("/rss").toString();
    }

    @Override
    protected void after() {
        try {
            server.shutdown();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** A JSON array of channels named "Channel 0" and on, each with its own url and image. */
    static String channels(int count) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < count; i++) {
            json.append(i == 0 ? "" : ",").append("{\"name\":\"Channel ").append(i)
                    .append("\",\"url\":\"rtsp://streams.test/").append(i)
                    .append("\",\"image_Url\":\"").append(i).append(".png\"}");
        }
        return json.append("]").toString();
    }

    /** Runs the main looper until done holds, for five seconds at most. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of 10 ms make the five seconds; idle runs the tasks posted to the main
        // looper.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails the test if done still does not hold after the last round.
        assertTrue(done.getAsBoolean());
    }
}
