// Stand-in for Firebase Performance Monitoring's logger (firebase-perf is not served here): only the one
// instance per process that the app's performance wiring asks for.
package com.google.firebase.perf.logging;

public final class AndroidLogger {
    private static AndroidLogger instance;

    private AndroidLogger() {
    }

    public static synchronized AndroidLogger getInstance() {
        if (instance == null) {
            instance = new AndroidLogger();
        }
        return instance;
    }
}
