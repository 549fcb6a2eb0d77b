/*
 * Tests login, sign-up, the name-and-email form and the sign-up bonus against a live local backend
 * that is started and stopped around each test. setUp fixes the device's ANDROID_ID, so every
 * sign-up in a test comes from the same device. The helpers poll with LoginSteps.settle. next
 * takes the next started activity, opened gathers every activity started in one burst, and
 * enterCode goes through the number and code steps. Accounts are read straight from backend state
 * through LoginRoutes, and each test uses its own phone numbers.
 */
package in.telnetec.fantasy.LoginSignup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.LoginSteps.settle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.prefs.PrefsHelper;

import backend.Backend;
import backend.LoginRoutes;

import in.telnetec.fantasy.Home.HomeActivity;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.signupbonus.ScratchView;
import in.telnetec.fantasy.signupbonus.SignupBonusActivity;
import in.telnetec.fantasy.signupbonus.SignupRevealRunnable;

import testing.LoginSteps;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J1 log in and sign up, J3 name and email, J25 the sign-up bonus: the seed user's number logs in
 * with the code the server sends; a new number gets the referral form, then the name-and-email
 * screen, Home, and the scratch card that claims the bonus.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginSignupActivityTest {
    private Backend backend;

    @Before
    public void setUp() {
        // Only the port of the fantasy.backend URI is used.
        backend = Backend.start(URI.create(System.getProperty("fantasy.backend")).getPort());
        // the device's own id, as every device has
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5e11d3a0c4f29b17");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls for up to 100 rounds and returns null if nothing started. getNextStartedActivity
     * removes the intent from the queue, so each started activity is returned only once.
     */
    private static Intent next(Activity activity) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 100 && (next = shadowOf(activity).getNextStartedActivity()) == null; i++) {
            settle();
        }
        return next;
    }

    /** The screens the activity opened, by class name, once one is open. */
    private static Map<String, Intent> opened(Activity activity) throws InterruptedException {
        // Drains every queued start in each round and stops after the first round that found any,
        // so a screen that starts later is missed. Intents without a component are skipped, and a
        // second start of the same class replaces the first.
        Map<String, Intent> opened = new HashMap<>();
        for (int i = 0; i < 100 && opened.isEmpty(); i++) {
            settle();
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null) {
                    opened.put(next.getComponent().getClassName(), next);
                }
            }
        }
        return opened;
    }

    private static JSONObject account(String num) throws Exception {
        return LoginRoutes.accountOf(Backend.state(), num);
    }

    /** Types the number, asks for the code and types the one the server sent. */
    private static LoginSignupActivity enterCode(String num) throws Exception {
        // Then waits until the screen reaches state 3 (the referral form, as signUp relies on) or
        // has started an activity (Home for a known number). peek leaves that intent queued for
        // next.
        LoginSignupActivity login = LoginSteps.enterCode(null, num);
        for (int i = 0; i < 100 && login.screenState != 3 && shadowOf(login).peekNextStartedActivity() == null; i++) {
            settle();
        }
        return login;
    }

    @Test
    public void theSentCodeLogsTheUserInAndOpensHome() throws Exception {
        LoginSignupActivity login = enterCode("9876500001");
        Intent next = next(login);
        assertNotNull("nothing opened after the code", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The logged-in user's uuid is stored under loginPrefs/uuid.
        assertEquals(Backend.state().user.getString("uuid"), PrefsHelper.getStringPref(login, "loginPrefs", "uuid", ""));
    }

    @Test
    public void aWrongCodeKeepsTheUserOnTheLoginScreen() throws Exception {
        LoginSignupActivity login = LoginSteps.askForCode(null, "9876500001");
        // sentOtp reads the code the backend recorded for this number, so the test can choose a
        // different one.
        String code = LoginRoutes.sentOtp(Backend.state(), "9876500001");
        login.fillOtpBoxes(code.equals("000000") ? "111111" : "000000");
        login.getInButtonCard.performClick();
        // Runs all 40 rounds, because success would be an activity start and there is nothing else
        // to wait for.
        for (int i = 0; i < 40; i++) {
            settle();
        }
        assertNull(shadowOf(login).getNextStartedActivity());
        // No activity is started and the screen stays in state 2 rather than moving on.
        assertEquals(2, login.screenState);
    }

    /** With no connection when the code is sent, the user is told so and can tap Verify again. */
    @Test
    public void aCodeSentWithoutAConnectionSaysSoAndCanBeSentAgain() throws Exception {
        LoginSignupActivity login = LoginSteps.askForCode(null, "9876500001");
        String code = LoginRoutes.sentOtp(Backend.state(), "9876500001");
        // The port is saved and the backend stopped, so the Verify call cannot connect. Clearing
        // the dialogs makes the latest dialog the one caused by this failure.
        int port = backend.port();
        backend.stop();
        ShadowDialog.reset();
        login.fillOtpBoxes(code);
        login.getInButtonCard.performClick();
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            settle();
        }
        // Restarting on the same port and reassigning the field lets tearDown stop the new
        // backend.
        backend = Backend.start(port);
        assertNotNull("no message after the failed send", ShadowDialog.getLatestDialog());
        assertEquals("Cannot connect to Internet.\nPlease check your connection!",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // The button is enabled again, so the user can tap Verify once more, still in state 2.
        assertTrue(login.getInButtonCard.isEnabled());
        assertEquals(2, login.screenState);
    }

    /** A new number up to the referral form, then the given referral code and Continue. */
    private static LoginSignupActivity signUp(String num, String referral) throws Exception {
        // The title check proves the number is new, because only a new number reaches the referral
        // form. Continue is tapped without waiting for its answer.
        LoginSignupActivity login = enterCode(num);
        assertEquals("Referred by a friend?", login.titleText.getText().toString());
        login.referralEdit.setText(referral);
        login.getInButtonCard.performClick();
        return login;
    }

    @Test
    public void aNewNumberSignsUpWithAReferralCodeAndGivesItsNameAndEmail() throws Exception {
        LoginSignupActivity login = signUp("9876500002", "TEST1001");
        Intent nameEmail = next(login);
        assertNotNull("nothing opened after the sign-up", nameEmail);
        assertEquals(NameEmailActivity.class.getName(), nameEmail.getComponent().getClassName());
        // Code TEST1001 stores the account as referred_by "1001".
        assertEquals("1001", account("9876500002").getString("referred_by"));

        NameEmailActivity form = Robolectric.buildActivity(NameEmailActivity.class, nameEmail).setup().get();
        form.fullNameEditText.setText("Asha");
        form.lastNameEditText.setText("Rao");
        form.getInButton.performClick();
        // The first click, with no email, only moves the form on. The invalid address then shows
        // its message in nameErrorText, the same view the form uses for its errors.
        form.emailEditText.setText("asha@");
        form.getInButton.performClick();
        assertEquals(View.VISIBLE, form.nameErrorText.getVisibility());
        assertEquals("Not a valid email address. eg: abc@xyz.com", form.nameErrorText.getText().toString());
        form.emailEditText.setText("asha@example.com");
        form.getInButton.performClick();
        // Home and the bonus screen start together, so opened collects both. The referred
        // sign-up's bonus intent carries "50".
        Map<String, Intent> opened = opened(form);
        assertTrue("Home did not open after the email", opened.containsKey(HomeActivity.class.getName()));
        assertEquals("Asha Rao", account("9876500002").getString("name"));
        assertEquals("asha@example.com", account("9876500002").getString("email"));
        Intent bonus = opened.get(SignupBonusActivity.class.getName());
        assertEquals("50", bonus.getStringExtra("amountCredit"));
    }

    @Test
    public void theScratchCardClaimsTheBonusOnce() throws Exception {
        Intent nameEmail = next(signUp("9876500003", ""));
        NameEmailActivity form = Robolectric.buildActivity(NameEmailActivity.class, nameEmail).setup().get();
        form.fullNameEditText.setText("Ravi");
        form.getInButton.performClick();
        form.emailEditText.setText("ravi@example.com");
        form.getInButton.performClick();
        Intent bonus = opened(form).get(SignupBonusActivity.class.getName());

        // the device plays the card's sound
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        SignupBonusActivity card = Robolectric.buildActivity(SignupBonusActivity.class, bonus).setup().get();
        assertFalse(card.isFinishing());
        assertEquals("\u20B925", ((TextView) card.findViewById(R.id.scratchcard_interstitial_prize_line2)).getText().toString());
        // the card's size and what the finger clears of its cover: the tests' graphics mode plays
        // no tick animation (the start's does) and draws no pixels
        ScratchView scratch = card.findViewById(R.id.scratch_view);
        // Measuring and laying out at 400×400 gives the view its size. Every pixel of
        // scratchBitmap is then made transparent, so the cover counts as cleared.
        scratch.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        scratch.layout(0, 0, 400, 400);
        for (int x = 0; x < scratch.scratchBitmap.getWidth(); x++) {
            for (int y = 0; y < scratch.scratchBitmap.getHeight(); y++) {
                scratch.scratchBitmap.setPixel(x, y, Color.TRANSPARENT);
            }
        }
        // A down, move and up stroke from (1,1) to (40,40) completes the scratch, which makes the
        // card claim the bonus from the backend. The test polls the account until the claim is
        // recorded.
        long t = SystemClock.uptimeMillis();
        scratch.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        scratch.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 40, 40, 0));
        scratch.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 40, 40, 0));
        for (int i = 0; i < 100 && !account("9876500003").getBoolean("signup_bonus_claimed"); i++) {
            settle();
        }
        // The unreferred sign-up credits 25 to the wallet's bonus, matching the ₹25 shown on the
        // card.
        assertEquals(25.0, account("9876500003").getJSONObject("wallet").getDouble("bonus"), 0.001);
        card.findViewById(R.id.activity_signup_bonus_claim_reward_button).performClick();
        assertTrue(card.isFinishing());
        // a second claim: the server refuses it and the wallet keeps one bonus
        new SignupRevealRunnable(card).run();
        for (int i = 0; i < 20; i++) {
            settle();
        }
        assertEquals(25.0, account("9876500003").getJSONObject("wallet").getDouble("bonus"), 0.001);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void referralErrorsKeepTheFormAndSkippingSignsUpWithoutOne() throws Exception {
        // a phone's screen is in touch mode: nothing has the focus until the user taps a field
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // NOPE99 is not a valid referral code. The test polls until the error shows, then checks
        // that nothing started and the account is not yet signed up.
        LoginSignupActivity login = signUp("9876500004", "NOPE99");
        for (int i = 0; i < 100 && login.referralErrorText.getVisibility() != View.VISIBLE; i++) {
            settle();
        }
        assertEquals("Not a valid referral code", login.referralErrorText.getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(account("9876500004").getBoolean("signed_up"));

        // Skip shows inside the window (the panel above kept its height from the number step) and
        // a finger's tap on it goes on
        View window = login.getWindow().getDecorView();
        // getLocationInWindow gives Skip's top-left corner, and its bottom edge must not pass the
        // decor view's height on this 360×640 dp screen.
        int[] at = new int[2];
        login.skipButtonCard.getLocationInWindow(at);
        assertTrue("Skip ends at " + (at[1] + login.skipButtonCard.getHeight()), at[1] + login.skipButtonCard.getHeight() <= window.getHeight());
        long t = SystemClock.uptimeMillis();
        // The tap is sent to the window at Skip's centre rather than through performClick, so a
        // view overlapping Skip would catch it and the test would fail.
        float x = at[0] + login.skipButtonCard.getWidth() / 2f, y = at[1] + login.skipButtonCard.getHeight() / 2f;
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(NameEmailActivity.class.getName(), next(login).getComponent().getClassName());
        assertTrue(account("9876500004").getBoolean("signed_up"));
        // Skipping signs the account up with no referred_by field.
        assertFalse(account("9876500004").has("referred_by"));
    }

    @Test
    public void aThirdAccountOnOneDeviceIsBanned() throws Exception {
        // next waits for each of the first two sign-ups to reach the name form, so both finish
        // before the third. All three use the ANDROID_ID set in setUp.
        next(signUp("9876500005", ""));
        next(signUp("9876500006", ""));
        LoginSignupActivity third = signUp("9876500007", "");
        // The test polls until the screen has created its banned dialog, then checks that the
        // third account was not signed up.
        for (int i = 0; i < 100 && third.bannedDialog == null; i++) {
            settle();
        }
        assertTrue(third.bannedDialog.isShowing());
        assertEquals("SignUp failed!", ((TextView) third.bannedDialog.findViewById(R.id.declaration_heading)).getText().toString());
        assertFalse(account("9876500007").getBoolean("signed_up"));
    }

    @Test
    public void maintenanceSendsNoCode() throws Exception {
        // With the backend marked down, the login screen is built and the number is entered with
        // the age box ticked, as a user would.
        LoginRoutes.setDown(Backend.state(), true);
        LoginSignupActivity login = Robolectric.buildActivity(LoginSignupActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.mobile_number_edit_text)).setText("9876500001");
        ((CheckBox) login.findViewById(R.id.checkbox_age)).setChecked(true);
        login.getInButtonCard.performClick();
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            settle();
        }
        // The screen stays in state 1 and the backend records no code for the number.
        assertEquals("Maintenance is in progress", ShadowToast.getTextOfLatestToast());
        assertEquals(1, login.screenState);
        assertNull(LoginRoutes.sentOtp(Backend.state(), "9876500001"));
    }
}
