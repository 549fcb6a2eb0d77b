/*
 * Builds the POST request that saves a beneficiary address. The user id and token come from the
 * loginPrefs preferences, and the pincode, address and city come from the add-address activity's
 * fields. These are read only when Volley builds the body and headers, so the fields must still
 * hold the submitted values when the request is sent.
 */
package app.payout;

import com.android.volley.AuthFailureError;

import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.Payout.AddAddressActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import app.prefs.PrefsHelper;
import app.util.TextBuilder;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

public final class AddAddressRequest extends JsonObjectRequest {
    public final AddAddressActivity activity;

    public AddAddressRequest(AddAddressActivity addAddressActivity, Response.Listener responseListener, Response.ErrorListener errorListener) {
        // Method 1 is Volley's POST. The null JSON body is replaced by getBody below.
        super(1, "https://payouts.example/cfpayout/addAddressForBeneficiary", null, responseListener, errorListener);
        this.activity = addAddressActivity;
    }

    @Override
    public final String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public final byte[] getBody() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("user_id", PrefsHelper.getStringPref(this.activity, "loginPrefs", "uuid", ""));
            jSONObject.put("pincode", this.activity.pincodeField.getText().toString().trim());
            jSONObject.put("address", this.activity.getAddress());
            jSONObject.put("city", this.activity.cityField.getText().toString().trim());
            // Caches the Application on the activity the first time it is needed.
            if (this.activity.app == null) {
                this.activity.app = (MyApplication) this.activity.getApplication();
            }
            Objects.requireNonNull(this.activity.app);
            jSONObject.put("platform", "8");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject.toString().getBytes();
    }

    @Override
    public final Map<String, String> getHeaders() throws AuthFailureError {
        // If no token is stored, an empty authorization header is sent.
        HashMap headers = TextBuilder.mapOf("Content-Type", "application/json; charset=UTF-8");
        headers.put("authorization", PrefsHelper.getStringPref(this.activity, "loginPrefs", "token", ""));
        return headers;
    }
}
