/*
 * Small preference store for performance settings that opens its SharedPreferences lazily. Each
 * put first tries to open the file through initPrefs, using the app context. Because loading
 * happens on the executor, prefs may still be null right after that call. In that case the put
 * returns false without writing, and a later call succeeds once prefs is set.
 */
package app.perf2;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;
import com.google.firebase.perf.logging.AndroidLogger;

import java.util.concurrent.ExecutorService;

public final class SharedPrefsStore {
    public static SharedPrefsStore instance;
    public static final AndroidLogger LOGGER = AndroidLogger.getInstance();
    public final ExecutorService executor;
    /**
     * Volatile, so a value written on the executor thread is seen by callers on other threads.
     */
    public volatile SharedPreferences prefs;

    public SharedPrefsStore(ExecutorService executorService) {
        this.executor = executorService;
    }

    // Returns null while the app instance is not yet initialised.
    public final Context getContext() {
        try {
            FirebaseApp.getInstance();
        } catch (IllegalStateException e) {
            return null;
        }
        return FirebaseApp.getInstance().getApplicationContext();
    }

    // Loads the preferences asynchronously on the executor.
    public final synchronized void initPrefs(Context context) {
        // Skips when the preferences are already loaded or when no context is available.
        if (prefs == null && context != null) {
            executor.execute(() -> prefs = context.getSharedPreferences("FirebasePerfSharedPrefs", 0));
        }
    }

    public boolean putFloat2(String key, float value) {
        if (prefs == null) {
            initPrefs(getContext());
            if (prefs == null) {
                return false;
            }
        }
        prefs.edit().putFloat(key, value).apply();
        return true;
    }

    public boolean putLong2(String key, long value) {
        if (prefs == null) {
            initPrefs(getContext());
            if (prefs == null) {
                return false;
            }
        }
        prefs.edit().putLong(key, value).apply();
        return true;
    }

    public boolean putString2(String key, String value) {
        if (prefs == null) {
            initPrefs(getContext());
            if (prefs == null) {
                return false;
            }
        }
        // A null value removes the key instead of storing it, and still reports success.
        if (value == null) {
            prefs.edit().remove(key).apply();
            return true;
        }
        prefs.edit().putString(key, value).apply();
        return true;
    }
}
