/*
 * Static view helpers: each sets the visibility of two views found under one root, or puts text
 * into a view and hands back an empty TypedValue.
 */
package app.anim2;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * Outlined helpers (R8 gathered them under this name): paired visibility and text set on a view.
 */
public final class AnalyticsLogger {

    /**
     * Private so the class is never instantiated.
     */
    private AnalyticsLogger() {
    }

    /** Sets the visibility of two views found under root. */
    public static void setVisibilities(View root, int firstId, int firstVisibility, int secondId, int secondVisibility) {
        // Both ids must exist under root, or the call throws NullPointerException.
        root.findViewById(firstId).setVisibility(firstVisibility);
        root.findViewById(secondId).setVisibility(secondVisibility);
    }

    /** Sets the visibility of two views found under root. */
    public static void setVisibility(View root, int firstId, int firstVisibility, int secondId, int secondVisibility) {
        // Same steps as setVisibilities under another name.
        root.findViewById(firstId).setVisibility(firstVisibility);
        root.findViewById(secondId).setVisibility(secondVisibility);
    }

    /** Shows the text in the view and returns a fresh TypedValue for the caller's theme lookup. */
    public static TypedValue setTextAndCreateTypedValue(TextView view, String text) {
        // The returned TypedValue is empty until the caller resolves something into it.
        view.setText(text);
        return new TypedValue();
    }
}
