package in.telnetec.fantasy.Match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.fantasy.ResultCallback;
import app.prefs.DeepLinkManager;
import app.prefs.PrefsHelper;

import backend.Backend;

import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.R;

import java.net.URI;
import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J9: the live match's joined contests show the user's rank, which follows the players' points. */
@RunWith(RobolectricTestRunner.class)
public class MatchActivityTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(URI.create(System.getProperty("fantasy.backend")).getPort());
        Application app = RuntimeEnvironment.getApplication();
        // logged in as the seed user, as the login leaves it
        PrefsHelper.putStringPref(app, "loginPrefs", "uuid", Backend.state().user.getString("uuid"));
        PrefsHelper.putStringPref(app, "loginPrefs", "token", "session");
        PrefsHelper.putBooleanPref(app, "loginPrefs", "isLoggedIn", true);
        // the host binds the app's ranking service, as the system would
        ContestsRankingService ranking = Robolectric.setupService(ContestsRankingService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ContestsRankingService.class), ranking.onBind(null));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** MatchActivity with the extras Home's My Matches card passes for a started match. */
    static MatchActivity open(String match, String team1, String team2, String status) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchActivity.class).putExtra("mf", match)
                .putExtra("t1f", team1).putExtra("t2f", team2).putExtra("status", status).putExtra("ftid", "1")
                .putExtra("date", "2026-12-14 10:00:00").putExtra("seriesType", "1");
        // My Matches keeps the match's start before it opens the match (PrefsHelper's, as the app reads it)
        PrefsHelper.putStringPref(RuntimeEnvironment.getApplication(), "extras", "selected_match_timestamp", "" + Backend.state().matches.get(match).optLong("start") * 1000L);
        // the backend answers under its state's lock: holding it, the first frame is drawn before
        // any answer arrives, as on a device
        synchronized (Backend.state()) {
            MatchActivity activity = Robolectric.buildActivity(MatchActivity.class, intent).setup().get();
            layOut(activity);
            return activity;
        }
    }

    static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** A drawing pass over the whole screen, as the display's next frame would make. */
    static void layOut(android.app.Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 2400);
    }

    /** The texts of the My Contests row that names the contest and shows the text, else of all rows. */
    static String waitForRow(MatchActivity activity, String contest, String text) throws InterruptedException {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < 200; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            layOut(activity);
            RecyclerView list = activity.findViewById(R.id.my_contests_recycler_view);
            all.setLength(0);
            for (int r = 0; r < list.getChildCount(); r++) {
                StringBuilder row = new StringBuilder();
                texts(list.getChildAt(r), row);
                if (row.toString().startsWith(contest + "|") && row.toString().contains(text)) return row.toString();
                all.append(row).append('\n');
            }
        }
        return all.toString();
    }

    /** The team names Home has synced before a match card can be tapped. */
    static void syncTeams(String... teams) throws InterruptedException {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        boolean[] synced = {false};
        app.fetchTeamUpdates(DeepLinkManager.getInstance(app).clearCache(), new HashSet<>(Arrays.asList(teams)), new ResultCallback() {
            @Override
            public void onSetReceived(HashSet<String> set) {
                synced[0] = true;
            }

            @Override
            public void onNoResult() {
                synced[0] = true;
            }
        });
        for (int i = 0; i < 100 && !synced[0]; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theLiveMatchShowsTheUsersRankAndMovesItWithThePoints() throws Exception {
        MatchActivity match = open("m4", "t1", "t4", "1");
        String row = waitForRow(match, "Head to Head", "Rank 2");
        assertTrue(row, row.contains("Rank 2"));

        // a player of the user's team scores: the realtime points change, the device re-ranks
        synchronized (Backend.state()) {
            JSONObject points = Backend.state().matches.get("m4").getJSONObject("player_points");
            points.put("p105", points.getInt("p105") + 50);
        }
        row = waitForRow(match, "Head to Head", "Rank 1");
        assertTrue(row, row.contains("Rank 1"));
    }

    @Test
    public void theFinishedMatchAddsItsTopWinners() throws Exception {
        syncTeams("t2", "t3");
        MatchActivity match = open("m3", "t2", "t3", "2");
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 200 && !shown.toString().contains("Test Player"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            if (match.pagerAdapter.pointsFragment != null && match.viewPager.getCurrentItem() != 1) match.viewPager.setCurrentItem(1, false);
            layOut(match);
            shown.setLength(0);
            if (match.pagerAdapter.pointsFragment != null && match.pagerAdapter.pointsFragment.getView() != null) {
                texts(match.pagerAdapter.pointsFragment.getView(), shown);
            }
        }
        assertEquals("Top Winners", match.tabLayout.getTabAt(1).getText().toString());
        // the settled contest's winners, biggest prize first
        String winners = shown.toString();
        assertTrue(winners, winners.contains("#1|") && winners.indexOf("Test Player|") >= 0
                && winners.indexOf("Test Player|") < winners.indexOf("Ravi Kulkarni|")
                && winners.contains("₹300|") && winners.contains("₹200|"));
    }

    @Test
    public void aJoinedContestOpensItsLeaderboardWithTheUsersTeamsFirst() throws Exception {
        syncTeams("t1", "t4");
        MatchActivity match = open("m4", "t1", "t4", "1");
        waitForRow(match, "Head to Head", "Rank 2");
        RecyclerView list = match.findViewById(R.id.my_contests_recycler_view);
        for (int r = 0; r < list.getChildCount(); r++) {
            StringBuilder row = new StringBuilder();
            texts(list.getChildAt(r), row);
            if (row.toString().contains("₹1,000")) list.getChildAt(r).findViewById(R.id.my_content_item_parent).performClick();
        }
        // the sheet's first frame comes once the contest's points have arrived
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        android.app.Dialog sheet = null;
        for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (shown instanceof app.contest.MyContestDetailsSheet) sheet = shown;
        }
        androidx.viewpager.widget.ViewPager pages = sheet.findViewById(R.id.dialog_my_contest_details_view_pager);
        StringBuilder board = new StringBuilder();
        for (int i = 0; i < 100 && !board.toString().contains("Ravi Kulkarni"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            pages.setCurrentItem(1, false);
            layOut(match);
            sheet.getWindow().getDecorView().measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
            sheet.getWindow().getDecorView().layout(0, 0, 720, 2400);
            board.setLength(0);
            texts(pages.findViewWithTag(1), board);
        }
        // the user's two teams first, then the others' teams of c25, each with its rank
        String shown = board.toString();
        assertTrue(shown, shown.matches("(?s).*Test Player\\|T3\\|220 Pts\\|Rank 2\\|Test Player\\|T2\\|189 Pts\\|Rank 4\\|Meera Shah\\|T1\\|221 Pts\\|Rank 1\\|Ravi Kulkarni\\|T1\\|191 Pts\\|Rank 3\\|.*"));

        // a team's preview: the user's own team (from the match's teams), another user's (from the
        // backend) beside it; 11 players each, the captain and vice-captain marked and counted
        app.contest.LeaderboardAdapter rows = ((app.contest.MyContestDetailsSheet) sheet).leaderboardAdapter;
        String own = preview(match, pages.findViewWithTag(1), "Test Player|T3|", () -> rows.contestDetailsSheet.ownTeamView);
        assertTrue(own, own.startsWith("220.0 Pts") && own.split(" Pts").length == 13 && own.contains("|C|") && own.contains("|VC|"));
        String other = preview(match, pages.findViewWithTag(1), "Meera Shah|", () -> rows.opponentDetailsSheet == null ? null : rows.opponentDetailsSheet.previewTeamView);
        assertTrue(other, other.startsWith("221.0 Pts") && other.split(" Pts").length == 13 && other.contains("|C|") && other.contains("|VC|"));
    }

    /** Taps the leaderboard row that starts with the text, and gives the texts of the preview drawn. */
    static String preview(MatchActivity match, View board, String row, java.util.function.Supplier<View> shown) throws InterruptedException {
        for (View item : board.getTouchables()) {
            StringBuilder texts = new StringBuilder();
            texts(item, texts);
            if (item.getId() == R.id.leaderboard_item_parent && texts.toString().startsWith(row)) item.performClick();
        }
        StringBuilder team = new StringBuilder();
        for (int i = 0; i < 100 && team.length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            View page = shown.get();
            if (page != null && page.isAttachedToWindow()) {
                page.getRootView().measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
                page.getRootView().layout(0, 0, 720, 2400);
                texts(page, team);
            }
        }
        ShadowDialog.getLatestDialog().dismiss();
        return team.toString();
    }
}
