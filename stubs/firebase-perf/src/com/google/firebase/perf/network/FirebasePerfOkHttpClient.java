// Stand-in for Firebase Performance Monitoring's OkHttp instrumentation (firebase-perf is not
// served here): only the step that fills a network metric from an OkHttp response and builds it;
// nothing is sent.
package com.google.firebase.perf.network;

import com.google.firebase.perf.metrics.NetworkRequestMetricBuilder;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class FirebasePerfOkHttpClient {
    private FirebasePerfOkHttpClient() {
    }

    public static void sendNetworkMetric(Response response, NetworkRequestMetricBuilder builder,
                                         long startTimeMicros, long timeToResponseCompletedMicros) {
        Request request = response.request();
        builder.setUrl(request.url().url().toString());
        builder.setHttpMethod(request.method());
        // No request payload size is set here; the SDK also records the request body's length when
        // it is known.
        ResponseBody body = response.body();
        if (body != null) {
            long length = body.contentLength();
            if (length != -1) {
                builder.setResponsePayloadBytes(length);
            }
            MediaType contentType = body.contentType();
            if (contentType != null) {
                builder.setResponseContentType(contentType.toString());
            }
        }
        builder.setHttpResponseCode(response.code());
        builder.setRequestStartTimeMicros(startTimeMicros);
        builder.setTimeToResponseCompletedMicros(timeToResponseCompletedMicros);
        builder.build();
    }
}
