package network.metrics;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

/**
 * Records the response metrics of an Apache HTTP request before handing the response to the wrapped handler.
 */
public final class InstrumentedResponseHandler<T> implements ResponseHandler<T> {
    /**
     * The handler that receives the response after its metrics are recorded. It yields a subtype
     * of T.
     */
    public final ResponseHandler<? extends T> delegate;
    public final yh.e_2 timer;
    public final sh.b_2 metricBuilder;

    public InstrumentedResponseHandler(ResponseHandler<? extends T> responseHandler, yh.e_2 metricTimer, sh.b_2 httpMetricBuilder) {
        this.delegate = responseHandler;
        this.timer = metricTimer;
        this.metricBuilder = httpMetricBuilder;
    }

    @Override
    public final T handleResponse(HttpResponse httpResponse) throws IOException {
        // Metrics are recorded before the delegate runs, so a failure inside the delegate does not
        // prevent them.
        this.metricBuilder.k(this.timer.b());
        this.metricBuilder.f(httpResponse.getStatusLine().getStatusCode());
        Long contentLength = MetricUtils.getContentLength(httpResponse);
        // Length and content type are set only when MetricUtils finds them, so absent headers
        // leave those fields unset.
        if (contentLength != null) {
            this.metricBuilder.j(contentLength.longValue());
        }
        String contentType = MetricUtils.getContentType(httpResponse);
        if (contentType != null) {
            this.metricBuilder.i(contentType);
        }
        this.metricBuilder.c();
        // The cast is unchecked, and it holds because the delegate yields a subtype of T.
        return (T) this.delegate.handleResponse(httpResponse);
    }
}
