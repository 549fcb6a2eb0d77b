/*
 * Robolectric tests that open PlayerStatsActivity with the extras a player tap sends and check the
 * cards it pages through. The backend is started before each test on the port from the
 * fantasy.backend system property and stopped after it. openAt builds the activity, then polls the
 * main looper until the adapter has items and the RecyclerView has laid out at least one child,
 * because card views exist only after a layout pass. Each test reads the first child, which must
 * be the chosen player's card, and compares its points, runs or economy text.
 */
package in.telnetec.fantasy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;

import java.net.URI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J10: the player stats screen pages the match's players and opens at the chosen one. */
@RunWith(RobolectricTestRunner.class)
public class PlayerStatsActivityTest {
    private Backend backend;

    @Before
    public void setUp() {
        // Only the port of the property's URI is used to start the backend.
        backend = Backend.start(URI.create(System.getProperty("fantasy.backend")).getPort());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Opens the stats pages at the chosen player and waits for the cards. */
    private static RecyclerView openAt(String player) throws Exception {
        // the extras a player tap in the contest sheet or the points list sends
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerStatsActivity.class).putExtra("mf", "m4")
                .putExtra("playerSelected", player).putExtra("ftid", "1").putExtra("seriesType", "1");
        PlayerStatsActivity stats = Robolectric.buildActivity(PlayerStatsActivity.class, intent).setup().get();
        RecyclerView cards = stats.findViewById(R.id.player_stats_recycler);
        // Polls at most 100 rounds, 50 ms apart (about five seconds), while the adapter is empty
        // or no card is attached. On timeout the method still returns, so the assertions fail
        // instead of this loop.
        for (int i = 0; i < 100 && (cards.getAdapter().getItemCount() == 0 || cards.getChildCount() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            // Robolectric does no real layout here, so each round measures and lays out the decor
            // view at a fixed 720 by 1280, letting the RecyclerView attach its cards.
            View root = stats.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
        }
        return cards;
    }

    @Test
    public void theStatsPageEveryPlayerOfTheMatchAndOpenAtTheChosenOne() throws Exception {
        RecyclerView cards = openAt("p105");
        // The adapter holds every player of the match, 22 here, not only the chosen one.
        assertEquals(22, cards.getAdapter().getItemCount());
        // the card on screen is the chosen player's: p105 has 35 points, 41 runs off 29 balls
        View card = cards.getChildAt(0);
        String points = ((TextView) card.findViewById(R.id.player_stats_swipable_player_points)).getText().toString();
        assertEquals("35.0 Pts", points);
        assertTrue(((TextView) card.findViewById(R.id.player_stats_actual_runs)).getText().toString().contains("41"));
    }

    /** A bowler's economy counts a part over once: p411 gave 29 runs off 20 balls (3.2 overs). */
    @Test
    public void aBowlersEconomyCountsAPartOverOnce() throws Exception {
        // 20 balls are three overs and two balls, so 20/6 ≈ 3.33 overs and 29 / 3.33 ≈ 8.7.
        // Reading 3.2 as a decimal would give 29 / 3.2 ≈ 9.1 instead.
        assertEquals("8.7", ((TextView) openAt("p411").getChildAt(0).findViewById(R.id.player_stats_actual_economy)).getText().toString());
    }
}
