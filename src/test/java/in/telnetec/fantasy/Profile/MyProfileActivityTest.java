package in.telnetec.fantasy.Profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.prefs.PrefsHelper;

import backend.Backend;
import backend.LoginRoutes;

import in.telnetec.fantasy.Home.HomeActivity;
import in.telnetec.fantasy.LoginSignup.LoginSignupActivity;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.WebViewActivity;
import in.telnetec.fantasy.tdscertificate.TdsCertificateDownloadActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * J20 the profile (name and email, picture, log out) and J21 the theme and the settings links, from
 * the profile screen that Home's avatar opens, for the seed user logged in on the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MyProfileActivityTest {
    static final String NUMBER = "9876500001";
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(URI.create(System.getProperty("fantasy.backend")).getPort());
        // PrefsHelper keeps its files in statics, which outlive the test's application here
        for (java.lang.reflect.Field f : PrefsHelper.class.getFields()) {
            if (f.getType() == android.content.SharedPreferences.class) {
                f.set(null, null);
            }
        }
        logIn();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    static void settle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The seed user logs in with the code the server sends (the login prefs then hold its session). */
    static void logIn() throws Exception {
        LoginSignupActivity login = Robolectric.buildActivity(LoginSignupActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.mobile_number_edit_text)).setText(NUMBER);
        ((CheckBox) login.findViewById(R.id.checkbox_age)).setChecked(true);
        login.getInButtonCard.performClick();
        for (int i = 0; i < 100 && login.screenState != 2; i++) {
            settle();
        }
        login.fillOtpBoxes(LoginRoutes.sentOtp(Backend.state(), NUMBER));
        login.getInButtonCard.performClick();
        for (int i = 0; i < 100 && shadowOf(login).peekNextStartedActivity() == null; i++) {
            settle();
        }
        // the Home that the login opens is left aside: the tests open the profile as its avatar does
        while (shadowOf(login).getNextStartedActivity() != null) {
            settle();
        }
    }

    static JSONObject account() throws Exception {
        return LoginRoutes.accountOf(Backend.state(), NUMBER);
    }

    /** The profile screen as Home's avatar opens it, once the backend's summary has come. */
    static MyProfileActivity profile() throws Exception {
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyProfileActivity.class)).setup().get();
        for (int i = 0; i < 100 && text(profile.headerView, R.id.withdrawal_account_balance).isEmpty(); i++) {
            settle();
        }
        return profile;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static Dialog edit(MyProfileActivity profile, String name, String email) throws Exception {
        profile.findViewById(R.id.profile_header_edit).performClick();
        Dialog sheet = profile.editProfileDialog;
        ((EditText) sheet.findViewById(R.id.edit_profile_nm)).setText(name);
        ((EditText) sheet.findViewById(R.id.edit_profile_email)).setText(email);
        sheet.findViewById(R.id.bottomsheet_edit_profile_get_in_button).performClick();
        for (int i = 0; i < 20; i++) {
            settle();
        }
        return sheet;
    }

    static Intent next(Activity activity) throws Exception {
        Intent next = null;
        for (int i = 0; i < 100 && (next = shadowOf(activity).getNextStartedActivity()) == null; i++) {
            settle();
        }
        assertNotNull("nothing opened", next);
        return next;
    }

    @Test
    public void nameAndEmailSavedThroughTheProfileReachTheBackendAndShow() throws Exception {
        MyProfileActivity profile = profile();
        assertEquals("Test Player", text(profile.headerView, R.id.profile_header_name));
        assertEquals("\u20B9575.5", text(profile.headerView, R.id.withdrawal_account_balance));
        assertEquals("Complete KYC", text(profile.getWindow().getDecorView(), R.id.activity_my_profile_KYC_header));

        edit(profile, "Ravi Kumar", "ravi.k@mail.example");
        assertEquals("Ravi Kumar", account().getString("name"));
        assertEquals("ravi.k@mail.example", account().getString("email"));
        assertEquals("Ravi Kumar", text(profile.headerView, R.id.profile_header_name));
        assertEquals("ravi.k@mail.example", text(profile.headerView, R.id.profile_header_email));
        // a new email is unverified: the screen offers the check, which mails a link
        assertEquals(View.VISIBLE, profile.headerView.findViewById(R.id.profile_header_section3).getVisibility());
        profile.headerView.findViewById(R.id.profile_header_verify_now).performClick();
        for (int i = 0; i < 100 && !account().has("email_code"); i++) {
            settle();
        }
        assertEquals("ravi.k@mail.example", account().getJSONObject("email_code").getString("email"));
    }

    @Test
    public void theEditSheetRefusesAnEmptyNameAndABadEmail() throws Exception {
        MyProfileActivity profile = profile();
        Dialog sheet = edit(profile, "", "ravi@mail.example");
        assertEquals("Name can not be empty!", text(sheet.getWindow().getDecorView(), R.id.name_error_message));
        sheet = edit(profile, "Ravi", "ravi@");
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.email_error_message).getVisibility());
        assertEquals("Test Player", account().getString("name"));
        assertEquals("test.player@example.com", account().getString("email"));
    }

    @Test
    public void aPickedPictureIsCroppedUploadedAndThenRemoved() throws Exception {
        MyProfileActivity profile = profile();
        // the gallery hands back a picture; the profile opens the crop screen with it
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        profile.findViewById(R.id.profile_header_edit).performClick();
        profile.editProfileDialog.findViewById(R.id.select_profile_image).performClick();
        profile.photoDialog.findViewById(R.id.choose_photo_from_gallery).performClick();
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = next(profile);
        ChangeProfilePicActivity cropScreen = Robolectric.buildActivity(ChangeProfilePicActivity.class, crop).setup().get();
        for (int i = 0; i < 100 && !cropScreen.isImageLoaded; i++) {
            settle();
        }
        cropScreen.next(cropScreen.cropView);
        for (int i = 0; i < 100 && !cropScreen.isFinishing(); i++) {
            settle();
        }
        assertEquals("Profile Pic Updated", ShadowToast.getTextOfLatestToast());
        String avatar = System.getProperty("fantasy.backend") + "/avatars/" + account().getString("uuid");
        assertEquals(200, ((HttpURLConnection) new URL(avatar).openConnection()).getResponseCode());

        profile.findViewById(R.id.profile_header_edit).performClick();
        profile.editProfileDialog.findViewById(R.id.select_profile_image).performClick();
        profile.photoDialog.findViewById(R.id.delete_photo).performClick();
        for (int i = 0; i < 100 && !"Profile Pic Removed".equals(ShadowToast.getTextOfLatestToast()); i++) {
            settle();
        }
        assertEquals(404, ((HttpURLConnection) new URL(avatar).openConnection()).getResponseCode());
    }

    @Test
    public void logOutClearsTheLoginAndOpensTheLoginScreen() throws Exception {
        MyProfileActivity profile = profile();
        profile.findViewById(R.id.profile_logout).performClick();
        AlertDialog confirm = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginSignupActivity.class.getName(), next(profile).getComponent().getClassName());
        assertEquals("", PrefsHelper.getStringPref(profile, "loginPrefs", "token", ""));
        assertTrue(profile.isFinishing());
    }

    @Test
    public void theThemeChoiceIsStoredAndAppliedOnTheNextScreen() throws Exception {
        MyProfileActivity profile = profile();
        profile.findViewById(R.id.profile_theme).performClick();
        profile.themeDialog.findViewById(R.id.element_theme_select_dialog_dark_par).performClick();
        settle();
        assertEquals(1, profile.getSharedPreferences("themes", 0).getInt("currentTheme", 0));
        // the profile opens again over a fresh Home
        Intent again = next(profile);
        assertEquals(MyProfileActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), next(profile).getComponent().getClassName());
        MyProfileActivity dark = Robolectric.buildActivity(MyProfileActivity.class, again).setup().get();
        android.util.TypedValue name = new android.util.TypedValue();
        dark.getTheme().resolveAttribute(R.attr.theme_name, name, false);
        assertEquals("DarkTheme", name.string.toString());
    }

    @Test
    public void moreSettingsOpensEachPage() throws Exception {
        MyProfileActivity profile = profile();
        profile.findViewById(R.id.more).performClick();
        MoreSettingsActivity more = Robolectric.buildActivity(MoreSettingsActivity.class, next(profile)).setup().get();
        more.findViewById(R.id.tds_certificate).performClick();
        assertEquals(TdsCertificateDownloadActivity.class.getName(), next(more).getComponent().getClassName());
        more.findViewById(R.id.profile_connect_with_us).performClick();
        assertEquals(ConnectWithUsActivity.class.getName(), next(more).getComponent().getClassName());
        int[][] pages = {{R.id.privacy_policy, 1}, {R.id.profile_terms_of_use, 2}, {R.id.profile_fantasy_points_system, 3}, {R.id.play_safe, 5}, {R.id.faq, 6}};
        for (int[] page : pages) {
            more.findViewById(page[0]).performClick();
            Intent web = next(more);
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(page[1], web.getIntExtra("openWhat", -1));
        }
        more.findViewById(R.id.rate_us).performClick();
        assertEquals(Intent.ACTION_VIEW, next(more).getAction());
    }
}
