package app.network;

import android.util.Log;

import app.request.RequestModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Map;

/**
 * Base of the GET and POST requesters: one HTTP call with retries, reported to a
 * ResponseListener. Subclasses open the connection; this class holds the timeouts, the cancel
 * flag and the logging and stream helpers.
 */
public abstract class ApiRequester {
    public static final int CONNECT_TIMEOUT = NetworkDefaults.CONNECT_TIMEOUT;
    public static final int READ_TIMEOUT = NetworkDefaults.READ_TIMEOUT;

    /** Set by abort; checked before each attempt. */
    public volatile boolean cancelled = false;

    public abstract void abort();

    public abstract String getTag();

    public abstract void perform(String url, ContentType contentType, Map<String, String> headers,
            RequestModel model, NetworkChecks networkChecks, ResponseListener listener);

    /** Reads the whole stream; a null stream (no error body) gives no bytes. */
    public final byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null) {
            return out.toByteArray();
        }
        try {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }

    /** kind 1 is a POST, 2 a GET. */
    public final void logCancel(String url, int kind) {
        Log.d(getTag(), "cancelled " + (kind == 1 ? "POST " : "GET ") + url);
    }

    public final void logRequest(String url, ContentType contentType, RequestModel model, HttpURLConnection connection, int kind) {
        Log.d(getTag(), (kind == 1 ? "POST " : "GET ") + url + " (" + contentType + ")");
    }

    public final void logResponse(String url, byte[] body, int code, HttpURLConnection connection) {
        Log.d(getTag(), code + " " + url + " (" + (body == null ? 0 : body.length) + " bytes)");
    }
}
