/*
 * Tests the screen that lists the contests a typed points score would win, against a live local
 * backend, with the user already logged in through LoginSteps. rows pumps the looper and lays out
 * the screen for about 3 s, then joins the texts of the list's child views, so a blank result
 * means no rows are shown. The test tries an empty field, a lone ".", then 250 points. It ends
 * with the clear mark and the Cancel button.
 */
package in.telnetec.fantasy.Match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;

import in.telnetec.fantasy.R;

import java.net.URI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.LoginSteps;

/** J11: the contests that the points a user types would win. */
@RunWith(RobolectricTestRunner.class)
public class ContestSuggestionOnPointsActivityTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(URI.create(System.getProperty("fantasy.backend")).getPort());
        // Logs in the seed user by uuid before any screen is built.
        LoginSteps.loggedIn(RuntimeEnvironment.getApplication(), Backend.state().user.getString("uuid"), "session");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * The loop always runs 60 rounds of 50 ms; it does not stop early. Only the list's current
     * child views are read, so the result holds only rows that are laid out.
     */
    private static String rows(ContestSuggestionOnPointsActivity screen) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.contest_suggestion_points_recyclerview);
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            MatchActivityTest.layOut(screen);
        }
        for (int r = 0; r < list.getChildCount(); r++) MatchActivityTest.texts(list.getChildAt(r), all);
        return all.toString();
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void typedPointsListTheContestsTheyWouldWin() throws Exception {
        // the extras the user contests screen sends
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContestSuggestionOnPointsActivity.class)
                .putExtra("mf", "m4").putExtra("t1f", "t1").putExtra("t2f", "t4").putExtra("status", "1")
                .putExtra("ftid", "1").putExtra("series_type", "1").putExtra("mc", 1).putExtra("rf", 0);
        ContestSuggestionOnPointsActivity screen = Robolectric.buildActivity(ContestSuggestionOnPointsActivity.class, intent).setup().get();
        EditText points = screen.findViewById(R.id.contest_suggestion_points_edit_txt);

        // an empty field asks nothing and lists nothing
        points.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("", rows(screen));
        // nor does a lone point, which the decimal keyboard lets a user type
        points.setText(".");
        points.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("", rows(screen));

        // 250 points beat every other team of both contests of the live match
        points.setText("250");
        points.onEditorAction(EditorInfo.IME_ACTION_DONE);
        String shown = rows(screen);
        // The whole text of the rows is the failure message, so a mismatch shows what was listed.
        assertTrue(shown, shown.contains("Head to Head|") && shown.contains("Mega Contest"));

        // the field's clear mark and Cancel show beside it: one empties the field, the other closes
        MatchActivityTest.layOutInPhone(screen.getWindow().getDecorView());
        // After the phone-sized layout, the field, the clear mark and Cancel are checked with
        // MatchActivityTest.showApart before being clicked.
        View clear = screen.findViewById(R.id.contest_suggestion_points_clear_text_button);
        MatchActivityTest.showApart(points, clear, screen.findViewById(R.id.contest_suggestion_points_cancel_btn));
        clear.performClick();
        assertEquals("", points.getText().toString());
        // The field is already empty after the clear, and Cancel then finishes the screen.
        screen.findViewById(R.id.contest_suggestion_points_cancel_btn).performClick();
        assertTrue(screen.isFinishing());
    }
}
