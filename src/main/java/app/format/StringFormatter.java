package app.format;

import android.widget.TextView;

/**
 * Outlined text helpers (R8 gathered them under this name): texts built on views and numbers as text.
 */
public final class StringFormatter {

    private StringFormatter() {
    }

    /** Appends the value and the suffix to the builder and shows the result in the view. */
    public static void appendAndSetText(StringBuilder builder, Object value, String suffix, TextView view) {
        view.setText(builder.append(value).append(suffix).toString());
    }

    /** The value as text followed by the suffix: (5, "") -> "5". */
    public static String formatValue(Object value, String suffix) {
        return String.valueOf(value) + suffix;
    }
}
