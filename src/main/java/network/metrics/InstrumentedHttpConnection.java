/*
 * Mirrors a subset of HttpURLConnection's methods, forwarding each to the wrapped connection while
 * filling in one network metric builder. The first call that touches the request, connect or
 * startRequestMetrics, resets the shared timer and records the start, and later durations are read
 * from that same timer. Response code, content type and method are recorded as they are queried,
 * and body streams are wrapped with the same builder and timer. The metric is built on disconnect
 * or when getContent returns non-stream content. Try blocks that catch IOException log the metric
 * as an error and rethrow.
 */
package network.metrics;

import android.os.Build;

import com.google.firebase.perf.logging.AndroidLogger;
import com.google.firebase.perf.metrics.NetworkRequestMetricBuilder;
import com.google.firebase.perf.network.NetworkRequestMetricBuilderUtil;
import com.google.firebase.perf.util.Timer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.security.Permission;

/**
 * Wraps an {@link HttpURLConnection} and records request timings, method, response code
 * and content details into a network metric.
 */
public final class InstrumentedHttpConnection {
    /**
     * Shared by all instances; used only to warn when getErrorStream cannot read the response
     * code.
     */
    public static final AndroidLogger logger = AndroidLogger.getInstance();
    // Request start time, -1 until it has been recorded
    public long connectTimeUs = -1;
    public final HttpURLConnection connection;
    public final Timer timer;
    public final NetworkRequestMetricBuilder metricBuilder;
    // Time at which the response was first requested, -1 until it has been recorded
    public long responseTimeUs = -1;

    public InstrumentedHttpConnection(HttpURLConnection httpURLConnection, Timer metricTimer, NetworkRequestMetricBuilder httpMetricBuilder) {
        this.connection = httpURLConnection;
        this.metricBuilder = httpMetricBuilder;
        this.timer = metricTimer;
        // The URL is recorded at construction, before any request activity.
        httpMetricBuilder.setUrl(httpURLConnection.getURL().toString());
    }

    public final void connect() throws IOException {
        // The -1 check makes the start time one-shot: connect after startRequestMetrics, or a
        // second connect, keeps the first start and does not reset the timer.
        if (this.connectTimeUs == -1) {
            this.timer.reset();
            long startTimeUs = this.timer.getMicros();
            this.connectTimeUs = startTimeUs;
            this.metricBuilder.setRequestStartTimeMicros(startTimeUs);
        }
        try {
            this.connection.connect();
        } catch (IOException e) {
            // Failure time is measured on the same timer as the start; the exception is rethrown
            // after logging, so callers still see it.
            this.metricBuilder.setTimeToResponseCompletedMicros(this.timer.getDurationMicros());
            NetworkRequestMetricBuilderUtil.logError(this.metricBuilder);
            throw e;
        }
    }

    public final void disconnect() {
        // Builds the metric even if no response was read, with the completion time taken at the
        // moment of disconnect; startRequestMetrics is not called here.
        this.metricBuilder.setTimeToResponseCompletedMicros(this.timer.getDurationMicros());
        this.metricBuilder.build();
        this.connection.disconnect();
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality and hash code both come from the wrapped connection, so they stay consistent
        // with each other.
        return this.connection.equals(obj);
    }

    public final Object getContent() throws IOException {
        startRequestMetrics();
        // Read outside the try, so an IOException from getResponseCode propagates without the
        // error being logged.
        this.metricBuilder.setHttpResponseCode(this.connection.getResponseCode());
        try {
            Object content = this.connection.getContent();
            if (content instanceof InputStream) {
                this.metricBuilder.setResponseContentType(this.connection.getContentType());
                // For a stream the metric is not built here; the builder and timer pass to the
                // wrapping stream after the content type is recorded.
                return new InstrumentedInputStream((InputStream) content, this.metricBuilder, this.timer);
            }
            this.metricBuilder.setResponseContentType(this.connection.getContentType());
            // Non-stream content is complete at this point, so its size comes from the
            // Content-Length header and the metric is built at once; an unknown length reads as
            // -1.
            this.metricBuilder.setResponsePayloadBytes(this.connection.getContentLength());
            this.metricBuilder.setTimeToResponseCompletedMicros(this.timer.getDurationMicros());
            this.metricBuilder.build();
            return content;
        } catch (IOException e) {
            this.metricBuilder.setTimeToResponseCompletedMicros(this.timer.getDurationMicros());
            NetworkRequestMetricBuilderUtil.logError(this.metricBuilder);
            throw e;
        }
    }

    public final Object getContent(Class[] classes) throws IOException {
        startRequestMetrics();
        this.metricBuilder.setHttpResponseCode(this.connection.getResponseCode());
        try {
            // Same recording as getContent(), with the class list forwarded to the wrapped call.
            Object content = this.connection.getContent(classes);
            if (content instanceof InputStream) {
                this.metricBuilder.setResponseContentType(this.connection.getContentType());
                return new InstrumentedInputStream((InputStream) content, this.metricBuilder, this.timer);
            }
            this.metricBuilder.setResponseContentType(this.connection.getContentType());
            this.metricBuilder.setResponsePayloadBytes(this.connection.getContentLength());
            this.metricBuilder.setTimeToResponseCompletedMicros(this.timer.getDurationMicros());
            this.metricBuilder.build();
            return content;
        } catch (IOException e) {
            this.metricBuilder.setTimeToResponseCompletedMicros(this.timer.getDurationMicros());
            NetworkRequestMetricBuilderUtil.logError(this.metricBuilder);
            throw e;
        }
    }

    public final long getContentLengthLong() {
        startRequestMetrics();
        // Below API level 24 (Build.VERSION_CODES.N) the length is reported as 0 rather than read
        // from the connection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return this.connection.getContentLengthLong();
        }
        return 0L;
    }

    public final InputStream getErrorStream() {
        startRequestMetrics();
        try {
            // A failing response-code read is only warned about, so getErrorStream does not throw
            // for it.
            this.metricBuilder.setHttpResponseCode(this.connection.getResponseCode());
        } catch (IOException unused) {
            logger.warn("IOException thrown trying to obtain the response code");
        }
        InputStream errorStream = this.connection.getErrorStream();
        // Null when the connection has no error body; only a real stream is wrapped.
        return errorStream != null ? new InstrumentedInputStream(errorStream, this.metricBuilder, this.timer) : errorStream;
    }

    public final long getHeaderFieldLong(String name, long defaultValue) {
        startRequestMetrics();
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? this.connection.getHeaderFieldLong(name, defaultValue) : 0L;
    }

    public final InputStream getInputStream() throws IOException {
        startRequestMetrics();
        // The code and content type are read before opening the stream and outside the try, so an
        // IOException from them is not logged as an error.
        this.metricBuilder.setHttpResponseCode(this.connection.getResponseCode());
        this.metricBuilder.setResponseContentType(this.connection.getContentType());
        try {
            return new InstrumentedInputStream(this.connection.getInputStream(), this.metricBuilder, this.timer);
        } catch (IOException e) {
            this.metricBuilder.setTimeToResponseCompletedMicros(this.timer.getDurationMicros());
            NetworkRequestMetricBuilderUtil.logError(this.metricBuilder);
            throw e;
        }
    }

    public final OutputStream getOutputStream() throws IOException {
        try {
            // Does not call startRequestMetrics, so writing a body records no start time or method
            // by itself.
            return new InstrumentedOutputStream(this.connection.getOutputStream(), this.metricBuilder, this.timer);
        } catch (IOException e) {
            this.metricBuilder.setTimeToResponseCompletedMicros(this.timer.getDurationMicros());
            NetworkRequestMetricBuilderUtil.logError(this.metricBuilder);
            throw e;
        }
    }

    public final Permission getPermission() throws IOException {
        try {
            return this.connection.getPermission();
        } catch (IOException e) {
            this.metricBuilder.setTimeToResponseCompletedMicros(this.timer.getDurationMicros());
            NetworkRequestMetricBuilderUtil.logError(this.metricBuilder);
            throw e;
        }
    }

    public final String getRequestMethod() {
        return this.connection.getRequestMethod();
    }

    public final int getResponseCode() throws IOException {
        // startRequestMetrics runs first, so the start time is set before timer.getDurationMicros() is read.
        startRequestMetrics();
        // Time to response initiated is recorded once, on the first call of getResponseCode or
        // getResponseMessage; e.g. a first call 120000 µs after the start records 120000, and
        // later calls leave it.
        if (this.responseTimeUs == -1) {
            long elapsedUs = this.timer.getDurationMicros();
            this.responseTimeUs = elapsedUs;
            this.metricBuilder.setTimeToResponseInitiatedMicros(elapsedUs);
        }
        try {
            int responseCode = this.connection.getResponseCode();
            this.metricBuilder.setHttpResponseCode(responseCode);
            return responseCode;
        } catch (IOException e) {
            this.metricBuilder.setTimeToResponseCompletedMicros(this.timer.getDurationMicros());
            NetworkRequestMetricBuilderUtil.logError(this.metricBuilder);
            throw e;
        }
    }

    public final String getResponseMessage() throws IOException {
        startRequestMetrics();
        if (this.responseTimeUs == -1) {
            long elapsedUs = this.timer.getDurationMicros();
            this.responseTimeUs = elapsedUs;
            this.metricBuilder.setTimeToResponseInitiatedMicros(elapsedUs);
        }
        try {
            String responseMessage = this.connection.getResponseMessage();
            // The code is recorded alongside the message; the message itself is not stored in the
            // metric.
            this.metricBuilder.setHttpResponseCode(this.connection.getResponseCode());
            return responseMessage;
        } catch (IOException e) {
            this.metricBuilder.setTimeToResponseCompletedMicros(this.timer.getDurationMicros());
            NetworkRequestMetricBuilderUtil.logError(this.metricBuilder);
            throw e;
        }
    }

    @Override
    public final int hashCode() {
        return this.connection.hashCode();
    }

    public final boolean isDoOutput() {
        return this.connection.getDoOutput();
    }

    // Records the start time once, then the request method, defaulting to POST when output is enabled
    public final void startRequestMetrics() {
        if (this.connectTimeUs == -1) {
            this.timer.reset();
            long startTimeUs = this.timer.getMicros();
            this.connectTimeUs = startTimeUs;
            this.metricBuilder.setRequestStartTimeMicros(startTimeUs);
        }
        // For example, a null method with doOutput true records POST, and with doOutput false
        // records GET.
        String requestMethod = getRequestMethod();
        if (requestMethod != null) {
            this.metricBuilder.setHttpMethod(requestMethod);
        } else if (isDoOutput()) {
            this.metricBuilder.setHttpMethod("POST");
        } else {
            this.metricBuilder.setHttpMethod("GET");
        }
    }

    @Override
    public final String toString() {
        return this.connection.toString();
    }
}
