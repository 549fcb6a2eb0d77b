package in.telnetec.fantasy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;


import app.prefs.PrefsHelper;

import in.telnetec.fantasy.Home.HomeActivity;
import in.telnetec.fantasy.LoginSignup.LoginSignupActivity;
import in.telnetec.fantasy.Utils.IntermediateActivity;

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
        app = (MyApplication) RuntimeEnvironment.getApplication();
    }

    private void setNetworkCountry(String iso) {
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setNetworkCountryIso(iso);
    }

    // The user allows the location prompt; with no fix, the network country decides.
    private SplashActivity launch() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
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
        assertTrue(splash.isFinishing());
        // the login screen opens on its phone-number entry
        LoginSignupActivity login = Robolectric.buildActivity(LoginSignupActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.mobile_number_edit_text).getVisibility());
    }

    @Test
    public void loggedInUserInIndiaGoesHome() {
        setNetworkCountry("in");
        // saved as the login flow saves them
        PrefsHelper.putStringPref(app, "loginPrefs", "uuid", "u-1");
        PrefsHelper.putStringPref(app, "loginPrefs", "token", "t-1");
        PrefsHelper.putBooleanPref(app, "loginPrefs", "isLoggedIn", true);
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
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.not_in_india_layout).getVisibility());
        splash.findViewById(R.id.close_button).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aLinkOpensSplashWithItsAddress() {
        Uri link = Uri.parse("https://share.example/home/match-inside?key=m1");
        Intent view = new Intent(Intent.ACTION_VIEW, link).setPackage(app.getPackageName());
        ActivityInfo handler = app.getPackageManager().resolveActivity(view, 0).activityInfo;
        assertEquals(IntermediateActivity.class.getName(), handler.name);
        IntermediateActivity entry = Robolectric.buildActivity(IntermediateActivity.class, view).setup().get();
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link, next.getData());
        assertTrue(entry.isFinishing());
    }
}
