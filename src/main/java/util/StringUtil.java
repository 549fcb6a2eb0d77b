/*
 * One null-safe emptiness check. Text holding only spaces counts as non-empty.
 */
package util;

/**
 * Outlined text checks (R8 gathered them under this name).
 */
public final class StringUtil {

    private StringUtil() {
    }

    /** True for null or "" text. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
