/*
 * POST request to a URL given by the caller that sends the user id, the platform code and the
 * chosen transferMode, with the stored login token as authorization. WithdrawResponseHandler
 * builds one against the activity's fallbackUrl and routes its replies to WithdrawStatusHandler
 * and WithdrawFailureHandler.
 */
package app.payout;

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

public final class WithdrawSubmitRequest extends JsonObjectRequest {
    public final WithdrawRequestActivity activity;

    @Override
    public final Map<String, String> getHeaders() {
        HashMap map = TextBuilder.newHashMap("Content-Type", "application/json; charset=UTF-8");
        map.put("authorization", PrefsHelper.getStringPref(WithdrawRequestActivity.getApp(this.activity), "loginPrefs", "token", ""));
        return map;
    }

    @Override
    public final byte[] getBody() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("user_id", this.activity.userId);
            // Same fields as TransferModeRequest in a different order. A null application object
            // throws NullPointerException, which the JSONException catch does not handle.
            Objects.requireNonNull(WithdrawRequestActivity.getApp(this.activity));
            jSONObject.put("platform", "8");
            jSONObject.put("transferMode", this.activity.transferMode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject.toString().getBytes();
    }

    public WithdrawSubmitRequest(WithdrawRequestActivity withdrawRequestActivity, String str, Response.Listener responseListener, Response.ErrorListener errorListener) {
        // Method 1 is POST; the null body is ignored because getBody supplies it.
        super(1, str, (JSONObject) null, responseListener, errorListener);
        this.activity = withdrawRequestActivity;
    }
}
