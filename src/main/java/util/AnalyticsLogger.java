/*
 * One helper that returns the message followed by the value's string form. A null value is written
 * as "null".
 */
package util;

/**
 * Outlined helpers (R8 gathered them under this name): message text for the generated binding mapper.
 */
public final class AnalyticsLogger {

    private AnalyticsLogger() {
    }

    /** The message followed by the value, e.g. ("Received: ", tag). */
    public static String concat(String message, Object value) {
        return message + value;
    }
}
