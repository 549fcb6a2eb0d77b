package in.telnetec.fantasy.LoginSignup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import app.prefs.PrefsHelper;

import backend.Backend;
import backend.LoginRoutes;

import in.telnetec.fantasy.Home.HomeActivity;
import in.telnetec.fantasy.R;

import java.net.URI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J1: log in with a phone number and the code the server sends, and reach Home. */
@RunWith(RobolectricTestRunner.class)
public class LoginSignupActivityTest {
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

    private static void settle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private LoginSignupActivity askForCode() throws Exception {
        LoginSignupActivity login = Robolectric.buildActivity(LoginSignupActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.mobile_number_edit_text)).setText(NUMBER);
        ((CheckBox) login.findViewById(R.id.checkbox_age)).setChecked(true);
        login.getInButtonCard.performClick();
        for (int i = 0; i < 100 && LoginRoutes.sentOtp(Backend.state(), NUMBER) == null; i++) {
            settle();
        }
        settle();
        return login;
    }

    @Test
    public void theSentCodeLogsTheUserInAndOpensHome() throws Exception {
        LoginSignupActivity login = askForCode();
        String code = LoginRoutes.sentOtp(Backend.state(), NUMBER);
        assertNotNull("no code was sent", code);
        login.fillOtpBoxes(code);
        login.getInButtonCard.performClick();
        Intent next = null;
        for (int i = 0; i < 100 && (next = shadowOf(login).getNextStartedActivity()) == null; i++) {
            settle();
        }
        assertNotNull("nothing opened after the code", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Backend.state().user.getString("uuid"), PrefsHelper.getStringPref(login, "loginPrefs", "uuid", ""));
    }

    @Test
    public void aWrongCodeKeepsTheUserOnTheLoginScreen() throws Exception {
        LoginSignupActivity login = askForCode();
        String code = LoginRoutes.sentOtp(Backend.state(), NUMBER);
        login.fillOtpBoxes(code.equals("000000") ? "111111" : "000000");
        login.getInButtonCard.performClick();
        for (int i = 0; i < 40; i++) {
            settle();
        }
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
