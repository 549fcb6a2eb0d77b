/*
 * Syncs team and series data through the application's fetch calls and checks what it then answers
 * for an id. Each test passes the shared callback to a fetch on a Volley queue, then
 * waitForCallback pumps the paused main looper until the callback runs. The done flag is the only
 * state linking the two, and either callback path sets it.
 */
package in.telnetec.fantasy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.fantasy.ResultCallback;

import backend.Backend;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.net.URI;
import java.util.HashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The names of teams, series and players come from the server's update feeds (signed calls). */
@RunWith(RobolectricTestRunner.class)
public class StaticDataSyncTest {
    private Backend backend;
    private MyApplication app;
    private RequestQueue queue;
    /**
     * Set by both callback paths and never cleared. JUnit builds a new test instance for each test
     * method, so every test starts with it false.
     */
    private boolean done;

    @Before
    public void setUp() {
        // Only the port of the URI in the fantasy.backend property is used.
        backend = Backend.start(URI.create(System.getProperty("fantasy.backend")).getPort());
        app = (MyApplication) RuntimeEnvironment.getApplication();
        queue = Volley.newRequestQueue(app);
    }

    @After
    public void tearDown() {
        backend.stop();
        queue.stop();
    }

    private final ResultCallback callback = new ResultCallback() {
        @Override
        public void onSetReceived(HashSet<String> set) {
            done = true;
        }

        @Override
        public void onNoResult() {
            done = true;
        }
    };

    private void waitForCallback() throws InterruptedException {
        // Up to 100 rounds of 50 ms, about five seconds, before the assertion below fails the
        // test.
        for (int i = 0; i < 100 && !done; i++) {
            Thread.sleep(50);
            // Robolectric's main looper is paused, so responses Volley posts to it run only when
            // it is idled here.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the sync never finished", done);
    }

    @Test
    public void teamUpdatesStoreNamesAndColours() throws Exception {
        HashSet<String> wanted = new HashSet<>();
        wanted.add("t1");
        app.fetchTeamUpdates(queue, wanted, callback);
        waitForCallback();
        assertEquals("Harbour Hawks", app.getTeamName("t1"));
        assertEquals("#1E88E5", app.getTeamColour("t1"));
        // The fetch is expected to remove each id it has synced from the passed set, so an empty
        // set shows t1 was handled.
        assertTrue(wanted.isEmpty());
    }

    @Test
    public void aSeriesMissingFromTheFeedIsFetchedOnItsOwn() throws Exception {
        HashSet<String> wanted = new HashSet<>();
        wanted.add("no-such-series");
        app.fetchSeriesUpdates(queue, wanted, callback);
        waitForCallback();
        // An id the feed lacks is fetched on its own and is expected to fall back to the name NA.
        assertEquals("NA", app.getSeriesName("no-such-series"));
    }
}
