/*
 * Appends one piece of a toString text to the caller's builder: a value, its closing mark and the
 * next field's label.
 */
package app.text;

/**
 * Outlined helpers (R8 gathered them under this name): toString pieces.
 */
public final class AnalyticsLogger {

    private AnalyticsLogger() {
    }

    /** Appends value, the closing mark and the next label: builder + "12" + '\'' + ", code='". */
    public static void append(StringBuilder builder, String value, char mark, String next) {
        builder.append(value).append(mark).append(next);
    }
}
