/*
 * Volley POST request (method 1) that creates a payment order on the backend. Its JSON body
 * combines the order id and amount given at construction with the stored phone and email and the
 * activity's uuid, and its headers carry the stored login token. Volley calls getBody and
 * getHeaders when it sends the request, so the preference values are read at that point and not at
 * construction.
 */
package app.payment.addmoney;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import in.telnetec.fantasy.Payment.AddMoneyActivity;

import app.prefs.PrefsHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class CashfreeOrderRequest extends JsonObjectRequest {
    public CashfreeOrderRequest(AddMoneyActivity context, String url, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener, String id, String amount) {
        // The null body passed here leaves the overridden getBody as the only source of the
        // payload.
        super(1, url, null, responseListener, errorListener);
        this.activity = context;
        this.orderId = id;
        this.amount = amount;
    }

    public final AddMoneyActivity activity;
    public final String orderId;
    public final String amount;

    @Override
    public byte[] getBody() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("orderId", orderId);
            jSONObject.put("amount", amount);
            jSONObject.put("currency", "INR");
            jSONObject.put("phone", PrefsHelper.getStringPref(activity.getApp(), "loginPrefs", "phone", ""));
            jSONObject.put("mail", PrefsHelper.getStringPref(activity.getApp(), "loginPrefs", "email", ""));
            jSONObject.put("uuid", activity.uuid);
            jSONObject.put("platform", "8");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject.toString().getBytes();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("Content-Type", "application/json; charset=UTF-8");
        // The stored token is sent as-is with no scheme prefix, and as an empty string when none
        // is stored.
        hashMap.put("authorization", PrefsHelper.getStringPref(activity.getApp(), "loginPrefs", "token", ""));
        return hashMap;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }
}
