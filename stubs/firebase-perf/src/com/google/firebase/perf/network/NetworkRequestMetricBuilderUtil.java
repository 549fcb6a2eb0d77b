// Stand-in for Firebase Performance Monitoring's network metric helpers (firebase-perf is not
// served here): an Apache HTTP response's length and type from its headers, or null when absent;
// a failed request's metric marked as a client error when no response code came, then built.
package com.google.firebase.perf.network;

import com.google.firebase.perf.metrics.NetworkRequestMetricBuilder;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

public final class NetworkRequestMetricBuilderUtil {
    private NetworkRequestMetricBuilderUtil() {
    }

    public static Long getApacheHttpResponseContentLength(HttpResponse response) {
        try {
            Header header = response.getFirstHeader("content-length");
            return header == null ? null : Long.parseLong(header.getValue());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static String getApacheHttpResponseContentType(HttpResponse response) {
        Header header = response.getFirstHeader("content-type");
        return header == null ? null : header.getValue();
    }

    public static void logError(NetworkRequestMetricBuilder builder) {
        if (builder.httpResponseCode == -1) {
            builder.networkClientError = true;
        }
        builder.build();
    }
}
