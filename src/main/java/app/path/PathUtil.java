/*
 * Gives an int's hash for cache keys, which is the value unchanged: 42 gives 42.
 */
package app.path;

/**
 * Outlined hash helper of the image cache keys (R8 gathered it under this name).
 */
public final class PathUtil {

    private PathUtil() {
    }

    /** An int's hash: the int itself, as Integer.hashCode gives it. */
    public static int hash(int value) {
        return Integer.hashCode(value);
    }
}
