/*
 * Robolectric tests that run Home's login sheet against a local backend. enterCode types a phone
 * number, ticks the age box, asks for a code, reads the code the backend sent and types it digit
 * by digit. homeAgain then drains started intents until Home is started again, and checks that the
 * sheet closed and the app is logged in. The seed-user test needs only that round trip. The
 * sign-up test fills the details screen, then builds the bonus card from the captured intent and
 * follows its reveal to the credited wallet.
 */
package in.telnetec.fantasy.BottomSheets.LoginSignup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.LoginSteps.settle;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import backend.Backend;
import backend.LoginRoutes;

import in.telnetec.fantasy.Home.HomeActivity;
import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.signupbonus.ScratchView;
import in.telnetec.fantasy.signupbonus.SignupBonusActivity;

import com.airbnb.lottie.LottieAnimationView;

import java.net.URI;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** J2: a logged-out Home opens the login sheet, which logs in or signs up and reopens Home. */
@RunWith(RobolectricTestRunner.class)
public class LoginSignupBottomSheetTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start(URI.create(System.getProperty("fantasy.backend")).getPort());
        // the device's own id, as every device has
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5e11d3a0c4f29b17");
        // the device plays the app's sounds (Home's count-up, the bonus card's popper)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Home logged out: its sheet, the number typed, the age box ticked, the sent code typed. */
    private static HomeActivity enterCode(String num) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LoginSignupBottomSheet sheet = home.loginSheet;
        assertTrue(sheet.isShowing());
        sheet.mobileInput.setText(num);
        sheet.termsCheckBox.setChecked(true);
        sheet.actionCard.performClick();
        // settle() repeats, up to 100 rounds, until the send-code reply moves the sheet to screen
        // 2, where the code boxes are filled.
        for (int i = 0; i < 100 && sheet.currentScreen != 2; i++) {
            settle();
        }
        // The backend's state keeps the code it sent to this number, so the test types the real
        // code without any message.
        String code = LoginRoutes.sentOtp(Backend.state(), num);
        for (int i = 0; i < 6; i++) {
            // Each of the six boxes gets one character of the code, in order.
            sheet.otpEditTexts[i].setText(code.substring(i, i + 1));
        }
        sheet.actionCard.performClick();
        return home;
    }

    /** Home reopened, logged in, once the sheet closed: the screens Home then opened, by class name. */
    private static Map<String, Intent> homeAgain(HomeActivity home) throws Exception {
        Map<String, Intent> opened = new HashMap<>();
        // Started intents are drained every round and keyed by class name, so a later start of the
        // same screen replaces an earlier one. The loop ends once Home has been started.
        for (int i = 0; i < 100 && !opened.containsKey(HomeActivity.class.getName()); i++) {
            settle();
            for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null) {
                    opened.put(next.getComponent().getClassName(), next);
                }
            }
        }
        assertTrue("Home did not reopen", opened.containsKey(HomeActivity.class.getName()));
        assertFalse(home.loginSheet.isShowing());
        assertTrue(((MyApplication) home.getApplication()).isLoggedIn());
        return opened;
    }

    @Test
    public void theSeedUserLogsInFromHomesSheet() throws Exception {
        // This number belongs to an account the backend already holds, so entering the code alone
        // brings Home back logged in.
        homeAgain(enterCode("9876500001"));
    }

    @Test
    public void aNewNumberSignsUpInTheSheet() throws Exception {
        HomeActivity home = enterCode("9876500008");
        LoginSignupBottomSheet sheet = home.loginSheet;
        // A number the backend does not know leads to screen 3 instead of an immediate login.
        for (int i = 0; i < 100 && sheet.currentScreen != 3; i++) {
            settle();
        }
        sheet.nameField.setText("Meera Iyer");
        sheet.emailField.setText("meera@");
        // An email with nothing after the at sign must be refused: the backend account stays not
        // signed up.
        sheet.actionCard.performClick();
        assertFalse(LoginRoutes.accountOf(Backend.state(), "9876500008").getBoolean("signed_up"));
        sheet.emailField.setText("meera@example.com");
        // The referral code TEST1001 ends up stored as referred_by "1001", as asserted below.
        sheet.referralField.setText("TEST1001");
        sheet.actionCard.performClick();
        Intent bonus = homeAgain(home).get(SignupBonusActivity.class.getName());
        JSONObject account = LoginRoutes.accountOf(Backend.state(), "9876500008");
        assertEquals("Meera Iyer", account.getString("name"));
        assertEquals("1001", account.getString("referred_by"));

        // the new account's bonus card over Home: the tick, then who referred it, then the card,
        // whose reveal credits the bonus with the referral's share once
        assertNotNull("no sign-up bonus card after the sheet", bonus);
        // Robolectric records the started intent but does not launch it, so the card's activity is
        // built here from that intent.
        SignupBonusActivity card = Robolectric.buildActivity(SignupBonusActivity.class, bonus).setup().get();
        TextView referredBy = card.findViewById(R.id.referral_bonus_referred_by_text);
        LottieAnimationView tick = card.findViewById(R.id.tick_lottie_signupbonus);
        // The referral line stays empty until the tick has played. The loop therefore advances the
        // main looper 100 ms at a time, up to 100 rounds, until text appears.
        for (int i = 0; i < 100 && referredBy.getText().length() == 0; i++) {
            // the tests' windows count as hidden to their views, so the tick is told that it
            // shows, as the system tells it on a device; then it plays to its end
            tick.onVisibilityAggregated(true);
            settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("Referred by Test Player", referredBy.getText().toString());
        // Next shows the card, whose prize line must already read the 50-rupee bonus before any
        // reveal.
        card.findViewById(R.id.activity_signup_bonus_next_button).performClick();
        assertEquals("\u20B950", ((TextView) card.findViewById(R.id.scratchcard_interstitial_prize_line2)).getText().toString());
        ((ScratchView) card.findViewById(R.id.scratch_view)).revealListener.onReveal();
        // Waits up to 100 settle rounds for the bonus to show as claimed. The wallet's bonus must
        // then be 50.0, within 0.001.
        for (int i = 0; i < 100 && !account.getBoolean("signup_bonus_claimed"); i++) {
            settle();
        }
        assertEquals(50.0, account.getJSONObject("wallet").getDouble("bonus"), 0.001);
        // Claim must close the card, so the activity is expected to be finishing.
        card.findViewById(R.id.activity_signup_bonus_claim_reward_button).performClick();
        assertTrue(card.isFinishing());
    }
}
