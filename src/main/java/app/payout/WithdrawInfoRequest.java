/*
 * POST request to a URL given by the caller, authorised with the login token stored in
 * "loginPrefs". The body carries only the platform code; unlike the transfer-mode and submit
 * requests, it sends no user id or transfer mode.
 */
package app.payout;

import com.android.volley.AuthFailureError;

import in.telnetec.fantasy.Payout.WithdrawRequestActivity;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import app.prefs.PrefsHelper;
import app.util.TextBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class WithdrawInfoRequest extends JsonObjectRequest {
    public final WithdrawRequestActivity activity;

    @Override
    public final Map<String, String> getHeaders() throws AuthFailureError {
        HashMap map = TextBuilder.newHashMap("Content-Type", "application/json; charset=UTF-8");
        map.put("authorization", PrefsHelper.getStringPref(WithdrawRequestActivity.getApp(this.activity), "loginPrefs", "token", ""));
        return map;
    }

    @Override
    public final byte[] getBody() {
        JSONObject jSONObject = new JSONObject();
        try {
            // A null application object throws NullPointerException, which is not caught here, so
            // no body is returned.
            Objects.requireNonNull(WithdrawRequestActivity.getApp(this.activity));
            jSONObject.put("platform", "8");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject.toString().getBytes();
    }

    public WithdrawInfoRequest(WithdrawRequestActivity withdrawRequestActivity, String str, Response.Listener responseListener, Response.ErrorListener errorListener) {
        // Method 1 is POST; the null body argument is unused because getBody is overridden.
        super(1, str, (JSONObject) null, responseListener, errorListener);
        this.activity = withdrawRequestActivity;
    }
}
