// Stand-in for Firebase Performance Monitoring's network request metric (firebase-perf is not
// served here): it keeps what is set on it; build() marks it complete, and nothing is sent.
package com.google.firebase.perf.metrics;

import com.google.firebase.perf.transport.TransportManager;

public final class NetworkRequestMetricBuilder {
    public final TransportManager transportManager;
    public String url;
    public String httpMethod;
    public long requestStartTimeMicros = -1;
    public long timeToResponseInitiatedMicros = -1;
    public boolean networkClientError;
    public long timeToResponseCompletedMicros = -1;
    public int httpResponseCode = -1;
    public long responsePayloadBytes = -1;
    public String responseContentType;
    public boolean built;

    public NetworkRequestMetricBuilder(TransportManager transportManager) {
        this.transportManager = transportManager;
    }

    public NetworkRequestMetricBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public NetworkRequestMetricBuilder setHttpMethod(String method) {
        httpMethod = method;
        return this;
    }

    public NetworkRequestMetricBuilder setRequestStartTimeMicros(long micros) {
        requestStartTimeMicros = micros;
        return this;
    }

    public NetworkRequestMetricBuilder setTimeToResponseInitiatedMicros(long micros) {
        timeToResponseInitiatedMicros = micros;
        return this;
    }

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
        // Only marks the metric; the SDK's build() also passes the finished metric to the
        // transport manager to be sent.
        built = true;
        return this;
    }
}
