// Stand-in for the app's server (the real one is not available): used by tests and local runs only.
package backend;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

/** What a handler answers: a status and a JSON (or text) body. */
public final class Response {
    public final int status;
    public final String contentType;
    public final String body;
    /** The bytes sent, when they are not text (e.g. an image); else null and body is sent. */
    private final byte[] raw;

    public Response(int status, String contentType, String body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
        this.raw = null;
    }

    /** A binary answer, e.g. {@code image/png}; {@code body} is then a short description for the log. */
    public Response(int status, String contentType, byte[] raw) {
        this.status = status;
        this.contentType = contentType;
        this.body = "<" + raw.length + " bytes " + contentType + ">";
        this.raw = raw;
    }

    public static Response json(JSONObject o) {
        return new Response(200, "application/json; charset=utf-8", o.toString());
    }

    public static Response json(JSONArray a) {
        return new Response(200, "application/json; charset=utf-8", a.toString());
    }

    /** A bare JSON string value, e.g. {@code "Kiran Dalvi"}, or {@code null} when s is null. */
    public static Response jsonString(String s) {
        return new Response(200, "application/json; charset=utf-8", s == null ? "null" : JSONObject.quote(s));
    }

    /** A JSON {@code null} with status 200 (what a realtime-database style lookup gives for a missing key). */
    public static Response jsonNull() {
        return new Response(200, "application/json; charset=utf-8", "null");
    }

    public static Response error(int status, String message) {
        JSONObject o = new JSONObject();
        try {
            o.put("error", message);
        } catch (Exception ignored) {
            // org.json on Android declares JSONException as checked
        }
        return new Response(status, "application/json; charset=utf-8", o.toString());
    }

    byte[] bytes() {
        if (raw != null) {
            return raw;
        }
        return body.getBytes(StandardCharsets.UTF_8);
    }
}
