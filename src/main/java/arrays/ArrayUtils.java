/*
 * Null-tolerant membership test: a null array counts as empty and elements are compared with
 * equals.
 */
package arrays;

/**
 * Outlined array helper (R8 gathered it under this name).
 */
public final class ArrayUtils {

    private ArrayUtils() {
    }

    /** Whether the array holds an element equal to the value. */
    public static boolean contains(String[] array, String value) {
        if (array == null) {
            return false;
        }
        for (String element : array) {
            // Null on either side matches only null, so equals never runs on a null element.
            if (element == null ? value == null : element.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
