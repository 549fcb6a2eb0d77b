/*
 * One helper with two separate effects. It sets the view's text, then returns a new, empty
 * TypedValue that has no link to that view or text.
 */
package views;

import android.util.TypedValue;
import android.widget.TextView;

/**
 * Outlined helpers (R8 gathered them under this name): text set on a status view.
 */
public final class AnalyticsLogger {

    private AnalyticsLogger() {
    }

    /** Shows the text in the view and returns a fresh TypedValue for the caller's theme lookup. */
    public static TypedValue createStatusValue(TextView view, String text) {
        view.setText(text);
        return new TypedValue();
    }
}
