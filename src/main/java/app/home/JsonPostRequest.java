/*
 * Builds a Volley JsonObjectRequest with method 0, which is GET in Volley, and a null body, and
 * labels the content type as UTF-8 JSON.
 */
package app.home;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

public final class JsonPostRequest extends JsonObjectRequest {
    public JsonPostRequest(final String baseApiUrl, Response.Listener listener, Response.ErrorListener errorListener) {

        // The null JSON body means the request sends no payload.
        super(0, baseApiUrl, null, listener, errorListener);

    }

    @Override
    public final String getBodyContentType() {
        return "application/json; charset=utf-8";
    }
}
