/*
 * POST request that asks the server for the user's saved Aadhar details. The body is a JSON object
 * with a platform code and the user id from login preferences. The headers carry the JSON content
 * type and the stored login token as authorization. Results go to the listeners given at
 * construction.
 */
package app.kyc;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import in.telnetec.fantasy.KYC.AadharActivity;

import app.prefs.PrefsHelper;

import app.util.TextBuilder;

import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class AadharFetchRequest extends JsonObjectRequest {
    public final AadharActivity activity;

    public AadharFetchRequest(AadharActivity aadharActivity, String url, Response.Listener responseListener, Response.ErrorListener errorListener) {
        // Method 1 is POST in Volley; the null JSON argument does not matter, because the body
        // sent comes from getBody.
        super(1, url, (JSONObject) null, responseListener, errorListener);
        this.activity = aadharActivity;
    }

    @Override
    public final byte[] getBody() {
        JSONObject jSONObject = new JSONObject();
        try {
            Objects.requireNonNull(this.activity.getApp());
            jSONObject.put("platform", "8");
            // If no uuid is stored, the empty default is still sent as user_id.
            jSONObject.put("user_id", PrefsHelper.getStringPref(this.activity, "loginPrefs", "uuid", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // getBytes with no argument uses the platform default charset.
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
