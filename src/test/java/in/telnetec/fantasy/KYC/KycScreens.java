/*
 * Base class for the KYC screen tests, which run against a live local backend. Before each test it
 * starts the backend, removes the seed user's kyc record, logs that user in through login prefs
 * and grants image-read permission; after each test it stops the backend. The static helpers act
 * as a user would. settle and load pump the main looper between short sleeps, so that backend
 * replies made on other threads reach the UI. type, text, pickDate, photo and cropInto fill fields
 * and supply a card photo. cropInto expects the screen to have already started its gallery pick.
 */
package in.telnetec.fantasy.KYC;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.prefs.PrefsHelper;
import backend.Backend;
import in.telnetec.fantasy.Profile.ChangeProfilePicActivity;
import in.telnetec.fantasy.R;

import java.net.URI;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The KYC screens' tests: the backend, the seed user logged in, and what a user does on them. */
public abstract class KycScreens {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // Only the port of the fantasy.backend URI is used; the backend is started on that port.
        backend = Backend.start(URI.create(System.getProperty("fantasy.backend")).getPort());
        // a user who has not done KYC yet (the seed user has)
        synchronized (Backend.state()) {
            // The change is made while holding the state object's lock, so it cannot interleave
            // with other code that locks the same object.
            Backend.state().user.remove("kyc");
        }
        // Storing the seed user's uuid under loginPrefs/uuid is what makes the screens treat that
        // user as logged in.
        PrefsHelper.putStringPref(RuntimeEnvironment.getApplication(), "loginPrefs", "uuid", Backend.state().user.getString("uuid"));
        // Granting this permission up front keeps the gallery pick from stopping at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Checks the condition before each round, so a condition that already holds returns at once;
     * otherwise it waits at most 100 rounds of 50 ms, about 5 s. It never fails on timeout, so the
     * caller's next assertion reports the failure.
     */
    static void settle(java.util.function.BooleanSupplier until) throws InterruptedException {
        for (int i = 0; i < 100 && !until.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets a screen's first calls to the backend answer, as a user waits for it to load. */
    static void load() throws InterruptedException {
        // Unlike settle, this has no condition and always waits the full 40 rounds, about 2 s.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the date field and picks the day in the date picker it opens. */
    static void pickDate(Activity a, int field, int year, int month, int day) {
        // The click opens a DatePickerDialog, which ShadowDialog reports as the latest dialog.
        // Months are zero-based, so month 4 with day 21 is 21 May.
        a.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A photo in the gallery: a small PNG file. */
    static Uri photo() throws Exception {
        // The file is written to the app's own cache dir so that a file Uri to it can be read
        // back; the blank 400×250 bitmap only has to decode as an image.
        java.io.File file = java.io.File.createTempFile("card", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            Bitmap.createBitmap(400, 250, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** The gallery answers the screen's pick with the photo; the crop screen it opens is confirmed. */
    static void cropInto(Activity a, Uri photo) throws InterruptedException {
        // The first queued for-result start is the gallery pick, and answering it with RESULT_OK
        // makes the screen start the crop screen next. getNextStartedActivityForResult removes
        // each entry from the queue, so the order of these calls matters.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(photo));
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        // The crop screen is built from the intent that was really started, and Next is clicked
        // only after the image has loaded. Its result code and data are then passed back under the
        // crop intent, so the screen handles them as the crop result.
        ChangeProfilePicActivity c = Robolectric.buildActivity(ChangeProfilePicActivity.class, crop).setup().get();
        settle(() -> c.isImageLoaded);
        java.util.ArrayList<View> next = new java.util.ArrayList<>();
        c.getWindow().getDecorView().findViewsWithText(next, c.getString(R.string.profile2_next), View.FIND_VIEWS_WITH_TEXT);
        next.get(0).performClick();
        settle(c::isFinishing);
        shadowOf(a).receiveResult(crop, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
    }
}
