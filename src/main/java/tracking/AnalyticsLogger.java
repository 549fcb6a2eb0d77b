/*
 * Wraps FirebaseAnalytics.logEvent with a null check on the instance, so a missing instance skips
 * the event without error. Each call sends its own new, empty Bundle.
 */
package tracking;

import android.os.Bundle;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Outlined helpers (R8 gathered them under this name): analytics events.
 */
public final class AnalyticsLogger {

    private AnalyticsLogger() {
    }

    /** Logs a named event with no parameters. */
    public static void logEvent(FirebaseAnalytics analytics, String event) {
        if (analytics != null) {
            analytics.logEvent(event, new Bundle());
        }
    }
}
