/*
 * Appends a value and a suffix to the caller's builder, then either returns the text or shows it
 * in a view.
 */
package app.text;

import android.widget.TextView;

/**
 * Outlined text helpers (R8 gathered them under this name): texts built from a builder.
 */
public final class StringFormatter {

    private StringFormatter() {
    }

    /** Appends the value and the suffix to the builder and returns its text. */
    public static String concat(StringBuilder builder, Object value, String suffix) {
        // The builder is changed in place and keeps the appended text afterwards, and a null value
        // appends "null".
        return builder.append(value).append(suffix).toString();
    }

    /** Appends the value and the suffix to the builder and shows the result in the view. */
    public static void format(StringBuilder builder, Object value, String suffix, TextView view) {
        view.setText(builder.append(value).append(suffix).toString());
    }
}
