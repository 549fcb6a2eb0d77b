/*
 * Reads a TextView's text as a String, giving an empty string in place of null. The field must
 * exist.
 */
package utils;

import android.widget.TextView;

/**
 * Outlined text helpers (R8 gathered them under this name): field texts.
 */
public final class StringFormatter {

    private StringFormatter() {
    }

    /** The field's text ("" when it has none). */
    public static String textOf(TextView field) {
        CharSequence text = field.getText();
        return text == null ? "" : text.toString();
    }
}
