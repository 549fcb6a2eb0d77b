/*
 * Small helpers that start StringBuilders, make single-entry header maps and join two values into
 * a string. The many factory and map names are aliases that each delegate to begin or headersWith,
 * so changing those two changes every alias.
 */
package app.util;

import java.util.HashMap;

/**
 * String-building helpers that the shrinker outlined under many names: each factory starts a
 * StringBuilder with a prefix (callers chain append(...) and toString()), the map helpers make a
 * one-entry header map, and the rest join two values into a string.
 */
public final class TextBuilder {

    private TextBuilder() {
    }

    // ---- factories: a StringBuilder that starts with the given text ----

    public static StringBuilder begin(String prefix) {
        // String.valueOf turns a null prefix into "null" instead of throwing, as new
        // StringBuilder(null) would.
        return new StringBuilder(String.valueOf(prefix));
    }

    public static StringBuilder newBuilder(String prefix) {
        return begin(prefix);
    }

    public static StringBuilder start(String prefix) {
        return begin(prefix);
    }

    public static StringBuilder startWith(String prefix) {
        return begin(prefix);
    }

    public static StringBuilder builderOf(String prefix) {
        return begin(prefix);
    }

    /** A builder that starts with the three texts in order. */
    public static StringBuilder builderOf(String first, String second, String third) {
        // ("a", "b", "c") starts the builder with "abc", and a null in any position appears as
        // "null".
        return begin(first).append(second).append(third);
    }

    public static StringBuilder create(String prefix) {
        return begin(prefix);
    }

    public static StringBuilder of(String prefix) {
        return begin(prefix);
    }

    public static StringBuilder startBuilder(String prefix) {
        return begin(prefix);
    }

    public static StringBuilder createBuilder(String prefix) {
        return begin(prefix);
    }

    /**
     * This overload returns a builder, while withPrefix(String, int) below returns a finished
     * String.
     */
    public static StringBuilder withPrefix(String prefix) {
        return begin(prefix);
    }

    // ---- one-entry maps (request headers such as Content-Type); callers add more entries ----

    public static HashMap<String, String> headersWith(String key, String value) {
        // Each call makes a new map, so callers may add entries without touching another request's
        // headers. A null key or value is stored as given.
        HashMap<String, String> headers = new HashMap<>();
        headers.put(key, value);
        return headers;
    }

    public static HashMap<String, String> hashMapOf(String key, String value) {
        return headersWith(key, value);
    }

    public static HashMap<String, String> mapOf(String key, String value) {
        return headersWith(key, value);
    }

    public static HashMap<String, String> newHashMap(String key, String value) {
        return headersWith(key, value);
    }

    public static HashMap<String, String> createHeaders(String key, String value) {
        return headersWith(key, value);
    }

    public static HashMap<String, String> singleEntryMap(String key, String value) {
        return headersWith(key, value);
    }

    public static HashMap<String, String> newMap(String key, String value) {
        return headersWith(key, value);
    }

    public static HashMap<String, String> buildHeader(String key, String value) {
        return headersWith(key, value);
    }

    public static HashMap<String, String> headerMapOf(String key, String value) {
        return headersWith(key, value);
    }

    // ---- two values joined into one string ----

    public static String concat(String first, String second) {
        return first + second;
    }

    /**
     * This is plain Java concatenation: ("Over ", 3) gives "Over 3", and a null string becomes
     * "null", so (null, "x") gives "nullx".
     */
    public static String concat(String first, int second) {
        return first + second;
    }

    public static String join(String first, String second) {
        return first + second;
    }

    public static String withPrefix(String prefix, int value) {
        return prefix + value;
    }

    public static String build(String prefix, int value) {
        return prefix + value;
    }
}
