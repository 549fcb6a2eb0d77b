/*
 * Robolectric tests that drive Home into showing its rating sheet and check what reaches a local
 * backend. Each test starts the backend on the port taken from the fantasy.backend system property
 * and logs a user in, and tearDown stops it. sheet() sets up a fresh Home so the ask fires. rate()
 * chooses a star, types feedback and waits for the sheet to close. The assertions then read the
 * account's reviews array back from the backend, so each expectation is checked on the server
 * side, not only in the dialog.
 */
package app.review;

import static in.telnetec.fantasy.Profile.MyProfileActivityTest.account;
import static in.telnetec.fantasy.Profile.MyProfileActivityTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.prefs.PrefsHelper;

import backend.Backend;

import in.telnetec.fantasy.Home.HomeActivity;
import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.Profile.MyProfileActivityTest;
import in.telnetec.fantasy.R;

import java.net.URI;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * J27: the rating sheet that Home shows when the user comes back to it after two teams (and five
 * days since the last ask): stars, feedback, one review a version; five stars go to the store.
 */
@RunWith(RobolectricTestRunner.class)
public class RatingDialogTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // The property is parsed as a URI only to take its port number.
        backend = Backend.start(URI.create(System.getProperty("fantasy.backend")).getPort());
        MyProfileActivityTest.logIn();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Home, left for another screen and back once it has been open a while, with two teams made since the last ask six days ago. */
    private static RatingDialog sheet() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
        // The preferences and the start time are changed after setup. The pause and resume then
        // make Home look at them again, which is when the sheet is expected.
        PrefsHelper.putIntPref(app, "extras", "teams_created_after_review", 2);
        PrefsHelper.putLongPref(app, "update_reference_timestamp", System.currentTimeMillis() - 6 * 86400000L);
        // Moving the start time 20000 ms earlier makes the app appear to have been open 20 seconds
        // longer.
        app.lastStartTime -= 20000;
        home.pause().resume();
        assertTrue("no rating sheet", home.get().appReviewSheet != null && home.get().appReviewSheet.isShowing());
        return home.get().appReviewSheet;
    }

    private static void rate(RatingDialog sheet, int star, String feedback) throws Exception {
        // Confirm is pressed once after choosing the star and again after the feedback is typed
        // in.
        sheet.findViewById(star).performClick();
        sheet.findViewById(R.id.confirm_btn_app_review_bs).performClick();
        ((EditText) sheet.findViewById(R.id.user_feedback_edittxt)).setText(feedback);
        sheet.findViewById(R.id.confirm_btn_app_review_bs).performClick();
        // The reply arrives asynchronously, so settle() repeats until the sheet closes, for at
        // most 100 rounds. Callers check afterwards whether it really closed.
        for (int i = 0; i < 100 && sheet.isShowing(); i++) {
            settle();
        }
    }

    @Test
    public void aRatingIsStoredOnceAVersion() throws Exception {
        RatingDialog sheet = sheet();
        rate(sheet, R.id.star3, "More contests please");
        // Exactly one review must exist, holding the chosen star count and the typed text.
        JSONArray reviews = account().getJSONArray("reviews");
        assertEquals(1, reviews.length());
        assertEquals(3, reviews.getJSONObject(0).getInt("rating"));
        assertEquals("More contests please", reviews.getJSONObject(0).getString("feedback"));
        assertFalse(sheet.isShowing());

        // Home's thank-you bar: a strip with the three stars given filled, not a panel over Home
        View bar = sheet.snackbar.getView();
        View home = bar.getRootView();
        // The bar's root is measured and laid out at 720 by 1280 pixels, so the heights and widths
        // checked below come from a real layout pass.
        home.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        home.layout(0, 0, 720, 1280);
        // Under 160 px on a 1280 px tall screen means a strip, not a panel covering Home.
        assertTrue("bar " + bar.getHeight() + " px high", bar.isShown() && bar.getHeight() > 0 && bar.getHeight() < 160);
        int[] stars = {R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5};
        for (int i = 0; i < stars.length; i++) {
            ImageView star = bar.findViewById(stars[i]);
            assertTrue("star " + (i + 1) + " " + star.getWidth() + " px", star.getWidth() > 0 && star.getWidth() < 100);
            // For a three-star rating, stars 1 to 3 must come from the filled drawable and stars 4
            // and 5 from the unfilled one.
            assertEquals(i < 3 ? R.drawable.ic_star_filled : R.drawable.ic_star_unfilled, shadowOf(star.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void aSecondReviewOfTheVersionIsRefusedAndFiveStarsGoToTheStore() throws Exception {
        // The first sheet is rated and closed. sheet() then builds a new Home to get a second ask
        // within the same version.
        rate(sheet(), R.id.star2, "Slow");
        RatingDialog again = sheet();
        rate(again, R.id.star4, "Better now");
        // the server refuses the version's second review (UAR001); the app counts it as done
        assertEquals(1, account().getJSONArray("reviews").length());
        assertFalse(again.isShowing());
        // The version code stored on the device matches the fixed expected value, so the refused
        // review still counts as done there.
        assertEquals(80, PrefsHelper.getIntPref(again.getContext(), "extras", "last_reviewed_version_code", 0));

        RatingDialog five = sheet();
        // Five stars need only one confirm: it opens the store, and the backend's review count
        // stays at 1, so no review is sent for that ask.
        five.findViewById(R.id.star5).performClick();
        five.findViewById(R.id.confirm_btn_app_review_bs).performClick();
        // The intent is taken from the application's shadow, which records activities the app
        // starts.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=in.telnetec.fantasy"));
        assertEquals(1, account().getJSONArray("reviews").length());
    }
}
