/*
 * Hides the soft keyboard from whichever view has focus on an activity.
 */
package app.anim2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Screen chores around a request.
 */
public final class ActivityHelper {
    private ActivityHelper() {
    }

    /** Before a request goes out: the keyboard is put away so the loader is seen. */
    public static void beforeRequest(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view there is no window token, so the keyboard is left alone.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The token from the focused view identifies the window whose keyboard is closed.
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
