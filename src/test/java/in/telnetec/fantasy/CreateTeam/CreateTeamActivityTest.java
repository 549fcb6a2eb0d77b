/*
 * Robolectric tests that drive team building end to end against a local backend: each test starts
 * Backend on the port named by the fantasy.backend system property, logs in, and opens
 * CreateTeamActivity with the extras the lobby passes. The tests tap player rows by key, continue
 * to ChooseCaptianActivity, choose C and VC, and save. They then read the backend's stored teams
 * under its state lock to check what was saved. The helpers must run in order: open, then tap,
 * then toCaptains, then choose or save. save also records any teams-screen intent in the static
 * allTeams field, which the first test reads.
 */
package in.telnetec.fantasy.CreateTeam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.LoginSteps.settle;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.createteam.PlayerTypeFragment;
import app.prefs.PrefsHelper;

import backend.Backend;

import com.google.android.material.tabs.TabLayout;

import in.telnetec.fantasy.ChooseContest.ChooseContestActivity;
import in.telnetec.fantasy.ChooseContest.ChooseContestActivityTest;
import in.telnetec.fantasy.ChooseContest.ChooseExpertTeamActivity;
import in.telnetec.fantasy.LoginSignup.LoginSignupActivity;
import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.SplashActivity;
import in.telnetec.fantasy.allteams.AllTeamsActivity;

import testing.LoginSteps;

import java.net.URI;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J6: build, edit, duplicate or open a shared team of the seed match m1; J8: use an expert team. */
@RunWith(RobolectricTestRunner.class)
public class CreateTeamActivityTest {
    /**
     * The phone number LoginSteps.enterCode logs in with in setUp.
     */
    private static final String NUMBER = "9876500001";
    /**
     * An eleven that passes every pick rule, as buildAndSave asserts 11/11 after tapping it; its
     * first key, p101, becomes captain through row 1 of the captain screen.
     */
    private static final String[] ELEVEN = {"p101", "p201", "p104", "p105", "p204", "p205", "p107", "p207", "p110", "p111", "p211"};
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // The port comes from the property's URI; the backend started here is stopped in tearDown,
        // so each test gets a fresh one.
        backend = Backend.start(URI.create(System.getProperty("fantasy.backend")).getPort());
        // a new app process: PrefsHelper's static preference handles of an earlier test are gone
        for (java.lang.reflect.Field f : PrefsHelper.class.getFields()) {
            // getFields returns only public fields, so only public static SharedPreferences
            // handles are reset to null and reopened on the next use.
            if (f.getType() == SharedPreferences.class) {
                f.set(null, null);
            }
        }
        // the user logs in as on the login screen; names and teams sync as after login
        LoginSignupActivity login = LoginSteps.enterCode(null, NUMBER);
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Polls up to 100 settle rounds until login finishes and both a player's and a team's
        // names have stopped reading "NA"; after 100 rounds it goes on regardless, and the tests'
        // later assertions fail instead.
        for (int i = 0; i < 100 && (!app.isLoggedIn() || app.getPlayerName("p211").equals("NA") || app.getTeamShortName("t2").equals("NA")); i++) {
            settle();
        }
        // what the login screen started (Home) is not part of these jobs
        while (shadowOf(login).getNextStartedActivity() != null) {
        }
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** CreateTeamActivity as the lobby opens it for a contest of m1, with extra flags. */
    private static CreateTeamActivity open(Intent extras) throws Exception {
        // The caller's extras are added after the defaults, so a same-named extra such as teamId
        // overrides them; putExtras copies only extras, so the link's data is set separately.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateTeamActivity.class)
                .putExtra("mf", "m1").putExtra("ftid", "1").putExtra("seriesType", "1").putExtra("fcb_id", "1")
                .putExtra("rtatAfterCreateTeam", true).putExtra("allTeamsOpenedFrom", "contestTap").putExtra("fromChooseContest", true)
                .putExtras(extras).setData(extras.getData());
        CreateTeamActivity screen;
        // as on a device, the first frame lays the pager out (and makes its role pages) before the
        // squad arrives: the backend answers once the screen is drawn
        synchronized (Backend.state()) {
            // The backend answers under this lock, so setup and the layout pass finish before any
            // squad reply can land.
            screen = Robolectric.buildActivity(CreateTeamActivity.class, intent).setup().get();
            layout(screen);
        }
        // Waits up to 100 rounds for the squad; the four extra rounds let work posted after the
        // load run before any row is tapped.
        for (int i = 0; i < 100 && !screen.dataLoaded; i++) {
            settle();
        }
        settle(4);
        return screen;
    }

    private static void layout(Activity screen) {
        View root = screen.getWindow().getDecorView();
        // Robolectric does not lay views out by itself; without this fixed 720x1280 pass the
        // RecyclerViews would have no view holders to find.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    /** The user opens the player's role tab and taps the player's row. */
    private static void tap(CreateTeamActivity screen, String playerKey) throws Exception {
        CreateTeamActivity.CreateTeamPagerAdapter pages = screen.pagerAdapter;
        // The array index must match the TabLayout's tab order, since the same index selects the
        // tab: 0 keepers, 1 batters, 2 all-rounders, 3 bowlers, as the Bowl(5) check on tab 3
        // shows.
        PlayerTypeFragment[] tabs = {pages.wkFragment, pages.batFragment, pages.allFragment, pages.bowlFragment};
        for (int tab = 0; tab < 4; tab++) {
            for (int i = 0; i < tabs[tab].players.size(); i++) {
                if (playerKey.equals(tabs[tab].players.get(i).playerKey)) {
                    ((TabLayout) screen.findViewById(R.id.create_team_tab_layout)).getTabAt(tab).select();
                    // Adapter positions run two ahead of the players list, so the player at index
                    // 0 sits at position 2; scrolling and laying out first makes its holder exist.
                    tabs[tab].recyclerView.scrollToPosition(i + 2);
                    layout(screen);
                    tabs[tab].recyclerView.findViewHolderForAdapterPosition(i + 2).itemView.findViewById(R.id.player_type_single_item_lay).performClick();
                    settle();
                    return;
                }
            }
        }
        // Reached only when no role list holds the key, for instance when the squad never loaded.
        throw new AssertionError("no row for " + playerKey);
    }

    /** The error strip under the player lists. */
    private static String message(CreateTeamActivity screen) {
        // The rule text the screen shows when it refuses a pick.
        return ((TextView) screen.benErrorView.findViewById(R.id.ben_textview)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Continue on the create screen: the captain screen it opens. */
    private static ChooseCaptianActivity toCaptains(CreateTeamActivity screen) throws Exception {
        // Robolectric only records the started intent, so the captain screen is built from it by
        // hand after checking its class.
        screen.findViewById(R.id.create_team_cont_btn).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChooseCaptianActivity.class.getName(), next.getComponent().getClassName());
        ChooseCaptianActivity captains = Robolectric.buildActivity(ChooseCaptianActivity.class, next).setup().get();
        settle(4);
        layout(captains);
        return captains;
    }

    /** Taps the C (or VC) button on the captain screen's row of the nth player. */
    private static void choose(ChooseCaptianActivity captains, int row, boolean captain) throws Exception {
        RecyclerView list = captains.findViewById(R.id.captian_vicecaptian_recycler);
        // Rows are picked by adapter position; row 1 holds the first pick, which is why
        // buildAndSave's choose(1) makes p101 captain.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(captain ? R.id.captain_btn : R.id.vice_captain_btn).performClick();
        settle();
        layout(captains);
    }

    /** Save on the captain screen: the lobby the app then opens (it may start Home under it). */
    /** The teams screen the save opened over the lobby, if any. */
    private static Intent allTeams;

    /**
     * Taps save and polls up to 100 rounds; it returns null if no lobby intent was started.
     */
    private static Intent save(ChooseCaptianActivity captains) throws Exception {
        captains.findViewById(R.id.choose_captain_cont_btn).performClick();
        Intent lobby = null;
        for (int i = 0; i < 100 && lobby == null; i++) {
            settle();
            // Drains every intent started this round, because the app may also start Home or the
            // teams screen alongside the lobby.
            for (Intent next; (next = shadowOf(captains).getNextStartedActivity()) != null; ) {
                if (ChooseContestActivity.class.getName().equals(next.getComponent().getClassName())) {
                    lobby = next;
                } else if (AllTeamsActivity.class.getName().equals(next.getComponent().getClassName())) {
                    allTeams = next;
                }
            }
        }
        return lobby;
    }

    /** How many users the backend says used m1's first expert team. */
    private static int count() throws Exception {
        synchronized (Backend.state()) {
            // Read under the lock because the backend changes its state from its own thread.
            return Backend.state().matches.get("m1").getJSONArray("expert_teams").getJSONObject(0).getInt("count");
        }
    }

    private static JSONArray savedTeams() throws Exception {
        synchronized (Backend.state()) {
            // Round-tripping through a string gives a snapshot that later backend writes cannot
            // change after the lock is released.
            return new JSONArray(Backend.state().matches.get("m1").optJSONArray("user_teams").toString());
        }
    }

    /** Picks ELEVEN, takes its first player as captain and its third as vice-captain, saves. */
    private static Intent buildAndSave() throws Exception {
        CreateTeamActivity screen = open(new Intent());
        for (String key : ELEVEN) {
            tap(screen, key);
        }
        assertEquals("11/11", text(screen, R.id.player_out_of_11_txt));
        ChooseCaptianActivity captains = toCaptains(screen);
        choose(captains, 1, true);
        choose(captains, 3, false);
        return save(captains);
    }

    /**
     * Returns the key of the first player whose flag is "1", or null when none is marked.
     */
    private static String role(JSONObject team, String flag) throws Exception {
        JSONArray players = team.getJSONArray("players");
        for (int i = 0; i < players.length(); i++) {
            if ("1".equals(players.getJSONObject(i).getString(flag))) {
                return players.getJSONObject(i).getString("pkey");
            }
        }
        return null;
    }

    @Test
    public void elevenPickedAndSavedThroughBothScreensLeaveTheTeamOnTheBackend() throws Exception {
        Intent next = buildAndSave();
        JSONArray teams = savedTeams();
        assertEquals(1, teams.length());
        JSONObject team = teams.getJSONObject(0);
        assertEquals(11, team.getJSONArray("players").length());
        assertEquals("p101", role(team, "is_c"));
        assertNotNull(role(team, "is_vc"));
        // from a contest's card, the team-created handler goes back to the lobby and opens the
        // teams screen over it with its popup, to join with the new team
        Intent lobby = next;
        assertNotNull("the lobby did not open", lobby);
        // The lobby is told which team was just made, by the same id the backend stored.
        assertEquals(team.getString("team_id"), lobby.getStringExtra("teamId"));
        // allTeams is set by save only when the teams screen was started.
        assertTrue(allTeams.getBooleanExtra("showTeamCreatedPopup", false));
    }

    @Test
    public void previewTappedBeforeTheSquadArrivesWaitsForIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateTeamActivity.class)
                .putExtra("mf", "m1").putExtra("ftid", "1").putExtra("seriesType", "1");
        CreateTeamActivity screen;
        // Preview is tapped while the lock holds back the squad; the later tap, after dataLoaded,
        // must open the sheet.
        synchronized (Backend.state()) {
            screen = Robolectric.buildActivity(CreateTeamActivity.class, intent).setup().get();
            layout(screen);
            screen.findViewById(R.id.team_preview_btn).performClick();
        }
        for (int i = 0; i < 100 && !screen.dataLoaded; i++) {
            settle();
        }
        screen.findViewById(R.id.team_preview_btn).performClick();
        assertTrue(screen.contestDetailsSheet.isShowing());
    }

    @Test
    public void anOpenChallengeLinkShowsTheTipsButtonThatOpensIt() throws Exception {
        // The ocUrl extra is what makes the tips button show.
        CreateTeamActivity screen = open(new Intent().putExtra("ocUrl", "https://example.org/oc/m1"));
        View tips = screen.findViewById(R.id.RRTop).findViewById(R.id.fantasy_tips_btn);
        assertEquals(View.VISIBLE, tips.getVisibility());
        tips.performClick();
        // The button's tap starts a view of exactly the ocUrl given.
        assertEquals(Uri.parse("https://example.org/oc/m1"), shadowOf(screen).getNextStartedActivity().getData());
    }

    @Test
    public void anExpertTeamOpensCreateTeamPrePicked() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseExpertTeamActivity.class)
                .putExtra("mf", "m1").putExtra("t1f", "t1").putExtra("t2f", "t2").putExtra("ftid", "1");
        ChooseExpertTeamActivity experts = Robolectric.buildActivity(ChooseExpertTeamActivity.class, intent).setup().get();
        // The first card is read through ChooseContestActivityTest's helper, so both tests see the
        // same card.
        View card = ChooseContestActivityTest.firstExpertCard(experts);
        assertEquals("Ravi Expert", ((TextView) card.findViewById(R.id.expert_name)).getText().toString());
        card.findViewById(R.id.expert_team_use_this_team).performClick();
        Intent next = shadowOf(experts).getNextStartedActivity();
        assertEquals(CreateTeamActivity.class.getName(), next.getComponent().getClassName());
        // The expert screen's intent carries the pre-picked team; its extras override open's
        // defaults.
        CreateTeamActivity screen = open(next);
        assertEquals("11/11", text(screen, R.id.player_out_of_11_txt));
        // The expert eleven spends the whole credit budget, leaving 0.0.
        assertEquals("0.0", text(screen, R.id.credit_left));
        assertEquals("Bowl(5)", ((TabLayout) screen.findViewById(R.id.create_team_tab_layout)).getTabAt(3).getText().toString());
        // The use of an expert team reaches the backend asynchronously, so the count is polled
        // before it is asserted.
        for (int i = 0; i < 100 && count() != 13; i++) {
            settle();
        }
        assertEquals(13, count());
    }

    @Test
    public void aSharedTeamLinkOpensCreateTeamPrePickedWithItsCaptains() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("in");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        StringBuilder shared = new StringBuilder();
        for (String key : ELEVEN) {
            JSONObject p = Backend.state().players.get(key);
            String mark = key.equals("p201") ? "c" : key.equals("p204") ? "vc" : "";
            // Each entry is key/0/team/mark/credits/number, joined by commas; p201, for instance,
            // gives "p201/0/<its team>/c/<its credits>/201", marking it captain.
            shared.append(shared.length() == 0 ? "" : ",").append(key).append("/0/").append(p.getString("team")).append("/")
                    .append(mark).append("/").append(p.getDouble("credits")).append("/").append(key.substring(1));
        }
        // The Base64 text is URI-encoded so that characters such as + / = survive in the query
        // string.
        Uri link = Uri.parse("https://app.example/home/create-team/?mfkey=m1&ftid=1&st=1&team="
                + Uri.encode(Base64.encodeToString(shared.toString().getBytes("UTF-8"), Base64.NO_WRAP)));
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup();
        Intent next = null;
        // Skips every other started activity until the splash hands the link on to
        // CreateTeamActivity.
        for (int i = 0; i < 100 && (next == null || !CreateTeamActivity.class.getName().equals(next.getComponent().getClassName())); i++) {
            settle();
            next = shadowOf(app).getNextStartedActivity();
        }
        // open copies the link's data onto the intent along with its extras.
        CreateTeamActivity screen = open(next);
        assertEquals("11/11", text(screen, R.id.player_out_of_11_txt));
        save(toCaptains(screen));
        JSONObject team = savedTeams().getJSONObject(0);
        // C and VC come from the link's marks, since the captain screen is saved without any
        // choose call.
        assertEquals("p201", role(team, "is_c"));
        assertEquals("p204", role(team, "is_vc"));
    }

    @Test
    public void aPickThatBreaksARuleShowsItsMessageAndIsNotCounted() throws Exception {
        // credits: ten dear players leave 6.0, a 7.5 bowler does not fit
        CreateTeamActivity screen = open(new Intent());
        // Ten picks leaving 6.0 credits, per the comment above.
        for (String key : new String[] {"p101", "p201", "p102", "p202", "p103", "p203", "p106", "p206", "p108", "p208"}) {
            tap(screen, key);
        }
        tap(screen, "p111");
        assertEquals("You don\u2019t have enough credit left", message(screen));
        // The refused pick is not counted: still ten of eleven.
        assertEquals("10/11", text(screen, R.id.player_out_of_11_txt));
        // role maximum, seven from one team, role minimum
        screen = open(new Intent());
        // Five p1 keys and two p2 keys; the new screen starts with no picks.
        for (String key : new String[] {"p101", "p102", "p103", "p104", "p105", "p202", "p203"}) {
            tap(screen, key);
        }
        tap(screen, "p204");
        assertEquals("Max players of same role exceeded", message(screen));
        tap(screen, "p106");
        tap(screen, "p108");
        tap(screen, "p109");
        // p204 was refused, so the picks from HAW are p101 to p105, p106 and p108, seven in all;
        // p109 would be the eighth.
        assertEquals("You have already selected 7 players from HAW", message(screen));
        tap(screen, "p206");
        // With nine picked, p206 is refused because the two open slots are needed to reach the
        // bowler minimum.
        assertEquals("You have to select at least 3 Bowler", message(screen));
        // Nine counted: five, plus p202 and p203, plus p106 and p108.
        assertEquals("9/11", text(screen, R.id.player_out_of_11_txt));
    }

    @Test
    public void captainsAreRequiredEditKeepsTheTeamAndACopyIsRefused() throws Exception {
        CreateTeamActivity screen = open(new Intent());
        for (String key : ELEVEN) {
            tap(screen, key);
        }
        ChooseCaptianActivity captains = toCaptains(screen);
        // Saving with neither C nor VC shows the first error; with only C chosen it shows the
        // second.
        captains.findViewById(R.id.choose_captain_cont_btn).performClick();
        assertEquals("Please choose your captain & vice-captain", text(captains, R.id.error_txt));
        choose(captains, 1, true);
        captains.findViewById(R.id.choose_captain_cont_btn).performClick();
        assertEquals("Please choose your vice-captain", text(captains, R.id.error_txt));
        // Neither refused save reached the backend.
        assertEquals(0, savedTeams().length());
        choose(captains, 3, false);
        save(captains);
        String teamId = savedTeams().getJSONObject(0).getString("team_id");

        // a duplicate of the same eleven, C and VC is refused; another captain makes a new team
        screen = open(new Intent().putExtra("fromDuplicateTeam", true).putExtra("teamId", teamId));
        assertEquals("11/11", text(screen, R.id.player_out_of_11_txt));
        captains = toCaptains(screen);
        // An unchanged duplicate of the saved team, with the same C and VC, is refused with a
        // dialog and nothing is stored.
        captains.findViewById(R.id.choose_captain_cont_btn).performClick();
        settle(2);
        assertTrue(captains.teamExistsDialog.isShowing());
        assertEquals(1, savedTeams().length());
        captains.teamExistsDialog.dismiss();
        // Row 2 as captain makes the eleven differ from the saved team, so this save adds a second
        // team.
        choose(captains, 2, true);
        save(captains);
        assertEquals(2, savedTeams().length());

        // editing the first team swaps a bowler and keeps its id
        screen = open(new Intent().putExtra("fromEditTeam", true).putExtra("teamId", teamId));
        assertEquals("Edit Team", text(screen, R.id.create_team_txt));
        // Tapping p211 again removes it, freeing the slot that p210 takes.
        tap(screen, "p211");
        tap(screen, "p210");
        save(toCaptains(screen));
        JSONArray teams = savedTeams();
        assertEquals(2, teams.length());
        // Saving from edit updates the team in place: still two teams, and the first keeps its id.
        assertEquals(teamId, teams.getJSONObject(0).getString("team_id"));
        assertTrue(teams.getJSONObject(0).getJSONArray("players").toString().contains("p210"));
        // The captain chosen at creation survives the edit.
        assertEquals("p101", role(teams.getJSONObject(0), "is_c"));
    }

    /** Two picked players left out of the lineups: unticking both rows leaves none to remove. */
    @Test
    public void uncheckingEveryUnannouncedPlayerLeavesSkip() throws Exception {
        CreateTeamActivity screen = open(new Intent());
        tap(screen, "p101");
        tap(screen, "p201");
        // Instead of lineups from the backend, every selected player is flagged as playing and
        // queued as unannounced, giving two rows.
        for (java.util.List<app.createteam.PlayerData> role : java.util.Arrays.asList(screen.wicketKeepers, screen.batsmen, screen.allRounders, screen.bowlers)) {
            for (app.createteam.PlayerData player : role) {
                if (player.isSelected) {
                    player.isPlaying = true;
                    screen.unannouncedPlayers.add(player);
                }
            }
        }
        screen.showUnannouncedPlayersDialog();
        View sheet = screen.unannouncedDialog.getWindow().getDecorView();
        // AT_MOST lets the sheet measure to its content; it is then laid out at the height it
        // measured.
        sheet.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        sheet.layout(0, 0, 720, sheet.getMeasuredHeight());
        TextView button = sheet.findViewById(R.id.unannounced_player_btn_txt);
        // The button counts the rows still ticked: 2, then 1 after one untick, then Skip once none
        // are left to remove.
        assertEquals("Remove 2 Unannounced players", button.getText().toString());
        RecyclerView rows = sheet.findViewById(R.id.unannounced_player_view);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.selected_checkbox).performClick();
        assertEquals("Remove 1 Unannounced players", button.getText().toString());
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.selected_checkbox).performClick();
        assertEquals("Skip", button.getText().toString());
    }
}
