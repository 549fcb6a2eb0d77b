/*
 * Wraps an OkHttp callback so each asynchronous call reports a Firebase Performance network metric
 * before the wrapped callback runs. The start time and timer come from the caller, while the
 * metric builder is made here from the transport manager. On failure the URL, method and timings
 * are logged as an error; on a response, FirebasePerfOkHttpClient.sendNetworkMetric records it.
 */
package network.metrics;

import com.google.firebase.perf.metrics.NetworkRequestMetricBuilder;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.firebase.perf.network.NetworkRequestMetricBuilderUtil;
import com.google.firebase.perf.transport.TransportManager;
import com.google.firebase.perf.util.Timer;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.RealCall;

import java.io.IOException;

/**
 * Wraps an HTTP callback and reports the request metrics on success or failure.
 */
public final class InstrumentedCallback implements Callback {
    public final Callback delegate;
    public final NetworkRequestMetricBuilder metricBuilder;
    /**
     * Start time supplied by the caller, in microseconds, as setRequestStartTimeMicros takes it;
     * written as the request start in both callbacks.
     */
    public final long requestStartTime;
    public final Timer timer;

    public InstrumentedCallback(Callback callback, TransportManager transportManager, Timer metricTimer, long requestStartTime) {
        this.delegate = callback;
        this.metricBuilder = new NetworkRequestMetricBuilder(transportManager);
        this.requestStartTime = requestStartTime;
        this.timer = metricTimer;
    }

    // Reports the failed request's URL, method and timings before passing the failure on
    @Override
    public final void onFailure(Call call, IOException exception) {
        // The call must be a RealCall, or a ClassCastException is thrown. A null request skips URL
        // and method.
        Request request = ((RealCall) call).getOriginalRequest();
        if (request != null) {
            HttpUrl httpUrl = request.url();
            if (httpUrl != null) {
                this.metricBuilder.setUrl(httpUrl.url().toString());
            }
            String method = request.method();
            if (method != null) {
                this.metricBuilder.setHttpMethod(method);
            }
        }
        this.metricBuilder.setRequestStartTimeMicros(this.requestStartTime);
        this.metricBuilder.setTimeToResponseCompletedMicros(this.timer.getDurationMicros());
        // Logged before the delegate runs, so if logError throws, the delegate's onFailure is
        // never called.
        NetworkRequestMetricBuilderUtil.logError(this.metricBuilder);
        this.delegate.onFailure(call, exception);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // Elapsed time is read before sending, so the work of sendNetworkMetric is not counted in
        // it.
        long elapsedUs = this.timer.getDurationMicros();
        FirebasePerfOkHttpClient.sendNetworkMetric(response, this.metricBuilder, this.requestStartTime, elapsedUs);
        // Called only after sendNetworkMetric returns; an exception from it skips the delegate.
        this.delegate.onResponse(call, response);
    }
}
