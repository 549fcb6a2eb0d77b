/*
 * Robolectric tests for the app's entry points. They cover SplashActivity launched as the
 * package's launcher, and outside links that resolve to IntermediateActivity, which hands them on
 * to Splash. Before launching, each test sets the network country through the TelephonyManager
 * shadow and, where needed, a saved login through LoginSteps.loggedIn, because Splash picks its
 * next screen from those two. launch grants location so Splash gets past the prompt and falls back
 * to the network country. follow builds both screens in turn and collects every intent Splash
 * started, keyed by class name.
 */
package in.telnetec.fantasy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import backend.Backend;

import in.telnetec.fantasy.ChooseContest.ChooseContestActivity;
import in.telnetec.fantasy.Home.HomeActivity;
import in.telnetec.fantasy.LoginSignup.LoginSignupActivity;
import in.telnetec.fantasy.Payment.YourWalletActivity;
import in.telnetec.fantasy.Utils.IntermediateActivity;
import in.telnetec.fantasy.weeklyleaderboard.WeeklyLeaderboardActivity;

import testing.LoginSteps;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private MyApplication app;

    @Before
    public void setUp() {
        // The test application is the app's MyApplication, so its system services and shadows are
        // the ones the activities use.
        app = (MyApplication) RuntimeEnvironment.getApplication();
    }

    private void setNetworkCountry(String iso) {
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The ISO code set here decides the route: "in" lets Splash go on, "gb" keeps the user on
        // the block screen.
        shadowOf(telephony).setNetworkCountryIso(iso);
    }

    // The user allows the location prompt; with no fix, the network country decides.
    private SplashActivity launch() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // The launcher intent resolved from the package, so Splash opens exactly as the device
        // launcher would open it.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launcher);
        return controller.setup().get();
    }

    @Test
    public void loggedOutUserInIndiaGoesToLogin() {
        setNetworkCountry("in");
        SplashActivity splash = launch();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginSignupActivity.class.getName(), next.getComponent().getClassName());
        // Splash finishes after handing on, so going back does not return to it.
        assertTrue(splash.isFinishing());
        // the login screen opens on its phone-number entry
        LoginSignupActivity login = Robolectric.buildActivity(LoginSignupActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.mobile_number_edit_text).getVisibility());
    }

    @Test
    public void loggedInUserInIndiaGoesHome() {
        setNetworkCountry("in");
        // saved as the login flow saves them
        LoginSteps.loggedIn(app, "u-1", "t-1");
        Intent next = shadowOf(launch()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Home opens on its match tabs
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        assertTrue(home.homeTabs.getTabCount() > 0);
    }

    @Test
    public void outsideIndiaShowsTheBlockWhoseButtonCloses() {
        setNetworkCountry("gb");
        SplashActivity splash = launch();
        // Outside India nothing is started; the block layout shows instead.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.not_in_india_layout).getVisibility());
        splash.findViewById(R.id.close_button).performClick();
        assertTrue(splash.isFinishing());
    }

    /** A link tapped outside the app: the screens IntermediateActivity and then Splash open. */
    private Map<String, Intent> follow(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.getPackageName());
        // The link must resolve to IntermediateActivity through the manifest's filters. Setting
        // the package limits the candidates to this app's activities.
        ActivityInfo handler = app.getPackageManager().resolveActivity(view, 0).activityInfo;
        assertEquals(IntermediateActivity.class.getName(), handler.name);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        IntermediateActivity entry = Robolectric.buildActivity(IntermediateActivity.class, view).setup().get();
        // IntermediateActivity finishes at once after starting Splash with the link.
        assertTrue(entry.isFinishing());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, shadowOf(entry).getNextStartedActivity()).setup().get();
        Map<String, Intent> opened = new HashMap<>();
        // Splash may start several screens, such as Home and the linked one above it. Each is
        // popped and kept by class name, so a repeated class keeps only its last intent.
        for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
            opened.put(next.getComponent().getClassName(), next);
        }
        return opened;
    }

    @Test
    public void aLoggedInUsersLinksOpenTheirScreensOverHome() {
        setNetworkCountry("in");
        LoginSteps.loggedIn(app, "u-1", "t-1");
        String[][] links = {
                {"https://share.example/home/match-inside?key=m1&t1f=t1&t2f=t2", ChooseContestActivity.class.getName()},
                {"https://app.example/home/profile/wallet", YourWalletActivity.class.getName()},
                {"https://fantasy-app.example/wl", WeeklyLeaderboardActivity.class.getName()}};
        for (String[] link : links) {
            Map<String, Intent> opened = follow(link[0]);
            assertTrue(opened.containsKey(HomeActivity.class.getName()));
            // The linked screen receives the link itself as its data.
            assertEquals(Uri.parse(link[0]), opened.get(link[1]).getData());
        }
        // a link no screen takes opens Home with it
        assertEquals("https://app.example/home/nowhere", follow("https://app.example/home/nowhere").get(HomeActivity.class.getName()).getDataString());
    }

    @Test
    public void aLoggedOutUsersLinkWaitsForTheLogin() throws Exception {
        setNetworkCountry("in");
        String link = "https://share.example/referral?ref_code=TEST1001";
        // For a logged-out user, the link travels as the data of the login intent.
        Intent login = follow(link).get(LoginSignupActivity.class.getName());
        assertEquals(link, login.getDataString());
        // Only the login step needs the backend. It is stopped in the finally block even if an
        // assertion fails.
        Backend backend = Backend.start(URI.create(System.getProperty("fantasy.backend")).getPort());
        try {
            // enterCode is given the login intent carrying the link, so the screen runs with it.
            LoginSignupActivity screen = LoginSteps.enterCode(login, "9876500001");
            Intent next = null;
            for (int i = 0; i < 100 && (next = shadowOf(screen).getNextStartedActivity()) == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // After the login succeeds, the screen reopens the held link as an ACTION_VIEW intent
            // with the same data.
            assertEquals(Intent.ACTION_VIEW, next.getAction());
            assertEquals(link, next.getDataString());
        } finally {
            backend.stop();
        }
    }
}
