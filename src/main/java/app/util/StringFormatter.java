/*
 * Reports how much is typed in an OTP box as its text length, so a one-character box reads 0 or 1.
 */
package app.util;

import android.widget.TextView;

/**
 * Outlined text helpers (R8 gathered them under this name): the state of an OTP box (its text length: 0 empty, 1 filled).
 */
public final class StringFormatter {

    private StringFormatter() {
    }

    /** The number of characters typed in the field (0 when it has no text). */
    public static int getBoxState(TextView field) {
        CharSequence text = field.getText();
        return text == null ? 0 : text.length();
    }
}
