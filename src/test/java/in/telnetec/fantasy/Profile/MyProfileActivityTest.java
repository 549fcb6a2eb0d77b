/*
 * Robolectric tests for the profile area that drive real screens and check both the UI and the
 * backend's stored account. Before each test, setUp starts the backend, clears PrefsHelper's
 * static preference fields and logs the seed user in. The public static helpers (settle, logIn,
 * account, next) and the package helpers (profile, text, edit, texts, withdrawal) are shared
 * building blocks. Every wait is a loop of up to 100 settle calls, each a short sleep plus a
 * main-looper idle, that stops once a condition holds. profile() expects logIn to have run first.
 * account() reads the backend's state directly, so tests can assert what a screen saved, or add
 * data before a screen loads it.
 */
package in.telnetec.fantasy.Profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.PrefsHelper;

import backend.Backend;
import backend.LoginRoutes;

import in.telnetec.fantasy.Home.HomeActivity;
import in.telnetec.fantasy.LoginSignup.LoginSignupActivity;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.WebViewActivity;
import in.telnetec.fantasy.referralbonus.ReferralBonusActivity;
import in.telnetec.fantasy.tdscertificate.TdsCertificateDownloadActivity;

import testing.LoginSteps;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

import org.json.JSONArray;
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
    /**
     * The seed user's phone number: logIn enters it and account() looks the account up by it.
     */
    public static final String NUMBER = "9876500001";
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
        // Logged in before every test, so each test begins on the seed user's session.
        logIn();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * One step of every wait loop. The 50 ms sleep gives background network threads time to
     * answer, and idling the main looper then runs the tasks they posted to it.
     */
    public static void settle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The seed user logs in with the code the server sends (the login prefs then hold its session). */
    public static void logIn() throws Exception {
        // PrefsHelper keeps the preference files it opened in static fields, which would outlive
        // this test's application: each test starts with them closed, as a process does
        for (java.lang.reflect.Field f : PrefsHelper.class.getFields()) {
            if (f.getType() == android.content.SharedPreferences.class) {
                f.set(null, null);
            }
        }
        // enterCode returns the login screen once the code is entered. The loop then waits up to
        // 100 settles for that screen to start its next activity.
        LoginSignupActivity login = LoginSteps.enterCode(null, NUMBER);
        for (int i = 0; i < 100 && shadowOf(login).peekNextStartedActivity() == null; i++) {
            settle();
        }
        // the Home that the login opens is left aside: the tests open the profile as its avatar does
        while (shadowOf(login).getNextStartedActivity() != null) {
            settle();
        }
    }

    /**
     * Looks the account up by NUMBER in the backend's state. The TDS test puts transactions into
     * the object returned here before its screen loads.
     */
    public static JSONObject account() throws Exception {
        return LoginRoutes.accountOf(Backend.state(), NUMBER);
    }

    /** The profile screen as Home's avatar opens it, once the backend's summary has come. */
    static MyProfileActivity profile() throws Exception {
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyProfileActivity.class)).setup().get();
        // The balance text stays empty until the summary arrives, so it serves as the loaded
        // signal. After 100 settles the screen is returned anyway and the caller's asserts decide.
        for (int i = 0; i < 100 && text(profile.headerView, R.id.withdrawal_account_balance).isEmpty(); i++) {
            settle();
        }
        return profile;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Opens the edit sheet from the header, fills name and email, and presses save. It then
     * settles 20 times with no condition, so that both a saved edit and a refused one have time to
     * show. The sheet is returned so callers can read its error views.
     */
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

    /**
     * Pops the next started intent, waiting up to 100 settles, and fails the test if none comes.
     * Each call consumes one intent, so calls in a row return screens in the order they were
     * started.
     */
    public static Intent next(Activity activity) throws Exception {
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
        // The seed balance, shown with the rupee sign.
        assertEquals("\u20B9575.5", text(profile.headerView, R.id.withdrawal_account_balance));
        // The KYC header fills in apart from the balance, so it gets its own wait.
        for (int i = 0; i < 100 && text(profile.getWindow().getDecorView(), R.id.activity_my_profile_KYC_header).isEmpty(); i++) {
            settle();
        }
        assertEquals("KYC", text(profile.getWindow().getDecorView(), R.id.activity_my_profile_KYC_header));
        // four contests on completed matches, three of them won
        assertEquals("75", text(profile.careerStatsView, R.id.profile_career_stats_win_per_value));
        assertEquals("1", text(profile.careerStatsView, R.id.profile_career_stats_rank_value));

        // The save must reach both the backend's account and the header. These asserts run right
        // after edit's 20 settles, with no further wait.
        edit(profile, "Ravi Kumar", "ravi.k@mail.example");
        assertEquals("Ravi Kumar", account().getString("name"));
        assertEquals("ravi.k@mail.example", account().getString("email"));
        assertEquals("Ravi Kumar", text(profile.headerView, R.id.profile_header_name));
        assertEquals("ravi.k@mail.example", text(profile.headerView, R.id.profile_header_email));
        // a new email is unverified: the screen offers the check, which mails a link
        assertEquals(View.VISIBLE, profile.headerView.findViewById(R.id.profile_header_section3).getVisibility());
        profile.headerView.findViewById(R.id.profile_header_verify_now).performClick();
        // Verify now makes the backend store an email_code entry holding the new email and a code.
        // The loop polls the account until that entry appears.
        for (int i = 0; i < 100 && !account().has("email_code"); i++) {
            settle();
        }
        assertEquals("ravi.k@mail.example", account().getJSONObject("email_code").getString("email"));
        // the user opens the mailed link, then tells the screen it is done
        String link = System.getProperty("fantasy.backend") + "/profile/verifyEmail/" + account().getJSONObject("email_code").getString("code");
        // The link is opened over HTTP from the test itself, outside the app, and must answer 200.
        assertEquals(200, ((HttpURLConnection) new URL(link).openConnection()).getResponseCode());
        profile.headerView.findViewById(R.id.profile_header_already_verified).performClick();
        // Waits for the section to stop being VISIBLE. It must then be GONE, not merely INVISIBLE.
        for (int i = 0; i < 100 && profile.headerView.findViewById(R.id.profile_header_section3).getVisibility() == View.VISIBLE; i++) {
            settle();
        }
        assertEquals(View.GONE, profile.headerView.findViewById(R.id.profile_header_section3).getVisibility());
    }

    @Test
    public void theEditSheetRefusesAnEmptyNameAndABadEmail() throws Exception {
        MyProfileActivity profile = profile();
        // An empty name must show the name error text. The second attempt, with a malformed email,
        // must show the email error.
        Dialog sheet = edit(profile, "", "ravi@mail.example");
        assertEquals("Name can not be empty!", text(sheet.getWindow().getDecorView(), R.id.name_error_message));
        sheet = edit(profile, "Ravi", "ravi@");
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.email_error_message).getVisibility());
        // Neither refused attempt may change the backend: the seed name and email must still hold.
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
        // The media permission is granted up front so the gallery choice goes straight to the
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        profile.findViewById(R.id.profile_header_edit).performClick();
        profile.editProfileDialog.findViewById(R.id.select_profile_image).performClick();
        profile.photoDialog.findViewById(R.id.choose_photo_from_gallery).performClick();
        // The gallery request is taken from the started-for-result queue. It is answered with the
        // file's URI, as the picker would answer it.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The profile then starts the crop screen. It is built here from that intent, because
        // Robolectric only records the start.
        Intent crop = next(profile);
        ChangeProfilePicActivity cropScreen = Robolectric.buildActivity(ChangeProfilePicActivity.class, crop).setup().get();
        // next() is called only once isImageLoaded is true, so the crop has a picture to work on.
        for (int i = 0; i < 100 && !cropScreen.isImageLoaded; i++) {
            settle();
        }
        cropScreen.next(cropScreen.cropView);
        // Waits for the crop screen to finish. The latest toast must then report the update.
        for (int i = 0; i < 100 && !cropScreen.isFinishing(); i++) {
            settle();
        }
        assertEquals("Profile Pic Updated", ShadowToast.getTextOfLatestToast());
        // The picture is served under the account's uuid. A 200 now and a 404 after deletion show
        // it was stored and then removed.
        String avatar = System.getProperty("fantasy.backend") + "/avatars/" + account().getString("uuid");
        assertEquals(200, ((HttpURLConnection) new URL(avatar).openConnection()).getResponseCode());

        profile.findViewById(R.id.profile_header_edit).performClick();
        profile.editProfileDialog.findViewById(R.id.select_profile_image).performClick();
        profile.photoDialog.findViewById(R.id.delete_photo).performClick();
        // Deletion starts no screen, so the removal toast is the signal to stop waiting.
        for (int i = 0; i < 100 && !"Profile Pic Removed".equals(ShadowToast.getTextOfLatestToast()); i++) {
            settle();
        }
        assertEquals(404, ((HttpURLConnection) new URL(avatar).openConnection()).getResponseCode());
    }

    @Test
    public void logOutClearsTheLoginAndOpensTheLoginScreen() throws Exception {
        MyProfileActivity profile = profile();
        profile.findViewById(R.id.profile_logout).performClick();
        // The log-out confirmation is the latest dialog Robolectric recorded; pressing its
        // positive button logs out.
        AlertDialog confirm = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginSignupActivity.class.getName(), next(profile).getComponent().getClassName());
        // Read with an empty default, so the check passes whether the token was removed or
        // emptied.
        assertEquals("", PrefsHelper.getStringPref(profile, "loginPrefs", "token", ""));
        assertTrue(profile.isFinishing());
    }

    @Test
    public void theThemeChoiceIsStoredAndAppliedOnTheNextScreen() throws Exception {
        MyProfileActivity profile = profile();
        profile.findViewById(R.id.profile_theme).performClick();
        profile.themeDialog.findViewById(R.id.element_theme_select_dialog_dark_par).performClick();
        settle();
        // Picking the dark option stores 1 under currentTheme in the themes preferences.
        assertEquals(1, profile.getSharedPreferences("themes", 0).getInt("currentTheme", 0));
        // the profile opens again over a fresh Home
        Intent again = next(profile);
        assertEquals(MyProfileActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), next(profile).getComponent().getClassName());
        // A fresh profile built from that intent must resolve theme_name from the dark theme.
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
        // Each pair is a settings button and the openWhat extra that its WebViewActivity intent
        // must carry.
        int[][] pages = {{R.id.privacy_policy, 1}, {R.id.profile_terms_of_use, 2}, {R.id.profile_fantasy_points_system, 3}, {R.id.play_safe, 5}, {R.id.faq, 6}};
        for (int[] page : pages) {
            more.findViewById(page[0]).performClick();
            Intent web = next(more);
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(page[1], web.getIntExtra("openWhat", -1));
        }
        more.findViewById(R.id.rate_us).performClick();
        // Rate us sends a plain ACTION_VIEW intent rather than opening one of the app's screens.
        assertEquals(Intent.ACTION_VIEW, next(more).getAction());
    }

    /** A withdrawal that kept TDS back, as the payout route records it. */
    static JSONObject withdrawal(String date, double tds) throws Exception {
        // Only the payment date and the TDS amount vary between rows. Type, status and amount are
        // the same for each withdrawal built here.
        return new JSONObject().put("transaction_type", 2).put("status", "SUCCESS").put("date_of_payment", date)
                .put("change_value", "100.00").put("tds", tds);
    }

    /**
     * Collects the text of every visible TextView under v, depth first, each followed by a pipe
     * character. A hidden view drops its whole subtree and empty texts are skipped. The result is
     * an ordered list of what shows, for example "No certificates|Back|".
     */
    static String texts(View v) {
        StringBuilder out = new StringBuilder();
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(((TextView) v).getText()).append('|');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    @Test
    public void theTdsListShowsTheBackendsMonthsAndDownloadsOne() throws Exception {
        // Two withdrawals in different months go into the account before the screen loads. The
        // later one kept 30 TDS back and the earlier one 15.
        account().put("transactions", new JSONArray().put(withdrawal("2026-11-20 10:00:00", 30)).put(withdrawal("2026-10-02 18:30:00", 15)));
        TdsCertificateDownloadActivity tds = Robolectric.buildActivity(TdsCertificateDownloadActivity.class, new Intent(RuntimeEnvironment.getApplication(), TdsCertificateDownloadActivity.class)).setup().get();
        // loading is the screen's own flag for its request in flight.
        for (int i = 0; i < 100 && tds.loading; i++) {
            settle();
        }
        // each row as the list binds it (the header row's shared layout fills the list's height)
        RecyclerView list = tds.findViewById(R.id.tds_certificate_recycler);
        StringBuilder shown = new StringBuilder();
        // Every position is created and bound by hand through the adapter, since the RecyclerView
        // attaches only what fits. This yields every row's text whatever its height.
        RecyclerView.ViewHolder[] rows = new RecyclerView.ViewHolder[list.getAdapter().getItemCount()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(rows[i], i);
            shown.append(texts(rows[i].itemView));
        }
        // Two month groups, newest first, each with a heading, a month label and a download
        // button.
        assertEquals("Latest Certificate|November 2026|Download|Previous Certificate|October 2026|Download|", shown.toString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_MEDIA_IMAGES);
        // Clicking this card must queue the latest month's certificate, as the total and the file
        // name below show.
        rows[1].itemView.findViewById(R.id.tds_card_lay).performClick();
        DownloadManager downloads = (DownloadManager) tds.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        // Exactly one download request is queued. Its URI is then fetched from the test to check
        // the content.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        Uri pdf = shadowOf(shadowOf(downloads).getRequest(0)).getUri();
        HttpURLConnection get = (HttpURLConnection) new URL(pdf.toString()).openConnection();
        assertEquals("application/pdf", get.getContentType());
        // ISO-8859-1 maps every byte to one char, so the binary PDF decodes without error and its
        // text operators can be searched.
        assertTrue(new String(get.getInputStream().readAllBytes(), "ISO-8859-1").contains("(Total TDS 30.00)"));
        assertTrue(tds.fileName, tds.fileName.endsWith("_tds_2026_11.pdf"));
    }

    @Test
    public void withNoTdsKeptBackTheListShowsItsEmptyState() throws Exception {
        // No transactions are added here, so the list is expected to show its empty state.
        TdsCertificateDownloadActivity tds = Robolectric.buildActivity(TdsCertificateDownloadActivity.class, new Intent(RuntimeEnvironment.getApplication(), TdsCertificateDownloadActivity.class)).setup().get();
        RecyclerView list = tds.findViewById(R.id.tds_certificate_recycler);
        // Waits on the shown text itself, since the empty state appears only after the backend
        // answers.
        for (int i = 0; i < 100 && !texts(list).contains(tds.getString(R.string.profile2_no_certificates)); i++) {
            settle();
        }
        // Exactly two texts are shown: the no-certificates message and the back-to-home button
        // label.
        assertEquals(tds.getString(R.string.profile2_no_certificates) + "|" + tds.getString(R.string.profile2_back_to_home) + "|", texts(list));
    }

    @Test
    public void theReferralScreenShowsTheCodeAndSharesIt() throws Exception {
        MyProfileActivity profile = profile();
        profile.findViewById(R.id.refer_and_earn).performClick();
        ReferralBonusActivity referral = Robolectric.buildActivity(ReferralBonusActivity.class, next(profile)).setup().get();
        for (int i = 0; i < 100 && text(referral.getWindow().getDecorView(), R.id.referral_bonus_code).isEmpty(); i++) {
            settle();
        }
        // The seed account's referral code; the share text must carry it in curly quotes.
        assertEquals("TEST1001", text(referral.getWindow().getDecorView(), R.id.referral_bonus_code));
        assertEquals("Invite friends, play together", text(referral.getWindow().getDecorView(), R.id.referral_bonus_head2_text));
        referral.findViewById(R.id.invite_now_button_referral_bonus).performClick();
        Intent chooser = next(referral);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual ACTION_SEND intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("\u201cTEST1001\u201d"));
    }
}
