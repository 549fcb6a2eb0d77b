// Stand-in for Firebase Performance Monitoring's app state monitor (firebase-perf is not served
// here): only the callback it gives a cold start to.
package com.google.firebase.perf.application;

public final class AppStateMonitor {
    private AppStateMonitor() {
    }

    public interface AppColdStartCallback {
        void onAppColdStart();
    }
}
