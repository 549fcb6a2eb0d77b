/*
 * Shared base for the wallet tests. Before each test it starts the backend on the port taken from
 * the fantasy.backend system property and logs the seed user in through the login screen; after
 * each test it stops the backend. Its static helpers pump the main looper after short sleeps, so
 * replies from other threads get handled, and wait for a screen to start its next activity.
 */
package in.telnetec.fantasy.Payment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import backend.Backend;

import com.facebook.internal.FacebookInitProvider;

import in.telnetec.fantasy.LoginSignup.LoginSignupActivity;
import in.telnetec.fantasy.R;

import testing.LoginSteps;

import java.net.URI;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

/** The wallet tests' backend and the seed user logged in through the login screen; their waits. */
abstract class WalletSession {
    /**
     * The seed user's number, entered at login. The add money test also puts it on the KYC
     * restricted list.
     */
    static final String NUMBER = "9876500001";
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // Only the port of the property's URI is used.
        backend = Backend.start(URI.create(System.getProperty("fantasy.backend")).getPort());
        logIn();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    static void logIn() throws Exception {
        // the host creates the providers that the libraries' manifests declare (Robolectric does not)
        Robolectric.setupContentProvider(FacebookInitProvider.class, "in.telnetec.fantasy.FacebookInitProvider");
        LoginSignupActivity login = LoginSteps.enterCode(null, NUMBER);
        // Taking Home's intent off the login screen's queue keeps it from being mistaken for a
        // later screen's start.
        started(login); // Home, which these tests leave aside
    }

    static void settle() throws InterruptedException {
        // The sleep gives other threads time to post their replies before idle runs everything
        // queued on the main looper.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void settle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            settle();
        }
    }

    /** The next activity that the screen starts, waiting for the backend's answers. */
    static Intent started(Activity activity) throws InterruptedException {
        // This waits up to 200 settles, about ten seconds. Peek leaves the intent queued, then get
        // removes it, and the result is null if nothing started.
        for (int i = 0; i < 200 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            settle();
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Twenty settles after setup let the screen's first backend calls answer before the caller
        // reads it.
        settle(20);
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
