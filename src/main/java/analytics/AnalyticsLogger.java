/*
 * Static helpers used by screens: they log Firebase events, fill Bundles, set two views'
 * visibility, put text into views and copy a saved preference into a request header map. Several
 * pairs of methods have identical bodies under different names. None of them keeps any state.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.Map;

/**
 * Outlined helpers (R8 gathered them under this name): analytics events and bundles, paired visibility, text set on views, and the token header of the leaderboard requests.
 */
public final class AnalyticsLogger {

    /**
     * Private so the class is never instantiated.
     */
    private AnalyticsLogger() {
    }

    /** Logs a named event with no parameters. */
    public static void logEvent(FirebaseAnalytics analytics, String event) {
        // A null analytics instance logs nothing.
        if (analytics != null) {
            // An empty Bundle is passed, so the event carries no parameters.
            analytics.logEvent(event, new Bundle());
        }
    }

    /** Sets the visibility of two views found under root. */
    public static void setVisibilities(View root, int firstId, int firstVisibility, int secondId, int secondVisibility) {
        // Both ids must exist under root; findViewById returns null for a missing id, and the call
        // then throws NullPointerException.
        root.findViewById(firstId).setVisibility(firstVisibility);
        root.findViewById(secondId).setVisibility(secondVisibility);
    }

    /** Sets the visibility of two views found under root. */
    public static void setViewsVisibility(View root, int firstId, int firstVisibility, int secondId, int secondVisibility) {
        // Same steps as setVisibilities, with the same rule that both ids must exist under root.
        root.findViewById(firstId).setVisibility(firstVisibility);
        root.findViewById(secondId).setVisibility(secondVisibility);
    }

    /** A bundle holding one text parameter. */
    public static Bundle bundleOf(String key, String value) {
        // A null value is stored as a null string under the key.
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /** A bundle holding one text parameter. */
    public static Bundle buildBundle(String key, String value) {
        // Same result as bundleOf.
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /** Appends the value to the builder and shows the result in the view. */
    public static void appendAndSet(StringBuilder builder, Object value, TextView view) {
        // The caller's builder keeps the appended value, so a second call with "₹" + 50 shows
        // "₹5050".
        view.setText(builder.append(value).toString());
    }

    /** Appends the value to the builder and shows the result in the view. */
    public static void setAmountText(StringBuilder builder, Object value, TextView view) {
        // Same as appendAndSet: the builder is changed in place.
        view.setText(builder.append(value).toString());
    }

    /** Shows the text in the view and returns a fresh TypedValue for the caller's theme lookup. */
    public static TypedValue applyText(TextView view, String text) {
        // The returned TypedValue is empty; the caller has to fill it.
        view.setText(text);
        return new TypedValue();
    }

    /** Shows the text in the view and returns a fresh TypedValue for the caller's theme lookup. */
    public static TypedValue setLabel(TextView view, String text) {
        view.setText(text);
        return new TypedValue();
    }

    /** prefix + value + suffix, e.g. ("Top ", 3, " wins") -> "Top 3 wins". */
    public static String buildText(String prefix, Object value, String suffix) {
        // Plain concatenation, so a null value shows as "null".
        return prefix + value + suffix;
    }

    /**
     * Puts a saved preference into a header map: map[header] = prefs(file)[key], or the default.
     * The message names the value for the error thrown when it is missing.
     */
    public static void putPreference(Context context, String file, String key, String defaultValue,
                                     String message, Map<String, String> headers, String header) {
        // Reads the app-private preferences file named file.
        String value = context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defaultValue);
        // Throws only when the key is absent and defaultValue is null, or when the stored value is
        // null; in either case headers is left unchanged.
        if (value == null) {
            throw new NullPointerException(message);
        }
        // Replaces any value already under header.
        headers.put(header, value);
    }
}
