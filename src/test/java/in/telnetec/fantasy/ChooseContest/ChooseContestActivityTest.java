/*
 * Drives the contest lobby of a match end to end against a local backend, from listing contests to
 * joining, switching teams, sharing and deep links. Each test first logs in through LoginSteps and
 * consumes the Home start. It then opens the lobby with the extras and prefs Home would supply,
 * acts on real views, pumps the looper with settle, and checks both the screens and the backend's
 * JSON state. Backend.state() is read and changed only while holding its monitor, and reads return
 * copies so later backend work cannot change what a test asserts on. lobbyController is set by
 * openLobby and later reused by joinedContests and the resume steps.
 */
package in.telnetec.fantasy.ChooseContest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.LoginSteps.settle;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;

import in.telnetec.fantasy.JoinContestsActivity;
import in.telnetec.fantasy.LoginSignup.LoginSignupActivity;
import in.telnetec.fantasy.Payment.AddMoneyActivity;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.allteams.AllTeamsActivity;
import in.telnetec.fantasy.joinedcontests.JoinedContestActivity;

import testing.LoginSteps;

import java.net.URI;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J5 and J7: the contest lobby of a match, joining a contest with saved teams, switching team; its More sheet, the way to J8. */
@RunWith(RobolectricTestRunner.class)
public class ChooseContestActivityTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // The backend listens on the port of the URI in the fantasy.backend system property, so
        // that property must be set for every test run.
        backend = Backend.start(URI.create(System.getProperty("fantasy.backend")).getPort());
        Application app = RuntimeEnvironment.getApplication();
        // The country ISO and the granted location permissions let the login flow run without
        // stopping at a region or permission check.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("in");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LoginSignupActivity login = LoginSteps.enterCode(null, "9876500001");
        // Polls up to 400 settles until login has started something; peek leaves the intent queued
        // so the assertion below can take it.
        for (int i = 0; i < 400 && shadowOf(login).peekNextStartedActivity() == null; i++) {
            settle();
        }
        // Taking Home's intent off the queue here keeps it from being mistaken for a screen that a
        // test later expects to be started.
        assertNotNull("the login did not open Home", shadowOf(login).getNextStartedActivity());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Set by every openLobby call; joinedContests and the pause/resume steps need it, so they only
     * work after openLobby.
     */
    private ActivityController<ChooseContestActivity> lobbyController;

    /** The lobby of match m2 as Home opens it (Home keeps the match's start in the prefs first). */
    private ChooseContestActivity openLobby() throws Exception {
        return openLobby("m2");
    }

    private ChooseContestActivity openLobby(String match) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long start;
        org.json.JSONObject m;
        synchronized (Backend.state()) {
            // m is kept for the extras below; a key missing from matches gives null, and the
            // getLong call then fails.
            m = Backend.state().matches.get(match);
            // The backend stores start in seconds and the pref holds milliseconds, so a start of
            // 1700000000 is written as "1700000000000".
            start = m.getLong("start") * 1000L;
        }
        app.getSharedPreferences("extras", Context.MODE_PRIVATE).edit().putString("selected_match_timestamp", "" + start).commit();
        // matchNo is the key without its first character, so "m2" gives "2"; team and series ids
        // come from the backend's match record.
        Intent intent = new Intent(app, ChooseContestActivity.class).putExtra("mf", match).putExtra("t1f", m.getString("team1")).putExtra("t2f", m.getString("team2"))
                .putExtra("status", "0").putExtra("ftid", "1").putExtra("seriesType", "1").putExtra("sf", m.getString("series")).putExtra("matchNo", match.substring(1))
                .putExtra("ocUrl", "");
        // setup() runs create, start and resume; settle(40) then lets the lobby's backend calls
        // finish and fill its lists.
        lobbyController = Robolectric.buildActivity(ChooseContestActivity.class, intent).setup();
        settle(40);
        return lobbyController.get();
    }

    /**
     * Walks the tree depth first and joins each visible TextView's text followed by '|'. A view
     * that is not VISIBLE skips its whole subtree, so hidden children never count. Buttons are
     * TextViews and are included, which is why the More sheet reads "Expert Teams|Get Match
     * Info|Fantasy Insights|".
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                out.append(((TextView) view).getText()).append('|');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.append(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out.toString();
    }

    /** The first contest card whose texts contain the given one, looked for tab by tab as a user would. */
    private static View card(ChooseContestActivity lobby, String text) throws Exception {
        // Tab i's list is taken from contestFragments at the same index, so the two must stay in
        // step. Only attached RecyclerView children are searched, so a card that has not been laid
        // out is not found.
        for (int tab = 0; tab < lobby.tabLayout.getTabCount(); tab++) {
            lobby.tabLayout.getTabAt(tab).select();
            settle(10);
            RecyclerView list = lobby.contestFragments.get(tab).contestRecycler;
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                // Rows without entry_btn, such as section headers, are skipped even when their
                // text matches.
                if (row.findViewById(R.id.entry_btn) != null && texts(row).contains(text)) {
                    return row;
                }
            }
        }
        // Null when no tab holds a matching card; callers that chain findViewById on the result
        // then fail with a NullPointerException.
        return null;
    }

    @Test
    public void theLobbyListsTheMatchContestsAndTheUsersTeams() throws Exception {
        ChooseContestActivity lobby = openLobby();
        String screen = texts(lobby.getWindow().getDecorView());
        assertTrue(screen, screen.contains("Mega Contests"));
        View mega = card(lobby, "₹5,000");
        assertNotNull(screen, mega);
        String row = texts(mega);
        // The ₹5,000 card must show its spots left, first prize and entry fee in the same row.
        assertTrue(row, row.contains("260 spots left") && row.contains("₹1,200") && row.contains("₹39"));
        assertTrue(screen, screen.contains("My Teams (3)"));
        // the card opens the contest's sheet: the contest, its winnings page, the join button
        mega.findViewById(R.id.contest_single_item_lay).performClick();
        settle(40);
        // getLatestDialog is the sheet the click just opened; its visible texts must start with
        // the tab labels followed by the contest name and prize.
        String sheet = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(sheet, sheet.contains("Contest Winnings|Participants|Mega Contests|₹5,000|") && sheet.contains("Join Contest for ₹39"));
    }

    /** The lobby's More sheet lists its rows; Expert Teams (m1 has some) opens the expert teams of the match (J8). */
    @Test
    public void theMoreSheetListsItsRowsAndExpertTeamsOpensTheMatchsExperts() throws Exception {
        // m1 is used because its seed includes expert teams, which the More sheet row leads to.
        ChooseContestActivity lobby = openLobby("m1");
        lobby.findViewById(R.id.analytics_btn).performClick();
        settle(5);
        // the start's window, 360x640 dp: each row shows its word and its icon, inside it
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Lays the sheet out in a 360x640 dp window, so the position and width checks below use
        // real sizes.
        in.telnetec.fantasy.Match.MatchActivityTest.layOutInPhone(sheet);
        float dp = lobby.getResources().getDisplayMetrics().density;
        // An exact match, so any extra visible text in the sheet, or a change in row order, fails
        // this assertion.
        assertEquals("Expert Teams|Get Match Info|Fantasy Insights|", texts(sheet));
        View row = sheet.findViewById(R.id.expert_team_nav_lay);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        // The row's top must be at or below 0 and its bottom within 640 dp times density, so on a
        // density of 2 the bottom must not pass 1280 px. A non-zero icon width shows the icon was
        // measured and laid out.
        assertTrue(at[1] + " " + row.getHeight(), at[1] >= 0 && at[1] + row.getHeight() <= 640 * dp && sheet.findViewById(R.id.expert_team_icon).getWidth() > 0);
        row.performClick();
        // The click must start ChooseExpertTeamActivity at once, carrying the match key m1 as mf.
        Intent experts = shadowOf(lobby).getNextStartedActivity();
        assertEquals(ChooseExpertTeamActivity.class.getName(), experts.getComponent().getClassName());
        assertEquals("m1", experts.getStringExtra("mf"));
        // Ravi Expert's card names its four role figures in one row, as the team's preview counts them
        View card = firstExpertCard(Robolectric.buildActivity(ChooseExpertTeamActivity.class, experts).setup().get());
        assertEquals("Ravi Expert", ((TextView) card.findViewById(R.id.expert_name)).getText().toString());
        View roles = (View) card.findViewById(R.id.element_team_card_wk_layout).getParent();
        // The four counts 1+3+2+5 add up to 11, the size of a full team.
        assertEquals("WK |1|BAT |3|AR |2|BOWL |5|", texts(roles));
        View bowlers = card.findViewById(R.id.element_team_card_bow_layout);
        // The bowler block must start past the left edge and end within the role row, with its
        // count view given a real width.
        assertTrue(bowlers.getLeft() > 0 && bowlers.getRight() <= roles.getWidth() && card.findViewById(R.id.bow_no).getWidth() > 0);
    }

    /** The experts screen's first card, once the screen has loaded its cards and is laid out in the start's window. */
    public static View firstExpertCard(ChooseExpertTeamActivity experts) throws Exception {
        RecyclerView list = experts.findViewById(R.id.expert_teams_recycler);
        // Polls up to 100 settles until the adapter has cards. If none arrive, the view holder
        // lookup below returns null and the call fails.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) {
            settle();
        }
        // Layout is required because findViewHolderForAdapterPosition only finds holders that are
        // attached and laid out.
        in.telnetec.fantasy.Match.MatchActivityTest.layOutInPhone(experts.getWindow().getDecorView());
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /** The user taps a card's entry button, then (when the lobby opens the sheet) its join button. */
    private static Intent join(ChooseContestActivity lobby, String cardText, boolean throughSheet) throws Exception {
        // Fails with a NullPointerException when no card matches cardText.
        card(lobby, cardText).findViewById(R.id.entry_btn).performClick();
        settle(20);
        // Pass throughSheet only for contests whose entry button opens a sheet; otherwise
        // getLatestDialog may return an older dialog.
        if (throughSheet) {
            ShadowDialog.getLatestDialog().findViewById(R.id.join_contest_btn_lay).performClick();
            settle(5);
        }
        // Returns whatever the lobby started next: the teams screen, the add-money screen, or null
        // when nothing was started.
        return shadowOf(lobby).getNextStartedActivity();
    }

    /** The teams screen the app opened, after the user taps its bottom button (picking the team at pick, if any). */
    private static AllTeamsActivity joinWithTeams(Intent teams, int... pick) throws Exception {
        // teams must be non-null and must target AllTeamsActivity; otherwise the join path went
        // somewhere else and the test fails here.
        assertEquals(AllTeamsActivity.class.getName(), teams.getComponent().getClassName());
        AllTeamsActivity screen = Robolectric.buildActivity(AllTeamsActivity.class, teams).setup().get();
        settle(40);
        // pick indexes attached RecyclerView children, not adapter positions, so only rows laid
        // out on screen can be picked.
        for (int team : pick) {
            ((RecyclerView) screen.findViewById(R.id.all_teams_recycler)).getChildAt(team).findViewById(R.id.element_team_card_radio_btn_par).performClick();
            settle(5);
        }
        tapJoin(screen);
        return screen;
    }

    /** The teams screen's bottom join button, whichever of its two bars shows. */
    private static void tapJoin(AllTeamsActivity screen) throws Exception {
        View lay1 = screen.findViewById(R.id.activity_teams_button_lay_1);
        // Only one of the two button bars is visible; when lay_1 is hidden, the lone button of
        // lay_2 is the join.
        screen.findViewById(lay1.getVisibility() == View.VISIBLE ? R.id.activity_all_team_lay_1_btn_2 : R.id.activity_all_team_lay_2_btn).performClick();
        settle(40);
    }

    private static JSONArray entries(String contest) throws Exception {
        synchronized (Backend.state()) {
            // A contest with no entries field yields an empty array. Copying through the string
            // gives the caller a snapshot that later backend writes cannot change.
            JSONArray e = Backend.state().contests.get(contest).optJSONArray("entries");
            return new JSONArray(e == null ? "[]" : e.toString());
        }
    }

    /**
     * part names a wallet balance such as deposit or bonus; the value is read under the backend's
     * lock.
     */
    private static double wallet(String part) throws Exception {
        synchronized (Backend.state()) {
            return Backend.state().wallet().getDouble(part);
        }
    }

    @Test
    public void joiningWithOneTeamDebitsTheWalletAddsTheEntryAndTheLobbySaysSo() throws Exception {
        ChooseContestActivity lobby = openLobby();
        // "1 spot left" marks contest c7, and the user's first team, 9001, is preselected, so no
        // pick is passed.
        AllTeamsActivity teams = joinWithTeams(join(lobby, "1 spot left", true));
        JSONArray entries = entries("c7");
        assertEquals(1, entries.length());
        assertEquals("9001", entries.getJSONObject(0).getString("tid"));
        // 25 to pay: 10% (2.5) from the bonus, the rest from the deposit
        assertEquals(227.5, wallet("deposit"), 1e-6);
        assertEquals(37.5, wallet("bonus"), 1e-6);
        // A join that succeeds closes the teams screen.
        assertTrue(teams.isFinishing());
        // Pausing and resuming the lobby is how the user returns to it; the success message must
        // be visible after that.
        lobbyController.pause().resume();
        settle(40);
        String screen = texts(lobby.getWindow().getDecorView());
        assertTrue(screen, screen.contains("Joined Contest Successfully"));
    }

    @Test
    public void joiningWithSeveralTeamsAddsAnEntryForEach() throws Exception {
        ChooseContestActivity lobby = openLobby();
        // The ₹5,000 contest (c4) goes straight to the teams screen with all three teams picked,
        // so no sheet is involved.
        joinWithTeams(join(lobby, "₹5,000", false));
        JSONArray entries = entries("c4");
        assertEquals(3, entries.length());
        // One debit of 35.1 per entry: 250 − 105.3 = 144.7 left in deposit.
        assertEquals(250 - 3 * 35.1, wallet("deposit"), 1e-6);
        // the joined contest's card gives the contest's team limit
        String card = texts(joinedContests(lobby).getWindow().getDecorView());
        assertTrue(card, card.contains("6 teams"));
        // its first prize is labelled as the lobby's card labels it
        assertTrue(card, card.contains("1st|") && !card.contains("Prize Pool"));
    }

    @Test
    public void theJoinRulesStopTheUserWithTheirMessages() throws Exception {
        synchronized (Backend.state()) {
            // Adding 75.5 of winnings before the lobby opens makes the balance the app reads
            // 325.50.
            Backend.state().user.getJSONObject("wallet").put("winnings", 75.5);
        }
        ChooseContestActivity lobby = openLobby();
        // a full contest: its sheet gives way to the all-spots-filled sheet
        card(lobby, "all filled").findViewById(R.id.entry_btn).performClick();
        settle(20);
        // Only the all-spots-filled sheet has join_another_btn. Dismissing it ensures the next
        // getLatestDialog is a new dialog.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.join_another_btn));
        ShadowDialog.getLatestDialog().dismiss();
        // too little money (500 against 325.50): the join button sends the user to add the rest
        Intent addMoney = join(lobby, "₹9,000", true);
        assertEquals(AddMoneyActivity.class.getName(), addMoney.getComponent().getClassName());
        // The shortfall is 500 − 325.50 = 174.50, and the add-money intent must carry it as the
        // whole number 175.
        assertEquals(175, addMoney.getIntExtra("amount", 0));
        // the deadline passes while the user picks a team: the server refuses, the message shows
        Intent teams = join(lobby, "1 spot left", true);
        synchronized (Backend.state()) {
            // The start is moved 60 s into the past after the teams screen was requested but
            // before the join, so only the server's check can reject it.
            Backend.state().matches.get("m2").put("start", System.currentTimeMillis() / 1000 - 60);
        }
        joinWithTeams(teams);
        // No entry is added, and the server's CF005 code must appear in the dialog shown after the
        // failed join.
        assertEquals(0, entries("c7").length());
        String message = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(message, message.contains("CF005"));
    }

    @Test
    public void theLowBalanceSheetAsksNothingWhenWalletAndBonusCoverTheFee() throws Exception {
        ChooseContestActivity lobby = openLobby();
        // three teams at 25 each, up to 10 a team from the bonus; 50 in the wallet and 40 in the bonus
        Intent teams = join(lobby, "₹5,000", false)
                .putExtra("entryFee", "25").putExtra("discountedEntry", "-1").putExtra("bonusMax", "10")
                .putExtra("bonusBalance", "40").putExtra("walletBal", "50").putExtra("is_bonus_applied", false);
        joinWithTeams(teams);
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        TextView toAdd = sheet.findViewById(R.id.discounted_entry_txt);
        assertEquals("₹0.0", toAdd.getText().toString());
        // without the bonus 25 is to be added; with it again, nothing
        sheet.findViewById(R.id.bonus_apply_remove_btn).performClick();
        assertEquals("₹25.0", toAdd.getText().toString());
        sheet.findViewById(R.id.bonus_apply_remove_btn).performClick();
        assertEquals("₹0.0", toAdd.getText().toString());
    }

    /** Back in the lobby, the user taps its count of joined contests: the screen that lists them. */
    private JoinedContestActivity joinedContests(ChooseContestActivity lobby) throws Exception {
        // The lobby must have been opened through openLobby, since lobbyController is used here.
        // The resume step lets it show the joined-contest count before the click.
        lobbyController.pause().resume();
        settle(40);
        // Looks in the list of the tab that is currently selected; the count view must be attached
        // there.
        lobby.contestFragments.get(lobby.viewPager.getCurrentItem()).contestRecycler
                .findViewById(R.id.element_count_amount_contest_count_layout).performClick();
        Intent joined = shadowOf(lobby).getNextStartedActivity();
        assertEquals(JoinedContestActivity.class.getName(), joined.getComponent().getClassName());
        JoinedContestActivity contests = Robolectric.buildActivity(JoinedContestActivity.class, joined).setup().get();
        settle(40);
        return contests;
    }

    @Test
    public void switchingATeamFromTheJoinedContestsChangesTheEntrysTeam() throws Exception {
        ChooseContestActivity lobby = openLobby();
        joinWithTeams(join(lobby, "1 spot left", true));
        JoinedContestActivity contests = joinedContests(lobby);
        String card = texts(contests.getWindow().getDecorView());
        assertTrue(card, card.contains("Single team"));
        // The switch-team control only appears after the card is expanded.
        contests.findViewById(R.id.element_contest_expand_layout).performClick();
        settle(5);
        contests.findViewById(R.id.element_user_switch_team_layout).performClick();
        // Child 1 is the second saved team, 9002. The entry keeps its count of one, changes its
        // tid, and its c field is checked as p406.
        joinWithTeams(shadowOf(contests).getNextStartedActivity(), 1);
        JSONArray entries = entries("c7");
        assertEquals(1, entries.length());
        assertEquals("9002", entries.getJSONObject(0).getString("tid"));
        assertEquals("p406", entries.getJSONObject(0).getString("c"));
    }

    /** The user picks the second team, opens a card's contests, then joins: the picked team joins. */
    @Test
    public void aPickedTeamStaysPickedWhenACardIsOpened() throws Exception {
        ChooseContestActivity lobby = openLobby();
        // The lobby's intent must lead to AllTeamsActivity; this test builds it directly instead
        // of using joinWithTeams so it can act between the pick and the join.
        AllTeamsActivity screen = Robolectric.buildActivity(AllTeamsActivity.class, join(lobby, "1 spot left", true)).setup().get();
        settle(40);
        RecyclerView list = screen.findViewById(R.id.all_teams_recycler);
        list.getChildAt(1).findViewById(R.id.element_team_card_radio_btn_par).performClick();
        settle(5);
        // Expanding the first card must not move the radio selection back to that card.
        list.getChildAt(0).findViewById(R.id.element_all_team_expand_layout).performClick();
        settle(5);
        tapJoin(screen);
        JSONArray entries = entries("c7");
        assertEquals(1, entries.length());
        assertEquals("9002", entries.getJSONObject(0).getString("tid"));
    }

    /** A contest of two teams: the user clears the selection, picks the third team, then taps select-all. */
    @Test
    public void selectAllAfterALaterPickJoinsNoMoreTeamsThanTheContestAllows() throws Exception {
        synchronized (Backend.state()) {
            // A deposit of 1000 ensures money cannot be what limits the join, so any cap comes
            // from the contest's team limit.
            Backend.state().user.getJSONObject("wallet").put("deposit", 1000.0);
        }
        ChooseContestActivity lobby = openLobby();
        AllTeamsActivity screen = Robolectric.buildActivity(AllTeamsActivity.class, join(lobby, "₹9,000", false)).setup().get();
        settle(40);
        // The first tap on all_teams_selected clears the preselected teams.
        screen.findViewById(R.id.all_teams_selected).performClick();
        settle(5);
        // a tall frame, so the third card is laid out
        View root = screen.getWindow().getDecorView();
        // Sizes are in px; with 4000 px of height, all three team cards are attached, so
        // getChildAt(2) exists.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 4000);
        ((RecyclerView) screen.findViewById(R.id.all_teams_recycler)).getChildAt(2).findViewById(R.id.element_team_card_radio_btn_par).performClick();
        settle(5);
        screen.findViewById(R.id.all_teams_selected).performClick();
        settle(5);
        tapJoin(screen);
        // c6 is the ₹9,000 contest, which takes two teams; the second select-all must not push the
        // entries past that limit.
        assertEquals(2, entries("c6").length());
        // the join went through whole, so the teams screen closed
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theMatchChooserOpensTheLobbyOfItsMatch() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JoinContestsActivity.class)
                .putExtra("mf", "m2").putExtra("t1f", "t3").putExtra("t2f", "t4");
        JoinContestsActivity chooser = Robolectric.buildActivity(JoinContestsActivity.class, intent).setup().get();
        // Only mf, t1f and t2f are supplied; the chooser must pass mf through to the lobby and
        // finish itself.
        chooser.findViewById(R.id.join_contest).performClick();
        Intent lobby = shadowOf(chooser).getNextStartedActivity();
        assertEquals(ChooseContestActivity.class.getName(), lobby.getComponent().getClassName());
        assertEquals("m2", lobby.getStringExtra("mf"));
        assertTrue(chooser.isFinishing());
    }

    /** J12: the contest sheet's invite sends the match's link through the share chooser. */
    @Test
    public void theContestSheetInvitesFriendsToTheMatch() throws Exception {
        ChooseContestActivity lobby = openLobby();
        card(lobby, "₹5,000").findViewById(R.id.contest_single_item_lay).performClick();
        settle(40);
        // the next frame builds the sheet's pages; the winnings page holds the invite button
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Measuring and laying out the sheet builds its pager pages, which do not exist until a
        // layout pass.
        sheet.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        sheet.layout(0, 0, 720, 2400);
        ViewGroup pages = sheet.findViewById(R.id.dialog_my_contest_details_view_pager);
        // Every page has an invite_friends_btn, but only the visible one is clicked, so exactly
        // one share is started.
        for (int i = 0; i < pages.getChildCount(); i++) {
            View invite = pages.getChildAt(i).findViewById(R.id.invite_friends_btn);
            if (invite.getVisibility() == View.VISIBLE) invite.performClick();
        }
        Intent chooser = shadowOf(lobby).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The message must include the entry fee and prize, and a link with the match key, both
        // teams, cat=1 and fcb_id=4.
        assertTrue(text, text.contains("Join with only ₹ 39 to win ₹ 1200.") && text.contains("/home/match-inside?key=m2&t1f=t3&t2f=t4&cat=1&fcb_id=4&"));

        // the link opens the lobby again with the same contest's sheet
        android.app.Dialog first = ShadowDialog.getLatestDialog();
        app.prefs.DeepLinkManager.openDeepLink(lobby, android.net.Uri.parse(text.substring(text.indexOf("https://"))));
        Intent link = shadowOf(lobby).getNextStartedActivity();
        assertEquals(ChooseContestActivity.class.getName(), link.getComponent().getClassName());
        // Opening the lobby from the link intent must show a new dialog, not the first one, with
        // the same contest in it.
        Robolectric.buildActivity(ChooseContestActivity.class, link).setup();
        settle(40);
        android.app.Dialog opened = ShadowDialog.getLatestDialog();
        assertTrue(opened != first && opened.isShowing());
        String shown = texts(opened.getWindow().getDecorView());
        // the sheet labels the first prize as the lobby card does
        assertTrue(shown, shown.contains("₹5,000") && shown.contains("1st|") && !shown.contains("Prize Pool"));
    }

    @Test
    public void aPracticeContestsSheetStillShowsItsRules() throws Exception {
        ChooseContestActivity lobby = openLobby("m1");
        // c3: a practice contest, no prizes, so its breakup is empty
        card(lobby, "Free join").findViewById(R.id.contest_single_item_lay).performClick();
        settle(40);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Layout builds the sheet's pages, so the rules text becomes part of the visible tree.
        sheet.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        sheet.layout(0, 0, 720, 2400);
        String shown = texts(sheet);
        assertTrue(shown, shown.contains("Contest Rules|") && shown.contains("A user may join with at most"));
    }

    /** J12: My Teams' preview of a saved team shares it: the send intent's link carries the team in Base64. */
    @Test
    public void aSavedTeamIsSharedWithItsPlayersAndCaptains() throws Exception {
        ChooseContestActivity lobby = openLobby();
        // The My Teams bar starts AllTeamsActivity, which is built from that intent to reach the
        // saved teams.
        lobby.findViewById(R.id.activity_my_teams_button_lay).performClick();
        AllTeamsActivity teams = Robolectric.buildActivity(AllTeamsActivity.class, shadowOf(lobby).getNextStartedActivity()).setup().get();
        settle(40);
        ((RecyclerView) teams.findViewById(R.id.all_teams_recycler)).getChildAt(0).findViewById(R.id.element_user_team_preview_layout).performClick();
        settle(40);
        // a phone-sized frame: the team's picture is taken from the drawn ground
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // A 480x800 px frame gives the ground view a size, so the picture taken from it is not
        // empty.
        sheet.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        sheet.layout(0, 0, 480, 800);
        sheet.findViewById(R.id.share_team).performClick();
        // The share is a chooser started from the teams screen; the wrapped send intent is read
        // from its EXTRA_INTENT.
        Intent send = shadowOf(teams).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The team query parameter is Base64 text decoded as UTF-8, giving one comma-separated
        // entry per player.
        String team = new String(android.util.Base64.decode(android.net.Uri.parse(text.substring(text.indexOf("https://"))).getQueryParameter("team"), android.util.Base64.DEFAULT), "UTF-8");
        // There must be eleven entries, with p303 of t3 marked c and p406 of t4 marked vc, in the
        // same slash format the shared link in CreateTeamActivityTest builds.
        assertTrue(team, team.split(",").length == 11 && team.contains("p303/1/t3/c/") && team.contains("p406/2/t4/vc/"));
    }
}
