/*
 * Handles the done key of a points field. It hides the keyboard and clears focus. On
 * ContestSuggestionOnPointsActivity, with kind 1 and a number typed, it also resets the suggestion
 * repository, shows the list loading and requests suggestions for that value.
 */
package app.checkout.payment;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import in.telnetec.fantasy.Match.ContestSuggestionOnPointsActivity;

/**
 * The keyboard action of a points entry field: "done" closes the soft keyboard and clears the
 * field's focus; the text stays as typed (the screen's text watcher has already applied it).
 * kind names the screen that set it up: on the contest suggestion screen (1) typed points also
 * ask the server which contests they would win; an empty field asks nothing.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final Activity activity;
    public final int kind;

    public EditorActionListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Other actions return false so the field keeps its default behaviour.
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Guards against a missing input method service.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        view.clearFocus();
        // Trimmed, so an entry of only spaces counts as empty.
        String points = view.getText().toString().trim();
        // All three must hold: kind 1, the right screen type and a non-empty entry; otherwise only
        // the keyboard and focus change.
        if (kind == 1 && activity instanceof ContestSuggestionOnPointsActivity && !points.isEmpty()) {
            float value;
            try {
                value = Float.parseFloat(points);
            } catch (NumberFormatException e) {
                return true;
            }
            ContestSuggestionOnPointsActivity screen = (ContestSuggestionOnPointsActivity) activity;
            // the repository sends once; each search of this screen is a new request
            screen.suggestionRepository.setRequested(false);
            // The loading state is set and redrawn before the request, so the list shows loading
            // until results arrive.
            screen.adapter.setLoading(true);
            screen.adapter.notifyDataSetChanged();
            screen.suggestionRepository.loadSuggestions(screen.getMatchKey(), value, "", 3);
        }
        // Done is consumed in every case that reaches this point.
        return true;
    }
}
