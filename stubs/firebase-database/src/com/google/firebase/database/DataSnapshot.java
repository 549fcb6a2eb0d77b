// Stand-in for Firebase Realtime Database's DataSnapshot (firebase-database is not served).
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * An immutable copy of the value at a location: null, a Boolean, Long, Double, String, a
 * Map&lt;String, Object&gt; or a List&lt;Object&gt; (a JSON array).
 */
public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public String getKey() {
        return ref.getKey();
    }

    public Object getValue() {
        return value;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        // Path segments are not checked here. The real SDK throws DatabaseException for a path
        // containing '.', '#', '$', '[' or ']'.
        for (String part : DatabaseReference.normalize(path).split("/")) {
            if (part.isEmpty()) continue;
            node = childValue(node, part);
        }
        return new DataSnapshot(ref.child(path), node);
    }

    public boolean hasChild(String path) {
        return child(path).value != null;
    }

    /** The direct children, ordered as the database orders keys: integers first, then text. */
    public Iterable<DataSnapshot> getChildren() {
        List<String> keys = new ArrayList<>();
        if (value instanceof Map) {
            for (Object k : ((Map<?, ?>) value).keySet()) keys.add(String.valueOf(k));
        } else if (value instanceof List) {
            for (int i = 0; i < ((List<?>) value).size(); i++) keys.add(String.valueOf(i));
        }
        Collections.sort(keys, KEY_ORDER);
        List<DataSnapshot> children = new ArrayList<>();
        for (String k : keys) {
            Object v = childValue(value, k);
            if (v != null) children.add(new DataSnapshot(ref.child(k), v));
        }
        return children;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + value + " }";
    }

    private static Object childValue(Object node, String key) {
        if (node instanceof Map) return ((Map<?, ?>) node).get(key);
        if (node instanceof List) {
            Integer i = asIndex(key);
            List<?> list = (List<?>) node;
            return i != null && i < list.size() ? list.get(i) : null;
        }
        return null;
    }

    private static Integer asIndex(String key) {
        try {
            int i = Integer.parseInt(key);
            return i >= 0 && String.valueOf(i).equals(key) ? i : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer ia = asIndex(a), ib = asIndex(b);
        if (ia != null && ib != null) return Integer.compare(ia, ib);
        if (ia != null) return -1;
        if (ib != null) return 1;
        return a.compareTo(b);
    };
}
