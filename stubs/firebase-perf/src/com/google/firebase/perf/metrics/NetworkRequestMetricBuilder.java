// Stand-in for Firebase Performance Monitoring's network request metric (firebase-perf is not
// served here): it keeps what is set on it; build() marks it complete, and nothing is sent.
package com.google.firebase.perf.metrics;

public final class NetworkRequestMetricBuilder {
    public long timeToResponseCompletedMicros = -1;
    public int httpResponseCode = -1;
    public long responsePayloadBytes = -1;
    public String responseContentType;
    public boolean built;

    public NetworkRequestMetricBuilder setTimeToResponseCompletedMicros(long micros) {
        timeToResponseCompletedMicros = micros;
        return this;
    }

    public NetworkRequestMetricBuilder setHttpResponseCode(int code) {
        httpResponseCode = code;
        return this;
    }

    public NetworkRequestMetricBuilder setResponsePayloadBytes(long bytes) {
        responsePayloadBytes = bytes;
        return this;
    }

    public NetworkRequestMetricBuilder setResponseContentType(String contentType) {
        responseContentType = contentType;
        return this;
    }

    public NetworkRequestMetricBuilder build() {
        built = true;
        return this;
    }
}
