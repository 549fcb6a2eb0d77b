/*
 * Volley POST request that asks the backend for a payment access key. getBody combines the
 * transaction id and amount given at construction with the stored name, phone and email, plus a
 * fixed set of fields that are sent empty. The headers carry the stored login token. All of these
 * values are read when Volley sends the request.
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

public final class EasebuzzOrderRequest extends JsonObjectRequest {
    public EasebuzzOrderRequest(AddMoneyActivity context, String url, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener, String id, String amount) {
        super(1, url, null, responseListener, errorListener);
        this.activity = context;
        this.txnId = id;
        this.amount = amount;
    }

    public final AddMoneyActivity activity;
    public final String txnId;
    public final String amount;

    @Override
    public byte[] getBody() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("txnid", txnId);
            jSONObject.put("amount", amount);
            String name = PrefsHelper.getStringPref(activity, "loginPrefs", "name", "");
            // An empty stored name is sent as the literal "name", so this field is never empty.
            jSONObject.put("name", name.equals("") ? "name" : name);
            jSONObject.put("phone", PrefsHelper.getStringPref(activity, "loginPrefs", "phone", ""));
            String email = PrefsHelper.getStringPref(activity, "loginPrefs", "email", "");
            // In the same way, an empty stored email is replaced by a fixed address.
            jSONObject.put("email", email.equals("") ? "customer@mail.example" : email);
            jSONObject.put("productinfo", "Deposit");
            // The success and failure URLs are the same fixed value.
            jSONObject.put("surl", "http://localhost:3000/response");
            jSONObject.put("furl", "http://localhost:3000/response");
            // The udf, address, split and id fields are always present as empty strings, so every
            // request sends the same set of keys.
            jSONObject.put("udf1", "");
            jSONObject.put("udf2", "");
            jSONObject.put("udf3", "");
            jSONObject.put("udf4", "");
            jSONObject.put("udf5", "");
            jSONObject.put("address1", "");
            jSONObject.put("address2", "");
            jSONObject.put("city", "");
            jSONObject.put("state", "");
            jSONObject.put("country", "");
            jSONObject.put("zipcode", "");
            jSONObject.put("sub_merchant_id", "");
            jSONObject.put("unique_id", "");
            jSONObject.put("split_payments", "");
            jSONObject.put("customer_authentication_id", "");
            jSONObject.put("udf6", "");
            jSONObject.put("udf7", "");
            jSONObject.put("udf8", "");
            jSONObject.put("udf9", "");
            jSONObject.put("udf10", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject.toString().getBytes();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("Content-Type", "application/json; charset=UTF-8");
        // The stored token is sent as-is, and as an empty string when none is stored.
        hashMap.put("authorization", PrefsHelper.getStringPref(activity.getApp(), "loginPrefs", "token", ""));
        return hashMap;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }
}
