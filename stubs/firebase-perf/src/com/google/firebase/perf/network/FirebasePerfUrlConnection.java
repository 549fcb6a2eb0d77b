// Stand-in for Firebase Performance Monitoring's URLConnection instrumentation (not served here):
// the real one wraps the connection to time it and report the metric; this one records nothing
// and hands the connection back as it is.
package com.google.firebase.perf.network;

import java.io.IOException;

public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) throws IOException {
        return connection;
    }
}
