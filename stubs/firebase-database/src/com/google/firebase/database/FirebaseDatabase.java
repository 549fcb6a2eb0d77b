// Stand-in for Firebase Realtime Database's FirebaseDatabase (firebase-database is not served).
package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;

/**
 * The entry point. Every database, the default one and any named by URL, is the JSON tree that
 * the stand-in backend serves under {@code <base>/firebase/<path>.json}, {@code <base>} being the
 * one backend setting: system property {@code fantasy.backend}, else environment variable
 * {@code FANTASY_BACKEND}, else {@code http://127.0.0.1:18080}.
 */
public class FirebaseDatabase {
    private static final Map<String, FirebaseDatabase> INSTANCES = new HashMap<>();

    final String url;

    private FirebaseDatabase(String url) {
        this.url = url;
    }

    public static FirebaseDatabase getInstance() {
        return getInstance("");
    }

    /** The database at {@code url}; its host is not used, every address reaches the one backend. */
    public static synchronized FirebaseDatabase getInstance(String url) {
        // A null or empty url falls back to the default instance here. The real SDK throws
        // DatabaseException when it is given no database URL.
        String key = url == null ? "" : url;
        FirebaseDatabase db = INSTANCES.get(key);
        if (db == null) {
            db = new FirebaseDatabase(key);
            INSTANCES.put(key, db);
        }
        return db;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, DatabaseReference.normalize(path));
    }

    /** The backend base URL, read on every call as native-lib does. */
    static String backendBase() {
        String base = System.getProperty("fantasy.backend");
        if (base == null || base.isEmpty()) base = System.getenv("FANTASY_BACKEND");
        if (base == null || base.isEmpty()) base = "http://127.0.0.1:18080";
        while (base.endsWith("/")) base = base.substring(0, base.length() - 1);
        return base;
    }
}
