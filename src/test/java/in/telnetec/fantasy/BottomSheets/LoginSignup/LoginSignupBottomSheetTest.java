package in.telnetec.fantasy.BottomSheets.LoginSignup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.LoginSteps.settle;

import android.content.Intent;
import android.provider.Settings;

import backend.Backend;
import backend.LoginRoutes;

import in.telnetec.fantasy.Home.HomeActivity;
import in.telnetec.fantasy.MyApplication;

import java.net.URI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J2: a logged-out Home opens the login sheet, which logs in or signs up and reopens Home. */
@RunWith(RobolectricTestRunner.class)
public class LoginSignupBottomSheetTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start(URI.create(System.getProperty("fantasy.backend")).getPort());
        // the device's own id, as every device has
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5e11d3a0c4f29b17");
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
        for (int i = 0; i < 100 && sheet.currentScreen != 2; i++) {
            settle();
        }
        String code = LoginRoutes.sentOtp(Backend.state(), num);
        for (int i = 0; i < 6; i++) {
            sheet.otpEditTexts[i].setText(code.substring(i, i + 1));
        }
        sheet.actionCard.performClick();
        return home;
    }

    private static Intent homeAgain(HomeActivity home) throws Exception {
        Intent next = null;
        for (int i = 0; i < 100 && ((next = shadowOf(home).getNextStartedActivity()) == null || next.getComponent() == null); i++) {
            settle();
        }
        assertNotNull("Home did not reopen", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(home.loginSheet.isShowing());
        assertTrue(((MyApplication) home.getApplication()).isLoggedIn());
        return next;
    }

    @Test
    public void theSeedUserLogsInFromHomesSheet() throws Exception {
        homeAgain(enterCode("9876500001"));
    }

    @Test
    public void aNewNumberSignsUpInTheSheet() throws Exception {
        HomeActivity home = enterCode("9876500008");
        LoginSignupBottomSheet sheet = home.loginSheet;
        for (int i = 0; i < 100 && sheet.currentScreen != 3; i++) {
            settle();
        }
        sheet.nameField.setText("Meera Iyer");
        sheet.emailField.setText("meera@");
        sheet.actionCard.performClick();
        assertFalse(LoginRoutes.accountOf(Backend.state(), "9876500008").getBoolean("signed_up"));
        sheet.emailField.setText("meera@example.com");
        sheet.referralField.setText("TEST1001");
        sheet.actionCard.performClick();
        homeAgain(home);
        assertEquals("Meera Iyer", LoginRoutes.accountOf(Backend.state(), "9876500008").getString("name"));
        assertEquals("1001", LoginRoutes.accountOf(Backend.state(), "9876500008").getString("referred_by"));
    }
}
