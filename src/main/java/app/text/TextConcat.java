/*
 * Appends a value and a suffix to a given builder and returns the combined text; the builder keeps
 * the additions.
 */
package app.text;

/**
 * Outlined text helper (R8 gathered it under this name).
 */
public final class TextConcat {

    private TextConcat() {
    }

    /** Appends the value and the suffix to the builder and returns its text. */
    public static String concat(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
