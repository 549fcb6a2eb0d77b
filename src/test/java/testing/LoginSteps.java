/*
 * Drives LoginSignupActivity as a user would, pumping the paused main looper between steps so
 * backend answers get delivered. askForCode fills in the number and the age box, taps once, then
 * waits for screenState 2. enterCode builds on it by reading the code the backend recorded for
 * that number and tapping again. loggedIn skips the screen entirely by writing the preferences a
 * finished login leaves.
 */
package testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import app.prefs.PrefsHelper;

import backend.Backend;
import backend.LoginRoutes;

import in.telnetec.fantasy.LoginSignup.LoginSignupActivity;
import in.telnetec.fantasy.R;

import org.robolectric.Robolectric;

/** The login screen's steps as a user takes them, for the tests that begin with a login. */
public final class LoginSteps {
    /**
     * No instances; every helper is static.
     */
    private LoginSteps() {
    }

    /** Lets the backend answer and the main looper deliver it. */
    public static void settle() throws InterruptedException {
        Thread.sleep(50);
        // Robolectric's main looper is paused, so callbacks posted to it run only here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The same, this many times. */
    public static void settle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            settle();
        }
    }

    /** The preferences a finished login leaves: the account's uuid, the session token, logged in. */
    public static void loggedIn(Context context, String uuid, String token) {
        PrefsHelper.putStringPref(context, "loginPrefs", "uuid", uuid);
        PrefsHelper.putStringPref(context, "loginPrefs", "token", token);
        // isLoggedIn is written last, after the uuid and token it goes with.
        PrefsHelper.putBooleanPref(context, "loginPrefs", "isLoggedIn", true);
    }

    /** The login screen (opened by the given intent, or plainly): number typed, age box ticked, code asked for. */
    public static LoginSignupActivity askForCode(Intent intent, String num) throws Exception {
        LoginSignupActivity login = Robolectric.buildActivity(LoginSignupActivity.class, intent).setup().get();
        // the user taps the number field: it takes the focus
        login.mobileEdit.requestFocus();
        ((EditText) login.findViewById(R.id.mobile_number_edit_text)).setText(num);
        ((CheckBox) login.findViewById(R.id.checkbox_age)).setChecked(true);
        // This tap asks for the code. The loop waits up to 200 rounds, about ten seconds, for
        // screenState to reach 2, then returns either way.
        login.getInButtonCard.performClick();
        for (int i = 0; i < 200 && login.screenState != 2; i++) {
            settle();
        }
        return login;
    }

    /** ...then the code the server sent (the SMS) typed and Verify tapped. */
    public static LoginSignupActivity enterCode(Intent intent, String num) throws Exception {
        LoginSignupActivity login = askForCode(intent, num);
        // The code is read as soon as askForCode returns, so it depends on that wait having seen
        // the answer arrive.
        login.fillOtpBoxes(LoginRoutes.sentOtp(Backend.state(), num));
        login.getInButtonCard.performClick();
        // Returned without settling, so the caller must settle to let the verification answer
        // arrive.
        return login;
    }
}
