package network.metrics;

import com.google.firebase.perf.metrics.NetworkRequestMetricBuilder;
import com.google.firebase.perf.network.NetworkRequestMetricBuilderUtil;
import com.google.firebase.perf.util.Timer;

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
    public final Timer timer;
    public final NetworkRequestMetricBuilder metricBuilder;

    public InstrumentedResponseHandler(ResponseHandler<? extends T> responseHandler, Timer metricTimer, NetworkRequestMetricBuilder httpMetricBuilder) {
        this.delegate = responseHandler;
        this.timer = metricTimer;
        this.metricBuilder = httpMetricBuilder;
    }

    @Override
    public final T handleResponse(HttpResponse httpResponse) throws IOException {
        // Metrics are recorded before the delegate runs, so a failure inside the delegate does not
        // prevent them.
        this.metricBuilder.setTimeToResponseCompletedMicros(this.timer.getDurationMicros());
        this.metricBuilder.setHttpResponseCode(httpResponse.getStatusLine().getStatusCode());
        Long contentLength = NetworkRequestMetricBuilderUtil.getApacheHttpResponseContentLength(httpResponse);
        // Length and content type are set only when the helpers find them, so absent headers
        // leave those fields unset.
        if (contentLength != null) {
            this.metricBuilder.setResponsePayloadBytes(contentLength.longValue());
        }
        String contentType = NetworkRequestMetricBuilderUtil.getApacheHttpResponseContentType(httpResponse);
        if (contentType != null) {
            this.metricBuilder.setResponseContentType(contentType);
        }
        this.metricBuilder.build();
        // The cast is unchecked, and it holds because the delegate yields a subtype of T.
        return (T) this.delegate.handleResponse(httpResponse);
    }
}
