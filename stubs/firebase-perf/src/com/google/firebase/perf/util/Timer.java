// Stand-in for Firebase Performance Monitoring's timer (firebase-perf is not served here): started
// when made, it tells the microseconds since then.
package com.google.firebase.perf.util;

public final class Timer {
    private final long startNanos = System.nanoTime();

    public long getDurationMicros() {
        return (System.nanoTime() - startNanos) / 1000L;
    }
}
