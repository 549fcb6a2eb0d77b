// Stand-in for Firebase Performance Monitoring's remote-config manager (firebase-perf is not served here): only the one
// instance per process that the app's performance wiring asks for.
package com.google.firebase.perf.config;

public final class RemoteConfigManager {
    private static RemoteConfigManager instance;

    private RemoteConfigManager() {
    }

    public static synchronized RemoteConfigManager getInstance() {
        if (instance == null) {
            instance = new RemoteConfigManager();
        }
        return instance;
    }
}
