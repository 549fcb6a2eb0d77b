/*
 * Two overloads test a value against an int: ints directly, boxed numbers by intValue (so 2.9
 * matches 2), and enums by ordinal. Any other object, including null or the text "2", gives false.
 */
package helpers;

/**
 * Outlined comparison helper (R8 gathered it under this name).
 */
public final class PathUtil {

    private PathUtil() {
    }

    /** Whether a case value is the given number: an int as it is, an enum by its ordinal. */
    public static boolean same(int value, int number) {
        return value == number;
    }

    public static boolean same(Object value, int number) {
        if (value instanceof Number) {
            return ((Number) value).intValue() == number;
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).ordinal() == number;
        }
        return false;
    }
}
