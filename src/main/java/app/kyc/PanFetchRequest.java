/*
 * POST request to a fixed endpoint that asks for the user's saved PAN details. The body carries a
 * platform code and the user id from login preferences. The headers add the JSON content type and
 * the stored login token as authorization, and responses go to the listeners passed in.
 */
package app.kyc;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import in.telnetec.fantasy.KYC.PanActivity;

import app.prefs.PrefsHelper;

import app.util.TextBuilder;

import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class PanFetchRequest extends JsonObjectRequest {
    public final PanActivity activity;

    public PanFetchRequest(PanActivity panActivity, Response.Listener responseListener, Response.ErrorListener errorListener) {
        // Method 1 is POST; the body comes from getBody, not from the null JSON argument.
        super(1, "https://api.example/payment-gateway/kyc/getPanDetailsForKYC", (JSONObject) null, responseListener, errorListener);
        this.activity = panActivity;
    }

    @Override
    public final byte[] getBody() {
        JSONObject jSONObject = new JSONObject();
        try {
            Objects.requireNonNull(this.activity.getApp());
            jSONObject.put("platform", "8");
            // A JSONException is only printed, so the request can go out with fewer fields than
            // intended.
            jSONObject.put("user_id", PrefsHelper.getStringPref(this.activity, "loginPrefs", "uuid", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject.toString().getBytes();
    }

    @Override
    public final String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public final Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = TextBuilder.singleEntryMap("Content-Type", "application/json; charset=UTF-8");
        headers.put("authorization", PrefsHelper.getStringPref(this.activity, "loginPrefs", "token", ""));
        return headers;
    }
}
