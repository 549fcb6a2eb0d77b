/*
 * Checks Home's in-app update path against a local test backend and a logged-in session, in two
 * passes. The first pass uses whatever update manager Home builds itself, and it offers nothing.
 * The second swaps in Play Core's FakeAppUpdateManager, which reports a flexible update. Home's
 * public fields stand in for the remote-config decision, and isUpdateChecking is cleared before
 * every checkForAppUpdate call. The lastUpdateShow time in the "updates" preferences shows whether
 * an offer was made, and the dialog state shows whether a repeat is held back.
 */
package in.telnetec.fantasy.Home;

import static in.telnetec.fantasy.Profile.MyProfileActivityTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;

import backend.Backend;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;

import in.telnetec.fantasy.Profile.MyProfileActivityTest;

import java.net.URI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J28: Home's in-app update check, against the host's store (none here) and a store that has one. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // The backend port is read from the fantasy.backend system property, so the app and the
        // test server agree on one address; URI.create throws if the property is unset.
        backend = Backend.start(URI.create(System.getProperty("fantasy.backend")).getPort());
        MyProfileActivityTest.logIn();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void anUpdateIsOfferedOnlyWhenTheStoreReportsOne() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        // A fixed twenty settle rounds let Home's startup work run before the test overwrites its
        // update flags; this is an allowance, not a wait on a condition.
        for (int i = 0; i < 20; i++) {
            settle();
        }
        // remote config asks for a newer version than the installed one (1): a soft update
        home.noUpdateNeeded = false;
        home.isSoftUpdate = true;
        // Cleared before each check below so that every call starts as though no check were
        // already under way.
        home.isUpdateChecking = false;
        home.checkForAppUpdate();
        for (int i = 0; i < 20; i++) {
            settle();
        }
        SharedPreferences updates = home.getSharedPreferences("updates", 0);
        assertEquals("the host has no store, so nothing is offered", 0, updates.getLong("lastUpdateShow", 0));

        FakeAppUpdateManager store = new FakeAppUpdateManager(home);
        // Version code 2 is above the installed 1, so the fake store reports a flexible update for
        // Home to offer.
        store.setUpdateAvailable(2, AppUpdateType.FLEXIBLE);
        home.appUpdateManager = store;
        home.isUpdateChecking = false;
        home.checkForAppUpdate();
        settle();
        assertTrue(store.isConfirmationDialogVisible());
        // Showing the dialog also stamps lastUpdateShow, which is what holds back the third check.
        assertTrue(updates.getLong("lastUpdateShow", 0) > 0);
        // offered once in six hours
        store.userRejectsUpdate();
        home.isUpdateChecking = false;
        home.checkForAppUpdate();
        settle();
        assertFalse(store.isConfirmationDialogVisible());
    }
}
