/*
 * Runs Home against a local test backend after a real login through the login screen, then reads
 * what the match lists show and which activity each tap starts. Cards are found by their visible
 * text, not by position. card settles until some laid-out child of a RecyclerView shows the wanted
 * text, texts flattens a view tree into the strings a user can see, and tap clicks a card's match
 * area and returns the intent it started. Some tests first edit the backend's shared state under
 * its lock, so that Home loads an altered seed. The tall screen qualifier keeps every seeded card
 * attached, since only laid-out children can be found.
 */
package in.telnetec.fantasy.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.LoginSteps.settle;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import backend.Backend;

import in.telnetec.fantasy.ChooseContest.ChooseContestActivity;
import in.telnetec.fantasy.LoginSignup.LoginSignupActivity;
import in.telnetec.fantasy.Match.MatchActivity;
import in.telnetec.fantasy.Payment.YourWalletActivity;
import in.telnetec.fantasy.R;

import testing.LoginSteps;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * J4: Home after login, its two match lists, the wallet strip, and where a tap on a match leads.
 * A tall screen, so that every card of the seed is laid out at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class HomeActivityTest {
    /**
     * Phone number given to the login screen; the code the server sends for it completes the
     * login.
     */
    private static final String NUMBER = "9876500001";
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start(URI.create(System.getProperty("fantasy.backend")).getPort());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Logs in on the login screen with the code the server sends and opens the Home it starts. */
    private static HomeActivity logInToHome() throws Exception {
        LoginSignupActivity login = LoginSteps.enterCode(null, NUMBER);
        Intent home = null;
        // Up to 100 settle rounds wait for the login screen to start its next activity; the first
        // started intent found is then built into a real Home.
        for (int i = 0; i < 100 && (home = shadowOf(login).getNextStartedActivity()) == null; i++) {
            settle();
        }
        assertNotNull("login opened nothing", home);
        return Robolectric.buildActivity(HomeActivity.class, home).setup().get();
    }

    /** Settles until the list shows a card with this text; returns that card's view. */
    private static View card(RecyclerView list, String text) throws Exception {
        // Each round scans only the children currently attached, so a card outside the layout is
        // never found; after 100 rounds the error lists every visible text to show what was there
        // instead.
        for (int i = 0; i < 100; i++) {
            for (int c = 0; c < list.getChildCount(); c++) {
                if (texts(list.getChildAt(c)).contains(text)) {
                    return list.getChildAt(c);
                }
            }
            settle();
        }
        throw new AssertionError("no card shows " + text + "; the list shows " + texts(list));
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // A hidden or gone view adds nothing, and neither do its descendants; empty TextViews are
        // skipped too. Order is depth-first, with a view's own text before its children's.
        if (v.getVisibility() == View.VISIBLE) {
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                out.add(((TextView) v).getText().toString());
            }
            // Testing instanceof inside the loop condition ends the recursion for plain views
            // without a separate branch.
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * The click goes to the card's home_card_match view rather than the card root; the result is
     * null if the click started nothing.
     */
    private static Intent tap(HomeActivity home, View card) throws Exception {
        card.findViewById(R.id.home_card_match).performClick();
        settle();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void afterLoginHomeListsTheUpcomingMatchesAndATapOpensTheLobby() throws Exception {
        HomeActivity home = logInToHome();
        RecyclerView upcoming = home.findViewById(R.id.home_upcoming_recycler);
        View first = card(upcoming, "Harbour Hawks");
        assertTrue(texts(first).contains("Desert Falcons"));
        assertTrue(texts(card(upcoming, "River Rhinos")).contains("Summit Lions"));
        assertEquals("₹825", ((TextView) home.findViewById(R.id.activity_home_wallet_layout_amount_text)).getText().toString());

        Intent lobby = tap(home, first);
        assertEquals(ChooseContestActivity.class.getName(), lobby.getComponent().getClassName());
        // The lobby learns its match through the "mf" extra; m1 is the card with Harbour Hawks
        // found above.
        assertEquals("m1", lobby.getStringExtra("mf"));
        home.findViewById(R.id.activity_home_wallet_layout).performClick();
        assertEquals(YourWalletActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** A full-screen offer among the banners shows over Home on an ordinary launch. */
    @Test
    public void aFullScreenOfferShowsOnAnOrdinaryLaunch() throws Exception {
        // The seed is changed under the state's lock and before login, so Home's first load
        // already includes banner 3.
        synchronized (Backend.state()) {
            Backend.state().banners.put("3", new JSONObject().put("id", "3").put("ad_type", 1)
                    .put("image_url", "https://cdn.example/banners/b3.png")
                    .put("landing_url", "https://help-site.example/home/offers").put("landingType", 1).put("is_new", 0));
        }
        HomeActivity home = logInToHome();
        View offer = home.findViewById(R.id.home_banner);
        // The banner becomes visible only once Home's loads finish, so the test settles until it
        // shows or 100 rounds pass, then asserts.
        for (int i = 0; i < 100 && offer.getVisibility() != View.VISIBLE; i++) {
            settle();
        }
        assertEquals(View.VISIBLE, offer.getVisibility());
        assertNotNull(offer.findViewById(R.id.banner_img));
    }

    /** Upcoming cards head each day once: a second match on the same day shows no heading. */
    @Test
    public void upcomingCardsHeadEachDayOnce() throws Exception {
        synchronized (Backend.state()) {
            JSONObject m1 = Backend.state().matches.get("m1");
            // Starting m2 one minute after m1 puts both matches on one day, so only the first card
            // should carry the date heading.
            Backend.state().matches.get("m2").put("start", m1.getLong("start") + 60);
        }
        HomeActivity home = logInToHome();
        RecyclerView upcoming = home.findViewById(R.id.home_upcoming_recycler);
        View first = card(upcoming, "Harbour Hawks");
        View second = card(upcoming, "River Rhinos");
        assertEquals(View.VISIBLE, first.findViewById(R.id.element_home_card_date_heading).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.element_home_card_date_heading).getVisibility());
    }

    /**
     * My Matches heads the user's matches by state (a join shows after a pull-to-refresh), counts
     * the contests joined, shows a finished match's winnings, and opens a started match on the
     * match screen and one still to start in the lobby.
     */
    @Test
    public void myMatchesGroupsTheUsersMatchesByStateAndRoutesByStart() throws Exception {
        HomeActivity home = logInToHome();
        // Page 1 of the view pager holds My Matches; its list is looked up only after the switch.
        home.viewPager.setCurrentItem(1);
        RecyclerView mine = home.findViewById(R.id.fragment_my_matches_recycler_view);
        View live = card(mine, "Live");
        // The assertion message is the card's full text list, so a failure shows what the card did
        // say.
        assertTrue(texts(live).toString(), texts(live).contains("3 Running Contests"));
        card(mine, "Finished Matches");
        // The finished card is found by its winnings of ₹45, and its other texts must then name
        // the match.
        assertTrue(texts(card(mine, "₹45")).contains("5th ODI, Northern T20 Cup"));
        card(mine, "See all completed matches").performClick();
        assertEquals(FinishedMatchesActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        Intent match = tap(home, live);
        assertEquals(MatchActivity.class.getName(), match.getComponent().getClassName());
        assertEquals("m4", match.getStringExtra("mf"));

        synchronized (Backend.state()) {
            // Adding an entry for the current user to contest c1 joins them to a contest of m1,
            // which My Matches shows only after the refresh below.
            Backend.state().contests.get("c1").put("entries", new org.json.JSONArray()
                    .put(new JSONObject().put("team_id", "9").put("user_id", Backend.state().user.getString("uuid"))));
        }
        SwipeRefreshLayout pull = home.findViewById(R.id.my_matches_swipe_refresh);
        // SwipeRefreshLayout offers no public way to fire its listener, so the private mListener
        // field is read by reflection and onRefresh is called as a pull would; renaming that field
        // in the library breaks this step.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        View upcoming = card(mine, "Upcoming Matches");
        assertTrue(texts(upcoming).toString(), texts(upcoming).contains("1 Contest Joined"));
        Intent lobby = tap(home, upcoming);
        assertEquals(ChooseContestActivity.class.getName(), lobby.getComponent().getClassName());
        assertEquals("m1", lobby.getStringExtra("mf"));
    }

    /** A match tapped in the completed list opens on the match screen as finished. */
    @Test
    public void aCompletedMatchOpensAsFinished() throws Exception {
        HomeActivity home = logInToHome();
        home.viewPager.setCurrentItem(1);
        card(home.findViewById(R.id.fragment_my_matches_recycler_view), "See all completed matches").performClick();
        // Robolectric does not launch started activities, so the intent Home started is built into
        // the finished-matches screen by hand.
        FinishedMatchesActivity finished = Robolectric.buildActivity(FinishedMatchesActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // m5: one contest joined, its winnings settled
        View m5 = card(finished.findViewById(R.id.my_matches_finished_recycler), "Summit Lions");
        assertTrue(texts(m5).toString(), texts(m5).contains("1 Contest Joined"));
        m5.findViewById(R.id.home_card_match).performClick();
        Intent match = shadowOf(finished).getNextStartedActivity();
        assertEquals("m5", match.getStringExtra("mf"));
        // The status extra "2" is what tells the match screen this match is finished.
        assertEquals("2", match.getStringExtra("status"));
    }
}
