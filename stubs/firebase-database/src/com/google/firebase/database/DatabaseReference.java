// Stand-in for Firebase Realtime Database's DatabaseReference (firebase-database is not served).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * A location in the database. A value listener is told the value at once and then after each
 * change: a background thread reads {@code <base>/firebase/<path>.json} from the stand-in backend
 * every {@code firebase.poll.ms} milliseconds (system property, default 1000) and posts
 * onDataChange on the main thread when the JSON differs from the last one it delivered. A refused
 * location (HTTP 401/403) cancels the listener with onCancelled; an unreachable backend is retried.
 */
public class DatabaseReference {
    private static final Map<ValueEventListener, List<Watch>> WATCHES = new HashMap<>();

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        String sub = normalize(pathString);
        // Segments are not checked, so a path with '.', '#', '$', '[' or ']' goes on into the
        // request URL. The real DatabaseReference.child throws DatabaseException for such a path.
        if (sub.isEmpty()) return this;
        return new DatabaseReference(database, path.isEmpty() ? sub : path + "/" + sub);
    }

    /** The last part of the path; null at the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Watch watch = new Watch(this, listener);
        synchronized (WATCHES) {
            List<Watch> list = WATCHES.get(listener);
            if (list == null) WATCHES.put(listener, list = new ArrayList<>());
            list.add(watch);
        }
        watch.start();
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        synchronized (WATCHES) {
            List<Watch> list = WATCHES.get(listener);
            if (list == null) return;
            for (Iterator<Watch> it = list.iterator(); it.hasNext(); ) {
                Watch w = it.next();
                if (w.ref.path.equals(path)) {
                    w.stopped = true;
                    it.remove();
                }
            }
            if (list.isEmpty()) WATCHES.remove(listener);
        }
    }

    @Override
    public String toString() {
        // This gives the backend base with "/firebase/" and the path left unencoded. The real
        // toString gives the database's own URL with each path segment URL-encoded.
        return FirebaseDatabase.backendBase() + "/firebase/" + path;
    }

    static String normalize(String p) {
        if (p == null) return "";
        StringBuilder out = new StringBuilder();
        for (String part : p.split("/")) {
            if (part.isEmpty()) continue;
            if (out.length() > 0) out.append('/');
            out.append(part);
        }
        return out.toString();
    }

    private URL url() throws IOException {
        StringBuilder b = new StringBuilder(FirebaseDatabase.backendBase()).append("/firebase");
        for (String part : path.split("/")) {
            if (!part.isEmpty()) b.append('/').append(URLEncoder.encode(part, "UTF-8").replace("+", "%20"));
        }
        return new URL(b.append(".json").toString());
    }

    /** Reads the JSON at this location: its text, or throws HttpStatus for a refused one. */
    private String read() throws IOException {
        HttpURLConnection c = (HttpURLConnection) url().openConnection();
        c.setConnectTimeout(5000);
        c.setReadTimeout(10000);
        try {
            int status = c.getResponseCode();
            if (status >= 400) throw new HttpStatus(status);
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                return out.toString(StandardCharsets.UTF_8.name());
            }
        } finally {
            c.disconnect();
        }
    }

    /** JSON as the database hands values out: Map, List, Long, Double, String, Boolean or null. */
    static Object toValue(Object json) {
        if (json == null || json == JSONObject.NULL) return null;
        if (json instanceof JSONObject) {
            JSONObject o = (JSONObject) json;
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                String k = keys.next();
                Object v = toValue(o.opt(k));
                if (v != null) map.put(k, v);
            }
            return map.isEmpty() ? null : map;
        }
        if (json instanceof JSONArray) {
            JSONArray a = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) list.add(toValue(a.opt(i)));
            return list.isEmpty() ? null : list;
        }
        if (json instanceof Integer || json instanceof Long) return ((Number) json).longValue();
        if (json instanceof Number) {
            double d = ((Number) json).doubleValue();
            return d == Math.rint(d) && Math.abs(d) < 1e15 ? (Object) (long) d : (Object) d;
        }
        return json;
    }

    private static final class HttpStatus extends IOException {
        final int status;

        HttpStatus(int status) {
            super("HTTP " + status);
            this.status = status;
        }
    }

    /** One attached listener at one location, polled on its own daemon thread. */
    private static final class Watch implements Runnable {
        final DatabaseReference ref;
        final ValueEventListener listener;
        final Handler main = new Handler(Looper.getMainLooper());
        volatile boolean stopped;
        String last;

        Watch(DatabaseReference ref, ValueEventListener listener) {
            this.ref = ref;
            this.listener = listener;
        }

        void start() {
            Thread t = new Thread(this, "firebase-database " + ref.path);
            t.setDaemon(true);
            t.start();
        }

        @Override
        public void run() {
            long interval = Long.getLong("firebase.poll.ms", 1000L);
            while (!stopped) {
                try {
                    String text = ref.read().trim();
                    if (!text.equals(last)) {
                        last = text;
                        Object value = toValue(text.isEmpty() ? null : new JSONTokener(text).nextValue());
                        DataSnapshot snapshot = new DataSnapshot(ref, value);
                        main.post(() -> {
                            if (!stopped) listener.onDataChange(snapshot);
                        });
                    }
                } catch (HttpStatus e) {
                    if (e.status == 401 || e.status == 403) {
                        stopped = true;
                        main.post(() -> listener.onCancelled(new DatabaseError(DatabaseError.PERMISSION_DENIED,
                                "Permission denied: " + ref.path)));
                        return;
                    }
                } catch (Exception e) {
                    // the backend is not reachable yet: try again on the next round
                }
                try {
                    Thread.sleep(interval);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
