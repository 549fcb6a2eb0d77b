/*
 * Runs an HTTPS GET with retries: perform checks connectivity, rebuilds the URL with the model's
 * fields as query parameters, applies content-type headers then caller headers, and reports the
 * outcome to a ResponseListener. Only exceptions lead to another attempt; any HTTP status ends the
 * loop. The connection field is shared with abort, which disconnects it and sets the cancelled
 * flag read before each attempt.
 */
package app.network;

import app.log.ErrorLog;
import app.request.RequestModel;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public final class GetRequest extends ApiRequester
{
    public HttpsURLConnection connection = null;

    public final URL buildUrl(String url, Map<String, String> params) throws URISyntaxException,
            UnsupportedEncodingException, MalformedURLException 
    {
        StringBuilder query = new StringBuilder();
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) 
        {
            if (entry.getValue() != null) 
            {
                if (first) 
                {
                    first = false;
                } 
                else 
                {
                    query.append("&");
                }
                query.append( entry.getKey());
                query.append("=");
                query.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        }
        URI uri = new URI(url);
        return new URL(new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), (String) null, (String) null).toString()
                + "?" + query);
    }

    /**
     * perform reads the flag only at the top of each loop pass, so the flag alone does not stop an
     * attempt already under way.
     */
    @Override
    public final void abort() 
    {
        HttpsURLConnection httpsURLConnection = this.connection;
        if (httpsURLConnection != null) 
        {
            logCancel(httpsURLConnection.getURL().toString(), 2);
            this.connection.disconnect();
        }
        this.cancelled = true;
    }

    @Override
    public final String getTag() 
    {
        return "GETApi";
    }

    @Override
    public final void perform(String url, ContentType contentType, Map<String, String> headers,
            RequestModel model, NetworkChecks networkChecks,
            ResponseListener listener) 
    {
        URL requestUrl;
        boolean notConnected = false;
        // Reset on every call, so an abort issued before perform starts has no effect.
        this.cancelled = false;
        listener.onStart();
        if (!networkChecks.isNetworkConnected()) 
        {
            listener.onNetworkNotConnected();
            listener.onFinish();
            notConnected = true;
        }
        if (notConnected) 
        {
            return;
        }
        RetryPolicy retryPolicy = new RetryPolicy();
        // Failed attempts are retried while the policy still allows it.
        while (retryPolicy.hasAttemptsLeft()) {
            if (!this.cancelled) {
                boolean failed = false;
                try {
                    try {
                        // A null model sends the URL untouched, keeping any query it has;
                        // otherwise buildUrl replaces that query.
                        if (model != null) {
                            requestUrl = buildUrl(url, model.toMap());
                        } else {
                            requestUrl = new URL(url);
                        }
                        HttpsURLConnection httpsURLConnection = (HttpsURLConnection)
                                FirebasePerfUrlConnection.instrument(requestUrl.openConnection());
                        this.connection = httpsURLConnection;
                        httpsURLConnection.setRequestMethod("GET");
                        this.connection.setDoInput(true);
                        this.connection.setConnectTimeout(ApiRequester.CONNECT_TIMEOUT);
                        this.connection.setReadTimeout(ApiRequester.READ_TIMEOUT);
                        // Content-type headers go first so a caller header of the same name
                        // overwrites it through setRequestProperty.
                        Map<String, String> contentHeaders = contentType.handler.headers();
                        for (String name : contentHeaders.keySet()) {
                            this.connection.setRequestProperty(name, contentHeaders.get(name));
                        }
                        if (headers != null) {
                            for (String name : headers.keySet()) {
                                this.connection.setRequestProperty(name, headers.get(name));
                            }
                        }
                        logRequest(this.connection.getURL().toString(), contentType, model, this.connection, 2);
                        int responseCode = this.connection.getResponseCode();
                        // Statuses 200 through 206 go to onResponse; any other, such as 304 or
                        // 500, reads the error stream, goes to onError and is not retried.
                        if (responseCode >= 200 && responseCode <= 206) {
                            byte[] body = readBytes(this.connection.getInputStream());
                            logResponse(this.connection.getURL().toString(), body, responseCode, this.connection);
                            listener.onResponse(body);
                        } else {
                            byte[] errorBody = readBytes(this.connection.getErrorStream());
                            logResponse(this.connection.getURL().toString(), errorBody, responseCode, this.connection);
                            listener.onError(errorBody);
                        }
                    } catch (Exception e) {
                        // If registerFailure throws, onErrorAfterRetry is called and the loop
                        // still re-checks hasAttemptsLeft.
                        failed = true;
                        try {
                            ErrorLog.getInstance().log("GETApi", e.getMessage());
                            retryPolicy.registerFailure();
                        } catch (Exception retryError) {
                            ErrorLog.getInstance().log("GETApi", retryError.getMessage());
                            listener.onErrorAfterRetry();
                        }
                    }
                } catch (Throwable th2) {
                    // Reached only by throwables the inner catch does not take, such as an Error
                    // or an exception raised while handling a failure; the connection is closed
                    // and the throwable escapes without onFinish.
                    HttpsURLConnection failedConnection = this.connection;
                    if (failedConnection != null) {
                        failedConnection.disconnect();
                    }
                    throw th2;
                }
                HttpsURLConnection httpsURLConnection2 = this.connection;
                if (httpsURLConnection2 != null) {
                    httpsURLConnection2.disconnect();
                }
                if (failed) {
                    continue;
                }
            } else {
                // The cancelled path calls onFinish here and again below before returning, so the
                // listener sees it twice.
                listener.onRequestCancelled();
                listener.onFinish();
            }
            listener.onFinish();
            return;
        }
        // Reached once hasAttemptsLeft is false, with neither onResponse nor onError having been
        // called.
        listener.onFinish();
    }
}
