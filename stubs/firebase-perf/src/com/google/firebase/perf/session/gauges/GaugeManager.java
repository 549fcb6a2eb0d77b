// Stand-in for Firebase Performance Monitoring's gauge manager (firebase-perf is not served here): only the one
// instance per process that the app's performance wiring asks for.
package com.google.firebase.perf.session.gauges;

public final class GaugeManager {
    private static GaugeManager instance;

    private GaugeManager() {
    }

    public static synchronized GaugeManager getInstance() {
        if (instance == null) {
            instance = new GaugeManager();
        }
        return instance;
    }
}
