/*
 * Volley POST request whose JSON body and headers are built from stored login prefs, with a JSON
 * array expected back. Volley calls getBody and getHeaders when it sends the request, so the uuid
 * and token are read at that moment, not at construction.
 */
package requests;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;

import app.prefs.PrefsHelper;
import in.telnetec.fantasy.tdscertificate.TdsCertificateDownloadActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for the user's monthly TDS certificates by POST; the reply is a JSON array of
 * {"month", "url"}.
 */
public final class TdsReportRequest extends JsonArrayRequest {
    public final TdsCertificateDownloadActivity activity;

    public TdsReportRequest(TdsCertificateDownloadActivity activity, String url, Response.Listener responseListener, Response.ErrorListener errorListener) {
        // 1 is Volley's POST method; the null request object leaves the body to getBody.
        super(1, url, null, responseListener, errorListener);
        this.activity = activity;
    }

    @Override
    public final byte[] getBody() {
        JSONObject body = new JSONObject();
        try {
            // With no stored uuid the fallback is an empty string, and the request still goes out
            // with an empty user_id.
            body.put("user_id", PrefsHelper.getStringPref(activity, "loginPrefs", "uuid", ""));
            body.put("platform", "8");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // getBytes() uses the platform default charset, which is UTF-8 on Android, matching the
        // declared content type.
        return body.toString().getBytes();
    }

    @Override
    public final String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public final Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=UTF-8");
        // When no token is stored, the authorization header is sent empty.
        headers.put("authorization", PrefsHelper.getStringPref(activity, "loginPrefs", "token", ""));
        return headers;
    }
}
