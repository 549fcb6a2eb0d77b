/*
 * POST request that sends the user id, the activity's chosen transferMode and a platform code to a
 * URL given by the caller, with the stored login token as authorization. Volley calls getBody when
 * it sends the request, so the body reflects the activity's fields at send time, not at
 * construction.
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

public final class TransferModeRequest extends JsonObjectRequest {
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
            jSONObject.put("transferMode", this.activity.transferMode);
            // A null application object throws NullPointerException, which the JSONException catch
            // does not handle.
            Objects.requireNonNull(WithdrawRequestActivity.getApp(this.activity));
            jSONObject.put("platform", "8");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject.toString().getBytes();
    }

    public TransferModeRequest(WithdrawRequestActivity withdrawRequestActivity, String str, Response.Listener responseListener, Response.ErrorListener errorListener) {
        // The null JSON body given to the superclass is never used because getBody is overridden;
        // method 1 is POST.
        super(1, str, (JSONObject) null, responseListener, errorListener);
        this.activity = withdrawRequestActivity;
    }
}
