/*
 * Builds a POST request for the signed-in user's KYC details. The headers carry the stored login
 * token and the JSON body carries the stored user id and a fixed platform value. Both values are
 * read from the "loginPrefs" preferences each time Volley asks for them, and empty strings are
 * sent when nothing is stored.
 */
package app.kyc;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import in.telnetec.fantasy.KYC.KYCActivity;

import app.prefs.PrefsHelper;
import app.util.TextBuilder;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class KycDetailsRequest extends JsonObjectRequest {
    public final KYCActivity activity;

    public KycDetailsRequest(KYCActivity activity, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {
        // The body comes from the getBody override rather than from the constructor, so the
        // request object passed here is null.
        super(Request.Method.POST, "https://api.example/payment-gateway/kyc/getKYCdetailForUser", (JSONObject) null, responseListener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = TextBuilder.hashMapOf("Content-Type", "application/json; charset=UTF-8");

        headers.put("authorization", PrefsHelper.getStringPref(activity, "loginPrefs", "token", ""));

        return headers;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }
    @Override
    public byte[] getBody() {
        JSONObject params = new JSONObject();
        try {
            activity.getMyApplication();
            params.put("platform", "8");

            params.put("user_id", PrefsHelper.getStringPref(activity, "loginPrefs", "uuid", ""));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // getBytes without a charset uses the platform default, which is UTF-8 on Android,
        // matching the declared content type.
        return params.toString().getBytes();
    }
}
