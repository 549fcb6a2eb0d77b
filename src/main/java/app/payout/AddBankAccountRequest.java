/*
 * Builds the authenticated POST that asks the payout service to verify and link a bank account.
 * The constructor captures the account number, holder name and IFSC. Volley later calls getBody
 * and getHeaders when it sends the request. The JSON body pairs those values with the activity's
 * user id, and the authorization header carries the saved login token.
 */
package app.payout;

import com.android.volley.AuthFailureError;

import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.Payout.AddBankAccountActivity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.prefs.PrefsHelper;
import app.util.TextBuilder;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

public final class AddBankAccountRequest extends JsonObjectRequest {
    public final AddBankAccountActivity activity;

    public final String bankAccount;
    public final String accountHolderName;
    public final String ifsc;

    public AddBankAccountRequest(final AddBankAccountActivity activity, final Response.Listener responseListener, final Response.ErrorListener errorListener, String bankAccount, String accountHolderName, String ifsc) {
        // Method 1 is Volley's POST. The null JSON body given here does not decide what is sent,
        // because getBody is overridden below.
        super(1, "https://payout-api.example/cfpayout/verifyAndLinkBankAccount", null, responseListener, errorListener);
        this.activity = activity;
        this.bankAccount = bankAccount;
        this.accountHolderName = accountHolderName;
        this.ifsc = ifsc;
    }

    @Override
    public final byte[] getBody() {
        final JSONObject paramMap = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a missing uuid leaves user_id
            // out of the body instead of failing.
            paramMap.put("user_id", activity.uuid);

            paramMap.put("name", accountHolderName);
            paramMap.put("bankAccount", bankAccount);
            paramMap.put("ifsc", ifsc);
            if (activity.app == null) activity.app = (MyApplication) activity.getApplication();
            paramMap.put("platform", "8");

        } catch (JSONException e) {
            // A JSONException only leaves out the keys after it; the partly filled object is still
            // sent.
            e.printStackTrace();
        }

        String requestBody = paramMap.toString();
        // Encoded with the platform default charset, which on Android is UTF-8, matching the
        // declared content type.
        return requestBody.getBytes();
    }

    @Override
    public final String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public final Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = TextBuilder.hashMapOf("Content-Type", "application/json; charset=UTF-8");
        if (activity.app == null) activity.app = (MyApplication) activity.getApplication();
        // The token is read from the "loginPrefs" store; when none is saved, the header is sent as
        // an empty string.
        headers.put("authorization", PrefsHelper.getStringPref(activity.app, "loginPrefs", "token", ""));
        return headers;
    }
}
