/*
 * Static helpers: they log a Firebase event with no parameters, put text into views and compute
 * one hash step used to build cache keys. No state is kept between calls.
 */
package app.analytics;

import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Outlined helpers (R8 gathered them under this name): analytics events, text set on views and a hash step of the image cache keys.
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
            analytics.logEvent(event, new Bundle());
        }
    }

    /** Appends the value to the builder and shows the result in the view. */
    public static void appendAndSetText(StringBuilder builder, Object value, TextView view) {
        // The builder is changed in place, so a caller that reuses it keeps the earlier text.
        view.setText(builder.append(value).toString());
    }

    /** Shows the text in the view and returns a fresh TypedValue for the caller's theme lookup. */
    public static TypedValue setTextAndGetTypedValue(TextView view, String text) {
        // The TypedValue is returned empty for the caller to fill.
        view.setText(text);
        return new TypedValue();
    }

    /** One step of a 31-based hash: (hash + text's hash) * multiplier; null text counts as 0. */
    public static int combineHash(String text, int hash, int multiplier) {
        // For example, text "a" (hashCode 97), hash 1 and multiplier 31 give (1+97)*31 = 3038;
        // large values wrap around as int overflow.
        return (hash + (text == null ? 0 : text.hashCode())) * multiplier;
    }
}
