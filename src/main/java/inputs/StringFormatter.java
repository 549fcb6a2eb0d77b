/*
 * Static helper that gives a text field's current character count, or zero when the field has no
 * text.
 */
package inputs;

import android.widget.TextView;

/**
 * Outlined text helpers (R8 gathered them under this name): field lengths.
 */
public final class StringFormatter {

    private StringFormatter() {
    }

    /** The number of characters typed in the field (0 when it has no text). */
    public static int textLength(TextView field) {
        CharSequence text = field.getText();
        // Counts chars, so a field holding "98765" gives 5.
        return text == null ? 0 : text.length();
    }
}
