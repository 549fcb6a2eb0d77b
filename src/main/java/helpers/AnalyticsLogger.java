/*
 * Stateless static helpers for views, strings and analytics: paired visibility setters,
 * append-and-show text setters, a one-string Bundle, a fee text and an event with no parameters.
 * The methods that take a builder change the caller's StringBuilder.
 */
package helpers;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Outlined helpers (R8 gathered them under this name): analytics events and bundles, paired visibility and texts built on views.
 */
public final class AnalyticsLogger {

    private AnalyticsLogger() {
    }

    /** Logs a named event with no parameters. */
    public static void logEvent(FirebaseAnalytics analytics, String event) {
        // A null analytics instance makes this a no-op; when an instance is given, the event gets
        // an empty Bundle rather than null parameters.
        if (analytics != null) {
            analytics.logEvent(event, new Bundle());
        }
    }

    /** Sets the visibility of two views found under root. */
    public static void setVisibilityPair(View root, int firstId, int firstVisibility, int secondId, int secondVisibility) {
        // Both ids must resolve under root: findViewById returns null for a missing id and the
        // call then throws NullPointerException, with the first view already changed if only the
        // second id is missing.
        root.findViewById(firstId).setVisibility(firstVisibility);
        root.findViewById(secondId).setVisibility(secondVisibility);
    }

    /** Sets the visibility of two views found under root. */
    public static void configureDialogButtons(View root, int firstId, int firstVisibility, int secondId, int secondVisibility) {
        root.findViewById(firstId).setVisibility(firstVisibility);
        root.findViewById(secondId).setVisibility(secondVisibility);
    }

    /** Appends the value to the builder and shows the result in the view. */
    public static void appendAndSetText(StringBuilder builder, Object value, TextView view) {
        // The builder keeps what is appended, so reusing it repeats the value: holding "Ends in "
        // with value 5 it shows "Ends in 5", and a second call shows "Ends in 55".
        view.setText(builder.append(value).toString());
    }

    /** Appends the value to the builder and shows the result in the view. */
    public static void setCountdownText(StringBuilder builder, Object value, TextView view) {
        view.setText(builder.append(value).toString());
    }

    /** A bundle holding one text parameter. */
    public static Bundle createBundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /** Appends the fee and the three texts after it: "Join for ₹" + 49 + " in " + match + " ". */
    public static void appendFee(StringBuilder builder, Object fee, String first, String second, String third) {
        builder.append(fee).append(first).append(second).append(third);
    }
}
