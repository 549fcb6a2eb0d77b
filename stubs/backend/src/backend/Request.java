// Stand-in for the app's server (the real one is not available): used by tests and local runs only.
package backend;

import com.sun.net.httpserver.Headers;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/** An incoming request as handlers see it. */
public final class Request {
    public final String method;
    /** Path without the query string, e.g. {@code /MyApplication/b/c/1588237577}. */
    public final String path;
    /** For a prefix route, the part of the path after the prefix (e.g. the timestamp); else "". */
    public final String rest;
    /** Raw query string or null. */
    public final String query;
    public final Headers headers;
    public final String body;
    private JSONObject json;

    Request(String method, String path, String rest, String query, Headers headers, byte[] body) {
        this.method = method;
        this.path = path;
        this.rest = rest;
        this.query = query;
        this.headers = headers;
        this.body = new String(body, StandardCharsets.UTF_8);
    }

    /** Header value (names are case-insensitive) or null. */
    public String header(String name) {
        return headers.getFirst(name);
    }

    /** The body as a JSON object ({} when empty); 400 when it is not a JSON object. */
    public JSONObject json() {
        if (json == null) {
            String b = body.trim();
            try {
                json = b.isEmpty() ? new JSONObject() : new JSONObject(b);
            } catch (JSONException e) {
                throw new HttpError(400, "body is not a JSON object");
            }
        }
        return json;
    }

    /** A body field as a string; 400 when it is missing or empty. */
    public String require(String field) {
        String v = json().optString(field, "");
        if (v.isEmpty()) {
            throw new HttpError(400, "missing " + field);
        }
        return v;
    }
}
