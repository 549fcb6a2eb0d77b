/*
 * POST request for the withdraw screen, sent to the URL the caller passes. Its JSON body carries
 * the activity's uuid and a fixed platform value. The authorization header comes from the stored
 * login token, read through the activity's application when Volley builds the headers.
 */
package app.payout;

import com.android.volley.AuthFailureError;

import in.telnetec.fantasy.Payout.WithdrawMoneyActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import app.prefs.PrefsHelper;
import app.util.TextBuilder;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

public final class WithdrawMoneyRequest extends JsonObjectRequest {
    public final WithdrawMoneyActivity activity;

    public WithdrawMoneyRequest(WithdrawMoneyActivity withdrawMoneyActivity, String str, Response.Listener responseListener, Response.ErrorListener errorListener) {
        super(1, str, null, responseListener, errorListener);
        this.activity = withdrawMoneyActivity;
    }

    @Override
    public final String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public final byte[] getBody() {
        JSONObject jSONObject = new JSONObject();
        try {
            // The id comes from the activity field, not from preferences, so uuid must be set
            // before the request is sent. JSONObject.put with a null value removes the key
            // instead.
            jSONObject.put("user_id", this.activity.uuid);
            Objects.requireNonNull(this.activity.getMyApplication());
            jSONObject.put("platform", "8");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject.toString().getBytes();
    }

    @Override
    public final Map<String, String> getHeaders() throws AuthFailureError {
        // Content-Type is sent as a header as well as through getBodyContentType.
        HashMap headers = TextBuilder.mapOf("Content-Type", "application/json; charset=UTF-8");
        headers.put("authorization", PrefsHelper.getStringPref(this.activity.getMyApplication(), "loginPrefs", "token", ""));
        return headers;
    }
}
