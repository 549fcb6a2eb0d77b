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

import testing.LoginSteps;

/** J9: the live match's joined contests show the user's rank, which follows the players' points. */
@RunWith(RobolectricTestRunner.class)
public class MatchActivityTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(URI.create(System.getProperty("fantasy.backend")).getPort());
        Application app = RuntimeEnvironment.getApplication();
        // logged in as the seed user, as the login leaves it
        LoginSteps.loggedIn(app, Backend.state().user.getString("uuid"), "session");
        // the host binds the app's ranking service, as the system would
        ContestsRankingService ranking = Robolectric.setupService(ContestsRankingService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ContestsRankingService.class), ranking.onBind(null));
    }

    @After
    public void tearDown() {
        // the screens leave as the user leaves them, so their listeners stop before the next test
        for (org.robolectric.android.controller.ActivityController<MatchActivity> screen : opened) screen.pause().stop().destroy();
        opened.clear();
        backend.stop();
    }

    static final java.util.List<org.robolectric.android.controller.ActivityController<MatchActivity>> opened = new java.util.ArrayList<>();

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
            opened.add(Robolectric.buildActivity(MatchActivity.class, intent).setup());
            MatchActivity activity = opened.get(opened.size() - 1).get();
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
        layOut(activity.getWindow().getDecorView());
    }

    /** The same pass over a window's root view (a sheet's, say). */
    static void layOut(View root) {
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
        syncTeams("t1", "t4");
        MatchActivity match = open("m4", "t1", "t4", "1");
        String row = waitForRow(match, "Head to Head", "Rank 2");
        assertTrue(row, row.contains("Rank 2"));
        // c25, a mega contest, is ranked by the server: the user's T3 and T2 with its points and ranks
        row = waitForRow(match, "Mega Contests", "Team 2|189.0 Points");
        assertTrue(row, row.contains("|Rank 2|Team 3|220.0 Points|Rank 4|Team 2|189.0 Points|") && row.contains("|1st|"));

        // a player of the user's team scores: the realtime points change, the device re-ranks
        synchronized (Backend.state()) {
            JSONObject points = Backend.state().matches.get("m4").getJSONObject("player_points");
            points.put("p105", points.getInt("p105") + 50);
        }
        row = waitForRow(match, "Head to Head", "Rank 1");
        assertTrue(row, row.contains("Rank 1"));
        // the server ranks again: T2 (p105 +50) passes T3
        row = waitForRow(match, "Mega Contests", "Team 2|239.0 Points");
        assertTrue(row, row.contains("|Rank 2|Team 2|239.0 Points|Rank 3|Team 3|220.0 Points|"));
    }

    @Test
    public void theFinishedMatchAddsItsTopWinners() throws Exception {
        syncTeams("t2", "t3");
        MatchActivity match = open("m3", "t2", "t3", "2");
        String winners = tab(match, 1, "Test Player");
        assertEquals("Top Winners", match.tabLayout.getTabAt(1).getText().toString());
        // the header carries no Live tag once the match is over
        assertEquals(View.GONE, match.findViewById(R.id.match_status_layout).getVisibility());
        // the settled contest's winners, biggest prize first
        assertTrue(winners, winners.contains("#1|") && winners.indexOf("Test Player|") >= 0
                && winners.indexOf("Test Player|") < winners.indexOf("Ravi Kulkarni|")
                && winners.contains("₹300|") && winners.contains("₹200|"));
    }

    @Test
    public void theScorecardAndStatsTabsDrawTheLiveMatch() throws Exception {
        MatchActivity match = open("m4", "t1", "t4", "1");
        // a batting row, and a fall of wicket as score-wicket and its over
        String card = tab(match, 2, "Fall Of Wickets");
        assertTrue(card, card.contains("K Dalvi (wk)|c Chopde b Panse|12|10|2|0|120.00|") && card.contains("Kiran Dalvi (wk)|20-1|2.2|"));
        // the players' points, without the not-started notice
        String stats = tab(match, 3, "Yash Vartak");
        assertTrue(stats, stats.contains("Yash Vartak|41|") && !stats.contains("Match hasnt started yet"));
    }

    @Test
    public void theScorecardSortsByStrikeRateOnADeviceWithADecimalComma() throws Exception {
        java.util.Locale before = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            MatchActivity match = open("m4", "t1", "t4", "1");
            tab(match, 2, "Fall Of Wickets");
            // the user taps the batting table's SR heading
            match.pagerAdapter.fragments.get(2).getView().findViewById(R.id.strikerate_economy_lay).performClick();
            String card = tab(match, 2, "K Dalvi (wk)|c Chopde b Panse|12|10|2|0|120.00|");
            assertTrue(card, card.contains("K Dalvi (wk)|c Chopde b Panse|12|10|2|0|120.00|"));
        } finally {
            java.util.Locale.setDefault(before);
        }
    }

    /** The texts of the match screen's page at this tab once they hold the text. */
    static String tab(MatchActivity match, int index, String until) throws InterruptedException {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 200 && !shown.toString().contains(until); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            if (match.tabLayout.getTabCount() > index) match.viewPager.setCurrentItem(index, false);
            layOut(match);
            shown.setLength(0);
            View page = match.pagerAdapter.fragments.size() > index ? match.pagerAdapter.fragments.get(index).getView() : null;
            if (page != null) texts(page, shown);
        }
        return shown.toString();
    }

    @Test
    public void theLeaderboardLoadsTheNextPageOfTwentyAsTheUserScrollsDown() throws Exception {
        synchronized (Backend.state()) {
            org.json.JSONArray entries = Backend.state().contests.get("c25").getJSONArray("entries");
            for (int i = 1; i <= 22; i++) {
                entries.put(new JSONObject(entries.getJSONObject(2).toString()).put("uuid", "90" + i).put("user_name", "Fan " + i).put("tid", String.valueOf(900 + i)));
            }
        }
        syncTeams("t1", "t4");
        MatchActivity match = open("m4", "t1", "t4", "1");
        RecyclerView rows = sheetPage(match, "₹1,000", null, 1, "Ravi Kulkarni").findViewById(R.id.recycler_view);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 100 && !shown.toString().contains("Fan 22|"); i++) {
            rows.scrollBy(0, 400);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            layOut(rows.getRootView());
            texts(rows, shown);
        }
        // 24 others: the first page holds 20 of them, scrolling to its end brings the last 4, which
        // tie with Ravi Kulkarni's team at his rank
        assertTrue(shown.toString(), shown.toString().contains("Fan 22|T1|191 Pts|Rank 3|"));
    }

    @Test
    public void aJoinedContestsWinningsTabShowsItsPrizeBreakup() throws Exception {
        syncTeams("t1", "t4");
        MatchActivity match = open("m4", "t1", "t4", "1");
        // c25: 1,000 in prizes over 100 spots, 500 to the first, the rest shared by ranks 2 to 50
        StringBuilder shown = new StringBuilder();
        texts(sheetPage(match, "₹1,000", null, 0, "Rank 2 - 50"), shown);
        assertTrue(shown.toString(), shown.toString().startsWith("Mega Contest|₹1,000|") && shown.toString().contains("|Rank 1|₹500|Rank 2 - 50|₹10|"));
    }

    /**
     * Taps the live match's contest whose row shows the text; waits for its sheet's page (0 winnings,
     * 1 leaderboard) to show the text. A contest whose teams load on the tap draws them at the next points change:
     * then the player (if any) scores 4.
     */
    static ViewGroup sheetPage(MatchActivity match, String contest, String player, int page, String until) throws Exception {
        waitForRow(match, "Head to Head", "Rank 2");
        RecyclerView list = match.findViewById(R.id.my_contests_recycler_view);
        for (int r = 0; r < list.getChildCount(); r++) {
            StringBuilder row = new StringBuilder();
            texts(list.getChildAt(r), row);
            View card = list.getChildAt(r).findViewById(R.id.my_content_item_parent);
            if (row.toString().contains(contest) && card != null) card.performClick();
        }
        // the sheet's first frame comes once the contest's points have arrived
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (player != null) {
            synchronized (Backend.state()) {
                JSONObject points = Backend.state().matches.get("m4").getJSONObject("player_points");
                points.put(player, points.getInt(player) + 4);
            }
        }
        android.app.Dialog sheet = null;
        for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (shown instanceof app.contest.MyContestDetailsSheet) sheet = shown;
        }
        androidx.viewpager.widget.ViewPager pages = sheet.findViewById(R.id.dialog_my_contest_details_view_pager);
        StringBuilder board = new StringBuilder();
        for (int i = 0; i < 100 && !board.toString().contains(until); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            pages.setCurrentItem(page, false);
            layOut(match);
            layOut(sheet.getWindow().getDecorView());
            board.setLength(0);
            texts(pages.findViewWithTag(page), board);
        }
        return pages.findViewWithTag(page);
    }

    @Test
    public void aJoinedContestOpensItsLeaderboardWithTheUsersTeamsFirst() throws Exception {
        syncTeams("t1", "t4");
        MatchActivity match = open("m4", "t1", "t4", "1");
        ViewGroup page = sheetPage(match, "₹1,000", null, 1, "Ravi Kulkarni");
        StringBuilder board = new StringBuilder();
        texts(page, board);
        // the user's two teams first, then the others' teams of c25, each with its rank
        String shown = board.toString();
        assertTrue(shown, shown.matches("(?s).*Test Player\\|T3\\|220 Pts\\|Rank 2\\|Test Player\\|T2\\|189 Pts\\|Rank 4\\|Meera Shah\\|T1\\|221 Pts\\|Rank 1\\|Ravi Kulkarni\\|T1\\|191 Pts\\|Rank 3\\|.*"));

        // a team's preview: the user's own team (from the match's teams), another user's (from the
        // backend) beside it; 11 players each, the captain and vice-captain marked and counted
        app.contest.LeaderboardAdapter rows = null;
        for (android.app.Dialog sheet : ShadowDialog.getShownDialogs()) {
            if (sheet instanceof app.contest.MyContestDetailsSheet) rows = ((app.contest.MyContestDetailsSheet) sheet).leaderboardAdapter;
        }
        app.contest.LeaderboardAdapter leaderboard = rows;
        String own = preview(match, page, "Test Player|T3|", () -> leaderboard.contestDetailsSheet.ownTeamView);
        assertTrue(own, own.startsWith("220.0 Pts") && own.split(" Pts").length == 13 && own.contains("|C|") && own.contains("|VC|"));
        String other = preview(match, page, "Meera Shah|", () -> leaderboard.opponentDetailsSheet == null ? null : leaderboard.opponentDetailsSheet.previewTeamView);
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
                layOut(page.getRootView());
                texts(page, team);
            }
        }
        ShadowDialog.getLatestDialog().dismiss();
        return team.toString();
    }

    @Test
    public void theAllTeamsPdfIsHandedToTheDownloadManager() throws Exception {
        syncTeams("t1", "t4");
        MatchActivity match = open("m4", "t1", "t4", "1");
        // a contest with all its teams on the device (not a paged mega contest)
        sheetPage(match, "Head to Head", "p105", 1, "Ravi Kulkarni").findViewById(R.id.element_my_contest_header_item_download_team_layout).performClick();
        // the system asks for storage; the user allows it
        assertEquals(1, shadowOf(match).getLastRequestedPermission().requestCode);
        match.onRequestPermissionsResult(1, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{0});
        TextView button = match.downloadDialog.findViewById(R.id.element_team_download_dialog_button_selected);
        button.performClick();
        assertEquals("Downloading ...", button.getText().toString());
        android.app.DownloadManager downloads = (android.app.DownloadManager) match.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        org.robolectric.shadows.ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(0));
        assertTrue(String.valueOf(request.getTitle()), String.valueOf(request.getTitle()).endsWith("_All_Teams.pdf"));
        // the backend serves the address handed on: the contest's teams as a PDF
        String url = new app.prefs.BackendUrlRewriter().rewriteUrl(request.getUri().toString()).replace("\n", "%0A");
        byte[] pdf = new java.net.URL(url).openStream().readAllBytes();
        String text = new String(pdf, java.nio.charset.StandardCharsets.ISO_8859_1);
        assertTrue(text, text.startsWith("%PDF-") && text.contains("Head to Head - All Teams") && text.contains("Ravi Kulkarni T1"));
    }

    /** A drawing pass in the start's window, 360x640 dp. */
    public static void layOutInPhone(View root) {
        float dp = root.getResources().getDisplayMetrics().density;
        root.measure(View.MeasureSpec.makeMeasureSpec(Math.round(360 * dp), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(Math.round(640 * dp), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, Math.round(360 * dp), Math.round(640 * dp));
    }

    /** Each view shows whole in the window laid out, with a size, and none covers another. */
    static void showApart(View... views) {
        android.graphics.Rect[] at = new android.graphics.Rect[views.length];
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            at[i] = new android.graphics.Rect();
            String name = view.getResources().getResourceEntryName(view.getId());
            assertTrue(name + " shows", view.isShown() && view.getGlobalVisibleRect(at[i]) && at[i].width() == view.getWidth() && at[i].height() == view.getHeight() && !at[i].isEmpty());
            for (int j = 0; j < i; j++) assertTrue(name + " " + at[i] + " clear of " + at[j], !android.graphics.Rect.intersects(at[i], at[j]));
        }
    }

    /**
     * The finished match in the start's window: each Top Winners row shows its rank, a small avatar,
     * the name and the winnings side by side; the missed-winnings card opens the contests the best
     * team (350 points) would win, whose toolbar's back button closes the screen and its calendar mark
     * opens the points entry.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void theFinishedMatchsTopWinnersAndSuggestionsToolbarShowInAPhoneWindow() throws Exception {
        syncTeams("t2", "t3");
        MatchActivity match = open("m3", "t2", "t3", "2");
        tab(match, 1, "Ravi Kulkarni");
        layOutInPhone(match.getWindow().getDecorView());
        RecyclerView rows = match.findViewById(R.id.top_winner_recycler);
        assertEquals(2, rows.getChildCount());
        for (int r = 0; r < 2; r++) {
            View row = rows.getChildAt(r);
            showApart(row.findViewById(R.id.winner_rank), row.findViewById(R.id.winner_profile_image), row.findViewById(R.id.winner_name), row.findViewById(R.id.winner_prize));
        }

        tab(match, 0, "You missed");
        match.findViewById(R.id.contest_sugestion_winning_card_parent).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserContestActivity.class.getName(), next.getComponent().getClassName());
        // the user's best team of the match: T2 with 350 points
        assertEquals(350f, next.getFloatExtra("maxPoints", 0), 0);
        org.robolectric.android.controller.ActivityController<UserContestActivity> suggestions = Robolectric.buildActivity(UserContestActivity.class, next).setup();
        UserContestActivity screen = suggestions.get();
        // the first visit's intro sheet shows its close mark and button; the close mark closes it
        android.app.Dialog intro = ShadowDialog.getLatestDialog();
        layOutInPhone(intro.getWindow().getDecorView());
        showApart(intro.findViewById(R.id.element_home_dialog_close_button), intro.findViewById(R.id.element_home_dialog_button));
        intro.findViewById(R.id.element_home_dialog_close_button).performClick();
        LoginSteps.settle(10);
        assertTrue(!intro.isShowing());
        layOutInPhone(screen.getWindow().getDecorView());
        fantasy.databinding.UserContestBindingBase bar = screen.binding;
        showApart(bar.backButton, bar.toolbarTitle, bar.calendarIcon);
        assertEquals("Suggested Contests|Back|Points", bar.toolbarTitle.getText() + "|" + bar.backButton.getContentDescription() + "|" + bar.calendarIcon.getContentDescription());
        screen.findViewById(R.id.contest_suggestion_manual_points_cal_icon).performClick();
        Intent entry = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ContestSuggestionOnPointsActivity.class.getName() + " m3", entry.getComponent().getClassName() + " " + entry.getStringExtra("mf"));
        screen.findViewById(R.id.user_contest_toolbar_back_btn).performClick();
        assertTrue(screen.isFinishing());
        suggestions.pause().stop().destroy();
    }

    /** The player's selected-by screen as the host starts it (README), left and come back to: it listens for the contest's rankings once. */
    @Test
    public void aResumedSelectedByScreenListensForRankingsOnce() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerSelectedByActivity.class)
                .putExtra("mfkey", "m4").putExtra("contest_id", "25").putExtra("team_id", "41").putExtra("player_key", "p105")
                .putExtra("tfKey", "t1").putExtra("player_role", "1").putExtra("ftid", "1").putExtra("seriesType", "1");
        org.robolectric.android.controller.ActivityController<PlayerSelectedByActivity> screen = Robolectric.buildActivity(PlayerSelectedByActivity.class, intent).setup();
        screen.pause().stop().start().resume();
        int receivers = 0;
        for (org.robolectric.shadows.ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            receivers += wrapper.getIntentFilter().hasAction("ContestRankings") ? 1 : 0;
        }
        assertEquals(1, receivers);
        screen.pause().stop().destroy();
    }
}
