// Stand-in for Firebase Performance Monitoring's logger (firebase-perf is not served here): the one
// instance per process that the app's performance wiring asks for; warnings go to the Android log.
package com.google.firebase.perf.logging;

import android.util.Log;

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

    public void warn(String message) {
        // Always logs; the SDK's logger writes only when its logcat output is turned on.
        Log.w("FirebasePerformance", message);
    }
}
