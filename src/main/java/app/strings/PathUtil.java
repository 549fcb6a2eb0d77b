/*
 * Starts a StringBuilder with two texts joined in order. A null first text throws, while a null
 * second text appends "null".
 */
package app.strings;

/**
 * Outlined string helpers (R8 gathered them under this name).
 */
public final class PathUtil {

    private PathUtil() {
    }

    /** A builder that starts with the two texts, e.g. ("Won ", "₹"). */
    public static StringBuilder joinPrefix(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
