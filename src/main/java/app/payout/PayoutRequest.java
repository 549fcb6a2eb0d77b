package app.payout;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.prefs.PrefsHelper;
import callbacks.PayoutResponseListener;

/**
 * POSTs a payout of the user's winnings to the given address: user id, the payout method ("upi"
 * or "bank" as the withdraw screen names it) and the account it goes to, as JSON with the login
 * token in "authorization".
 */
public final class PayoutRequest extends JsonObjectRequest {
    public final Activity activity;
    public final String paymentMethod;
    public final String paymentAccount;

    public PayoutRequest(Activity activity, String url, PayoutResponseListener responseListener, WithdrawResultListener errorListener, String paymentMethod, String paymentAccount) {
        super(1, url, null, responseListener, errorListener);
        this.activity = activity;
        this.paymentMethod = paymentMethod;
        this.paymentAccount = paymentAccount;
    }

    @Override
    public final byte[] getBody() {
        JSONObject body = new JSONObject();
        try {
            body.put("user_id", PrefsHelper.getStringPref(activity, "loginPrefs", "uuid", ""));
            body.put("mode", paymentMethod);
            body.put("account", paymentAccount);
            body.put("platform", "8");
        } catch (JSONException e) {
            e.printStackTrace();
        }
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
        headers.put("authorization", PrefsHelper.getStringPref(activity, "loginPrefs", "token", ""));
        return headers;
    }
}
