// Stand-in for Firebase Remote Config (firebase-config is not served here): one instance per
// process holding its settings and in-app defaults. There is no config server, so a fetch brings
// nothing new: fetchAndActivate succeeds with false and the values are the defaults.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final Map<String, String> defaults = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        // The settings are stored but never read, and the returned task is already complete. The
        // real SDK applies the settings in the background, and its fetches honour the minimum
        // fetch interval.
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> values) {
        defaults.clear();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            defaults.put(e.getKey(), String.valueOf(e.getValue()));
        }
        return Tasks.forResult(null);
    }

    /** Nothing is fetched, so nothing new is activated. */
    public Task<Boolean> fetchAndActivate() {
        // This gives false at once and contacts no server. The real call fetches from the Remote
        // Config backend and resolves to true when it activated newly fetched values.
        return Tasks.forResult(false);
    }

    /** Puts the last fetched values into effect; nothing is ever fetched, so nothing new: false. */
    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }

    /** The default for key, or "" (as the real SDK gives for an unknown key). */
    public synchronized String getString(String key) {
        String value = defaults.get(key);
        return value == null ? "" : value;
    }

    /** The default for key as a long, or 0 for an unknown or non-numeric value. */
    public synchronized long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
