package network.metrics;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import dn.b0_2;
import dn.s_2;
import dn.y;

import java.io.IOException;

/**
 * Wraps an HTTP callback and reports the request metrics on success or failure.
 */
public final class InstrumentedCallback implements dn.e_2 {
    public final dn.e_2 delegate;
    public final sh.b_2 metricBuilder;
    public final long requestStartTime;
    public final yh.e_2 timer;

    public InstrumentedCallback(dn.e_2 callback, xh.e_2 transportManager, yh.e_2 metricTimer, long requestStartTime) {
        this.delegate = callback;
        // Each callback owns a new builder, so metrics from different calls are never mixed.
        this.metricBuilder = new sh.b_2(transportManager);
        this.requestStartTime = requestStartTime;
        this.timer = metricTimer;
    }

    // Reports the failed request's URL, method and timings before passing the failure on
    @Override
    public final void b(dn.d_2 call, IOException exception) {
        // The call must be an hn.e_2, or a ClassCastException is thrown. A null request skips URL
        // and method.
        y request = ((hn.e_2) call).H;
        if (request != null) {
            s_2 httpUrl = request.b;
            if (httpUrl != null) {
                this.metricBuilder.n(httpUrl.j().toString());
            }
            String method = request.c;
            if (method != null) {
                this.metricBuilder.e(method);
            }
        }
        // The start time is the one given at construction, not a value read from the timer.
        this.metricBuilder.h(this.requestStartTime);
        this.metricBuilder.k(this.timer.b());
        MetricUtils.logMetrics(this.metricBuilder);
        this.delegate.b(call, exception);
    }

    @Override
    public final void a(dn.d_2 call, b0_2 response) throws IOException {
        // The elapsed value is read before the delegate runs, so the delegate's own work is not
        // counted.
        long elapsedUs = this.timer.b();
        FirebasePerfOkHttpClient.a(response, this.metricBuilder, this.requestStartTime, elapsedUs);
        this.delegate.a(call, response);
    }
}
