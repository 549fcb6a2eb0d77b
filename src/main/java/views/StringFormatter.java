/*
 * Static helpers that look views up by id on an activity and change them in one call. findViewById
 * runs for every id, so an id absent from the current layout returns null and the call throws.
 */
package views;

import android.app.Activity;
import android.widget.TextView;

/**
 * Outlined text helpers (R8 gathered them under this name): paired visibility and a text with the visibility of another view.
 */
public final class StringFormatter {

    private StringFormatter() {
    }

    /** Sets the visibility of two views of the activity. */
    public static void setVisibilities(Activity activity, int firstId, int firstVisibility, int secondId, int secondVisibility) {
        // If both ids name the same view, the second visibility wins because it is applied last.
        activity.findViewById(firstId).setVisibility(firstVisibility);
        activity.findViewById(secondId).setVisibility(secondVisibility);
    }

    /** Shows the text in the view and sets the visibility of another view of the activity. */
    public static void setTextAndVisibility(TextView view, String text, Activity activity, int otherId, int visibility) {
        view.setText(text);
        activity.findViewById(otherId).setVisibility(visibility);
    }
}
