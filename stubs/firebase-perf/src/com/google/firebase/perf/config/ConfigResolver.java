// Stand-in for Firebase Performance Monitoring's configuration resolver (firebase-perf is not served here): only the one
// instance per process that the app's performance wiring asks for.
package com.google.firebase.perf.config;

public final class ConfigResolver {
    private static ConfigResolver instance;

    private ConfigResolver() {
    }

    public static synchronized ConfigResolver getInstance() {
        if (instance == null) {
            instance = new ConfigResolver();
        }
        return instance;
    }
}
