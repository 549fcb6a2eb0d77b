package text;

/**
 * String joining helpers.
 */
public final class StringFormatter {

    private StringFormatter() {
    }

    public static String join(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
        return builder.toString();
    }
}
