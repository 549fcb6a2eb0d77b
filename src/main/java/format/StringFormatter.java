/*
 * Static text helpers: some join String.valueOf of a value with a suffix and return it, others
 * append the value and suffix to a caller's StringBuilder and return or show the text, and one
 * measures a field's text.
 */
package format;

import android.widget.TextView;

/**
 * Outlined text helpers (R8 gathered them under this name): numbers as text, field lengths and texts built on views.
 */
public final class StringFormatter {

    private StringFormatter() {
    }

    /** The value as text followed by the suffix: (5, "") -> "5". */
    public static String formatInt(Object value, String suffix) {
        // String.valueOf turns null into "null", so (null, "%") gives "null%".
        return String.valueOf(value) + suffix;
    }

    /** The value as text followed by the suffix: (5, "") -> "5". */
    public static String toStringOrDefault(Object value, String suffix) {
        return String.valueOf(value) + suffix;
    }

    /** The number of characters typed in the field (0 when it has no text). */
    public static int textLength(TextView field) {
        CharSequence text = field.getText();
        return text == null ? 0 : text.length();
    }

    /** Appends the value and the suffix to the builder and shows the result in the view. */
    public static void appendAndSetText(StringBuilder builder, Object value, String suffix, TextView view) {
        // The builder is changed in place and keeps its earlier text, e.g. "Rs " plus 50 and "/-"
        // shows "Rs 50/-"; reusing the builder keeps it growing.
        view.setText(builder.append(value).append(suffix).toString());
    }

    /** Appends the value and the suffix to the builder and shows the result in the view. */
    public static void appendAndSet(StringBuilder builder, Object value, String suffix, TextView view) {
        view.setText(builder.append(value).append(suffix).toString());
    }

    /** Appends the value and the suffix to the builder and returns its text. */
    public static String appendWithSeparator(StringBuilder builder, Object value, String suffix) {
        // Returns the builder's whole text, not only the part just appended.
        return builder.append(value).append(suffix).toString();
    }
}
