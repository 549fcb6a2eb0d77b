package app.util;

import java.util.HashMap;
import java.util.Map;

/**
 * A StringBuilder that chains appends, and one-entry map helpers.
 */
public final class TextBuilder {
    private final StringBuilder builder;

    private TextBuilder(String prefix) {
        this.builder = new StringBuilder(prefix);
    }

    public static TextBuilder begin(String prefix) {
        return new TextBuilder(prefix);
    }

    public TextBuilder append(String text) {
        builder.append(text);
        return this;
    }

    public static Map<String, String> headersWith(String key, String value) {
        Map<String, String> headers = new HashMap<>();
        headers.put(key, value);
        return headers;
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
