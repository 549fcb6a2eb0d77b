// Stand-in for Firebase Performance Monitoring's timer (firebase-perf is not served here): started
// when made or reset, it tells its start as wall-clock microseconds and the microseconds since then.
package com.google.firebase.perf.util;

public final class Timer {
    private long startNanos = System.nanoTime();
    private long startWallMicros = System.currentTimeMillis() * 1000L;

    public void reset() {
        startNanos = System.nanoTime();
        startWallMicros = System.currentTimeMillis() * 1000L;
    }

    public long getMicros() {
        return startWallMicros;
    }

    public long getDurationMicros() {
        return (System.nanoTime() - startNanos) / 1000L;
    }
}
