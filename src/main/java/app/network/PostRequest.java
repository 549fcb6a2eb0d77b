/*
 * Sends an HTTPS POST with retries: perform checks connectivity, opens the URL as given, sets
 * content-type then caller headers, writes the body encoded by the content type's handler, and
 * reports the response to the ResponseListener. Any HTTP status ends the loop; only exceptions
 * lead to another attempt, and the finally block disconnects after every attempt. The connection
 * field is shared with abort, which disconnects it and sets the cancelled flag checked before each
 * attempt.
 */
package app.network;

import app.log.ErrorLog;
import app.request.RequestModel;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.OutputStream;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public final class PostRequest extends ApiRequester {
    public HttpsURLConnection connection = null;

    @Override
    public final void abort() {
        HttpsURLConnection httpsURLConnection = this.connection;
        if (httpsURLConnection != null) {
            logCancel(httpsURLConnection.getURL().toString(), 1);
            this.connection.disconnect();
        }
        this.cancelled = true;
    }

    @Override
    public final String getTag() {
        return "POSTApi";
    }

    @Override
    public final void perform(String url, ContentType contentType, Map<String, String> headers,
            RequestModel model, NetworkChecks networkChecks,
            ResponseListener listener) 
    {
        // Reset on each call, so an abort before perform starts is forgotten.
        this.cancelled = false;
        listener.onStart();
        if (!networkChecks.isNetworkConnected()) {
            listener.onNetworkNotConnected();
            listener.onFinish();
        } else {
            RetryPolicy retryPolicy = new RetryPolicy();
            // Failed attempts are retried while the policy still allows it.
            while (retryPolicy.hasAttemptsLeft()) {
                if (!this.cancelled) {
                    try {
                        HttpsURLConnection httpsURLConnection = (HttpsURLConnection)
                                FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
                        this.connection = httpsURLConnection;
                        httpsURLConnection.setRequestMethod("POST");
                        this.connection.setDoInput(true);
                        this.connection.setDoOutput(true);
                        this.connection.setConnectTimeout(ApiRequester.CONNECT_TIMEOUT);
                        this.connection.setReadTimeout(ApiRequester.READ_TIMEOUT);
                        Map<String, String> contentHeaders = contentType.handler.headers();
                        for (String name : contentHeaders.keySet()) {
                            this.connection.setRequestProperty(name, contentHeaders.get(name));
                        }
                        // headers must be non-null; a null map throws here inside the try and
                        // counts as a failed attempt.
                        for (String name : headers.keySet()) {
                            this.connection.setRequestProperty(name, headers.get(name));
                        }
                        logRequest(url, contentType, model, this.connection, 1);
                        // The stream is closed before getResponseCode, so the whole body is sent
                        // before the response is read; the model travels only in the body, never
                        // in the URL.
                        try (OutputStream outputStream = this.connection.getOutputStream()) {
                            byte[] body = contentType.handler.encodeBody(model);
                            outputStream.write(body, 0, body.length);
                        }
                        int responseCode = this.connection.getResponseCode();
                        // Statuses 200 through 206 reach onResponse, others read the error stream
                        // and reach onError; both end the loop through the break.
                        if (responseCode >= 200 && responseCode <= 206) {
                            byte[] responseBody = readBytes(this.connection.getInputStream());
                            logResponse(url, responseBody, responseCode, this.connection);
                            listener.onResponse(responseBody);
                        } else {
                            byte[] errorBody = readBytes(this.connection.getErrorStream());
                            logResponse(url, errorBody, responseCode, this.connection);
                            listener.onError(errorBody);
                        }
                        break;
                    } catch (Exception e) {
                        try {
                            ErrorLog.getInstance().log("POSTApi", e.getMessage());
                            // If registerFailure throws, onErrorAfterRetry is called and the loop
                            // then re-checks hasAttemptsLeft.
                            retryPolicy.registerFailure();
                        } catch (Exception retryError) {
                            ErrorLog.getInstance().log("POSTApi", retryError.getMessage());
                            listener.onErrorAfterRetry();
                        }
                    } finally {
                        HttpsURLConnection currentConnection = this.connection;
                        if (currentConnection != null) {
                            currentConnection.disconnect();
                        }
                    }
                } else {
                    // This path calls onFinish here and once more after the loop, so a cancelled
                    // request reports it twice.
                    listener.onRequestCancelled();
                    listener.onFinish();
                    break;
                }
            }
            // Also reached when attempts run out, with neither onResponse nor onError having been
            // called.
            listener.onFinish();
        }
    }
}
