/*
 * Opens WeeklyLeaderboardActivity against the backend with the login uuid preference set to the
 * seed user, then reads the screen as a user would. rows turns each laid-out participant row into
 * a name|points|rank string, and texts gathers visible text depth first. open builds the activity,
 * lays it out, pumps the looper so backend answers arrive, then lays it out again so the recycler
 * binds the loaded rows. seedRow reads the backend's stored participant rows directly, so tests
 * can check what a claim wrote. Tests change the stored uuid or the backend's participant list
 * before opening the activity.
 */
package in.telnetec.fantasy.weeklyleaderboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.fantasy.leaderboard.LeaderboardEntry;
import app.fantasy.leaderboard.WeeklyLeaderboardFragment;
import app.prefs.PrefsHelper;
import backend.Backend;
import fantasy.databinding.EditProfileBaseBinding;
import in.telnetec.fantasy.R;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * J22: the weekly leaderboard opened as the /wl link and Home's card open it (l_id -1, the running
 * one) for the seed user (uuid 1001): its participants in rank order with the user's row, the
 * past leaderboards, a settled win claimed through the form; then the badges, paging and the
 * claim form's errors.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class WeeklyLeaderboardActivityTest {
    private Backend backend;

    @Before
    public void setUp() {
        // Started for each test and stopped in tearDown, on the port from the fantasy.backend
        // property.
        backend = Backend.start(URI.create(System.getProperty("fantasy.backend")).getPort());
        // what the login stores for the seed user
        PrefsHelper.putStringPref(RuntimeEnvironment.getApplication(), "loginPrefs", "uuid", "1001");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Each round sleeps 50 ms, then idles the paused main looper, giving network answers time to
     * arrive and then running their callbacks.
     */
    private static void settle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lays the view out on a phone screen, as the first frame does. */
    private static void layOut(View root) {
        // A fixed 720 by 1280 pixel frame gives the RecyclerView a height to fill; without a
        // layout it creates no child rows for rows() to read.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    private static WeeklyLeaderboardActivity open(Intent intent) throws Exception {
        WeeklyLeaderboardActivity activity = Robolectric.buildActivity(WeeklyLeaderboardActivity.class, intent).setup().get();
        // The first layout runs before any data has arrived. The second runs after 30 settles,
        // about 1.5 seconds, and binds the rows the answers filled in.
        layOut(activity.getWindow().getDecorView());
        settle(30);
        layOut(activity.getWindow().getDecorView());
        return activity;
    }

    private static WeeklyLeaderboardActivity open(int id) throws Exception {
        // l_id selects the leaderboard. The paging test fills the one stored as "1" and opens -1,
        // and the first test opens with no extra at all.
        return open(new Intent(RuntimeEnvironment.getApplication(), WeeklyLeaderboardActivity.class).putExtra("l_id", id));
    }

    private static RecyclerView participants(WeeklyLeaderboardActivity activity) {
        return activity.findViewById(R.id.participant_recycler);
    }

    /** Each participant row as the user reads it: "name|points|rank". */
    private static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Only rows attached as children are read, so rows scrolled off screen are missed;
        // children without a name view are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.leaderboard_item_name);
            if (name != null) {
                out.add(name.getText() + "|" + ((TextView) row.findViewById(R.id.leaderboard_item_points)).getText()
                        + "|" + ((TextView) row.findViewById(R.id.leaderboard_item_rank)).getText());
            }
        }
        return out;
    }

    /** The texts the user sees under this view, in drawing order. */
    private static List<String> texts(View v) {
        List<String> seen = new ArrayList<>();
        // A hidden view hides its whole subtree, so nothing under it is collected.
        if (v.getVisibility() != View.VISIBLE) {
            return seen;
        }
        // A view that is not a TextView adds no text of its own, but its children are still
        // visited if it is a group.
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : "";
        if (text.length() > 0) {
            seen.add(text.toString());
        }
        int children = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() : 0;
        for (int i = 0; i < children; i++) {
            seen.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return seen;
    }

    private static JSONObject seedRow(String leaderboard, int uuid) throws Exception {
        // Reads the backend's live JSON, so fields the claim request wrote are visible here.
        JSONArray p = Backend.state().leaderboards.get(leaderboard).getJSONArray("participants");
        for (int i = 0; i < p.length(); i++) {
            if (p.getJSONObject(i).getInt("uuid") == uuid) {
                return p.getJSONObject(i);
            }
        }
        // A missing uuid fails the test instead of returning null.
        throw new AssertionError("no row " + uuid);
    }

    /** The settled leaderboard the user won, its claim form open with this number and email. */
    private static EditProfileBaseBinding claimForm(WeeklyLeaderboardActivity past, String mobile, String email) throws Exception {
        assertEquals(View.VISIBLE, past.findViewById(R.id.claimed_btn).getVisibility());
        // For a past leaderboard the user won, the claim sheet is expected to be showing already
        // when open returns.
        assertTrue(texts(past.claimSheet.getWindow().getDecorView()).contains("You finished at rank 1"));
        past.claimSheet.findViewById(R.id.claim_btn).performClick();
        settle(2);
        EditProfileBaseBinding form = past.getVideoDialogBinding();
        // emailInput is given the mobile argument and confirmInput the email; the claim assertions
        // read them back from seedRow in that pairing.
        form.emailInput.setText(mobile);
        form.confirmInput.setText(email);
        return form;
    }

    @Test
    public void theRunningLeaderboardRanksItsParticipantsAndAWinClaimedThroughTheFormIsRecorded() throws Exception {
        WeeklyLeaderboardActivity running = open(new Intent(RuntimeEnvironment.getApplication(), WeeklyLeaderboardActivity.class));
        // Four seeded participants, matching the four ranked rows after the pinned one.
        assertEquals("4 participants", ((TextView) running.findViewById(R.id.total_participants)).getText().toString());
        // the user's own row first, then everyone by points
        assertEquals(List.of("Test Player (You)|412.5 Points|Rank 2", "Meera K|530.0 Points|Rank 1",
                "Test Player (You)|412.5 Points|Rank 2", "Rahul S|388.0 Points|Rank 3", "Anita P|250.5 Points|Rank 4"),
                rows(participants(running)));
        assertTrue(texts(running.findViewById(R.id.rules_recycler)).contains("Top ranks win"));
        // A running leaderboard shows no claim button.
        assertEquals(View.GONE, running.findViewById(R.id.claimed_btn).getVisibility());

        // the dropdown lists the leaderboards newest first; last week's opens in place
        running.findViewById(R.id.wl_all_leaderboard_dropdown).performClick();
        settle(10);
        layOut(running.allLeaderboardSheet.getWindow().getDecorView());
        RecyclerView all = running.allLeaderboardSheet.findViewById(R.id.all_leaderboard_recycler);
        // Texts containing " - " are dropped, so only the entry names and the LIVE tag are
        // compared, in order.
        assertEquals(List.of("Weekly Leaderboard", "LIVE", "Last Week"), texts(all).stream().filter(t -> !t.contains(" - ")).toList());
        // Tapping the second entry starts another WeeklyLeaderboardActivity, and its intent is
        // replayed through open.
        all.getChildAt(1).performClick();
        WeeklyLeaderboardActivity past = open(shadowOf(running).getNextStartedActivity());
        assertEquals("Last Week", ((TextView) past.findViewById(R.id.leaderboard_name_txt)).getText().toString());

        EditProfileBaseBinding form = claimForm(past, "9876500001", "winner@example.com");
        form.btnLayout.performClick();
        settle(20);
        // Leaderboard "2" holds the past week, and the user's stored row there should now carry
        // the submitted fields.
        JSONObject mine = seedRow("2", 1001);
        assertEquals(2, mine.getInt("claimed"));
        assertEquals("9876500001", mine.getString("mob"));
        assertEquals("winner@example.com", mine.getString("email"));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Details submitted"));
        // After a successful submission the claim button is hidden.
        assertEquals(View.GONE, past.findViewById(R.id.claimed_btn).getVisibility());
    }

    @Test
    public void withNoConnectionTheLeaderboardSaysSo() throws Exception {
        // Stopped before open so every request fails. Restarted in finally so tearDown has a
        // running backend to stop and later tests find one.
        backend.stop();
        try {
            open(1);
        } finally {
            backend = Backend.start(URI.create(System.getProperty("fantasy.backend")).getPort());
        }
        Dialog error = ShadowDialog.getLatestDialog();
        assertNotNull("no error was shown", error);
        // The collected texts are the assertion message, so a failure prints what the dialog did
        // show.
        assertTrue(texts(error.getWindow().getDecorView()).toString(), texts(error.getWindow().getDecorView()).contains("Cannot connect to Internet.\nPlease check your connection!"));
    }

    @Test
    public void onlyTheSettledWinnersWearTheBadgeAndOnlyTheUsersRowSaysYou() throws Exception {
        WeeklyLeaderboardActivity running = open(1);
        RecyclerView list = participants(running);
        for (int i = 0; i < list.getChildCount(); i++) {
            // The running leaderboard has no settled winners, so no row shows the badge.
            assertEquals(View.GONE, list.getChildAt(i).findViewById(R.id.wl_winner_img).getVisibility());
        }
        // The activity reads the stored uuid when it opens, so changing it here makes uuid 2003
        // the viewer of the next open.
        PrefsHelper.putStringPref(RuntimeEnvironment.getApplication(), "loginPrefs", "uuid", "2003");
        WeeklyLeaderboardActivity other = open(1);
        // Uuid 2003 holds rank 3, so the pinned first row carries that row's name and figures with
        // (You) added.
        assertTrue(rows(participants(other)).get(0).startsWith("Rahul S (You)|388.0 Points|Rank 3"));
        // his own row first and his place in the list; nobody else's
        assertEquals(2, rows(participants(other)).stream().filter(r -> r.contains("(You)")).count());

        PrefsHelper.putStringPref(RuntimeEnvironment.getApplication(), "loginPrefs", "uuid", "1001");
        WeeklyLeaderboardActivity past = open(2);
        RecyclerView settled = participants(past);
        // Child 0 is the pinned own row, so child 1 is rank 1 of the settled board, which wears
        // the badge.
        assertEquals(View.VISIBLE, settled.getChildAt(1).findViewById(R.id.wl_winner_img).getVisibility());
        assertEquals("Meera K|300.0 Points|Rank 2", rows(settled).get(2));
        // The rank-2 row at child 2 shows no badge.
        assertEquals(View.GONE, settled.getChildAt(2).findViewById(R.id.wl_winner_img).getVisibility());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageOfParticipants() throws Exception {
        JSONArray p = Backend.state().leaderboards.get("1").getJSONArray("participants");
        // 26 extra players scoring 200 down to 175 rank below the four seeded ones (lowest 250.5),
        // making 30 ranks in all.
        for (int i = 0; i < 26; i++) {
            p.put(new JSONObject().put("uuid", 3000 + i).put("un", "Player " + i).put("point", 200 - i));
        }
        WeeklyLeaderboardActivity running = open(-1);
        RecyclerView list = participants(running);
        // The first page holds the pinned user row plus 20 ranked rows.
        assertEquals(21, list.getAdapter().getItemCount());
        // Scrolling past the end makes the list ask for the next page; settling lets it arrive,
        // and the relayout binds it.
        list.scrollBy(0, 5000);
        settle(20);
        layOut(running.getWindow().getDecorView());
        // 31 is 1 pinned row plus all 30 ranks, so the second page brought the remaining 10.
        assertEquals(31, list.getAdapter().getItemCount());
        // the adapter's rows: the user's, then ranks 1 to 30
        ArrayList<LeaderboardEntry> shown = ((WeeklyLeaderboardFragment) running.wlPagerAdapter.getFragmentList().get(0)).getParticipants();
        // Index 30 is the last entry: the player with the fewest points, 175, at rank 30.
        assertEquals("Player 25", shown.get(30).getName());
        assertEquals(30, shown.get(30).getRank());
    }

    @Test
    public void theClaimFormStopsABadEmailAndShowsTheServersAnswerToABadNumber() throws Exception {
        WeeklyLeaderboardActivity past = open(2);
        EditProfileBaseBinding form = claimForm(past, "98765", "winner@example.com");
        // a short number leaves the button off
        form.btnLayout.performClick();
        settle(5);
        // A five-digit number keeps isFormEnabled false, so the click sends nothing.
        assertFalse(past.isFormEnabled);

        form.emailInput.setText("9876500001");
        form.confirmInput.setText("winner.example.com");
        form.btnLayout.performClick();
        settle(5);
        // A ten-digit number with a malformed email shows the inline email error instead of
        // sending.
        assertEquals(View.VISIBLE, form.editProfileEmail.getVisibility());
        assertEquals("Please enter a valid email", form.editProfileEmail.getText().toString());

        form.emailInput.setText("1234567890");
        form.confirmInput.setText("winner@example.com");
        form.btnLayout.performClick();
        settle(20);
        Dialog error = ShadowDialog.getLatestDialog();
        // This number passes the form's own checks, but the backend rejects it and its message
        // appears in a dialog.
        assertTrue(texts(error.getWindow().getDecorView()).toString(), texts(error.getWindow().getDecorView()).contains("invalid mobile number"));
        // After the rejected claim, the stored row must still have no mobile number.
        assertFalse(seedRow("2", 1001).has("mob"));
    }
}
