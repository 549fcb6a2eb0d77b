package in.telnetec.fantasy.ChooseContest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;
import backend.LoginRoutes;

import in.telnetec.fantasy.LoginSignup.LoginSignupActivity;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.allteams.AllTeamsActivity;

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

/** J5 and J7: the contest lobby of a match, joining a contest with saved teams, switching team. */
@RunWith(RobolectricTestRunner.class)
public class ChooseContestActivityTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(URI.create(System.getProperty("fantasy.backend")).getPort());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("in");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LoginSignupActivity login = Robolectric.buildActivity(LoginSignupActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.mobile_number_edit_text)).setText("9876500001");
        ((CheckBox) login.findViewById(R.id.checkbox_age)).setChecked(true);
        login.getInButtonCard.performClick();
        for (int i = 0; i < 100 && LoginRoutes.sentOtp(Backend.state(), "9876500001") == null; i++) {
            settle();
        }
        settle();
        login.fillOtpBoxes(LoginRoutes.sentOtp(Backend.state(), "9876500001"));
        login.getInButtonCard.performClick();
        for (int i = 0; i < 100 && shadowOf(login).peekNextStartedActivity() == null; i++) {
            settle();
        }
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static void settle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void settle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            settle();
        }
    }

    /** The lobby of match m2 as Home opens it (Home keeps the match's start in the prefs first). */
    private ChooseContestActivity openLobby() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long start;
        synchronized (Backend.state()) {
            start = Backend.state().matches.get("m2").getLong("start") * 1000L;
        }
        app.getSharedPreferences("extras", Context.MODE_PRIVATE).edit().putString("selected_match_timestamp", "" + start).commit();
        Intent intent = new Intent(app, ChooseContestActivity.class).putExtra("mf", "m2").putExtra("t1f", "t3").putExtra("t2f", "t4")
                .putExtra("status", "0").putExtra("ftid", "1").putExtra("seriesType", "1").putExtra("sf", "s2").putExtra("matchNo", "2")
                .putExtra("ocUrl", "");
        ChooseContestActivity lobby = Robolectric.buildActivity(ChooseContestActivity.class, intent).setup().get();
        settle(40);
        return lobby;
    }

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

    /** The first contest card of the lobby's first tab whose texts contain the given one. */
    private static View card(ChooseContestActivity lobby, String text) {
        RecyclerView list = lobby.contestFragments.get(0).contestRecycler;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.entry_btn) != null && texts(row).contains(text)) {
                return row;
            }
        }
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
        assertTrue(row, row.contains("260 spots left") && row.contains("₹1,200") && row.contains("₹39"));
        assertTrue(screen, screen.contains("My Teams (3)"));
    }
}
