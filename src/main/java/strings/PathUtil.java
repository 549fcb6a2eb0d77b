/*
 * Static helpers that turn a char sequence into a string and append two more strings. Through
 * String.valueOf, a null first part becomes the text "null"; a null later part does too.
 */
package strings;

/**
 * Outlined string helpers (R8 gathered them under this name).
 */
public final class PathUtil {

    private PathUtil() {
    }

    /** The three parts joined in order. */
    public static String concat(CharSequence first, String second, String third) {
        return String.valueOf(first) + second + third;
    }

    /** The three parts joined in order. */
    public static String join(CharSequence first, String second, String third) {
        return String.valueOf(first) + second + third;
    }
}
