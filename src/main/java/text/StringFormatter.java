/*
 * Static text helpers. One appends four strings to a caller's builder and returns its whole text.
 * The others read a TextView's text, treating null text as empty.
 */
package text;

import android.widget.TextView;

/**
 * String joining helpers, and the text of input fields.
 */
public final class StringFormatter {

    private StringFormatter() {
    }

    /**
     * Appends in order and leaves the text in the builder. Earlier content leads the result, and
     * the builder stays extended for the caller.
     */
    public static String join(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
        return builder.toString();
    }

    /** The number of characters typed in the field (0 when it has no text). */
    public static int textLength(TextView field) {
        CharSequence text = field.getText();
        return text == null ? 0 : text.length();
    }

    /** The field's text ("" when it has none). */
    public static String getText(TextView field) {
        CharSequence text = field.getText();
        return text == null ? "" : text.toString();
    }
}
