/*
 * Sends the authenticated POST that verifies and links a UPI address. Unlike the bank request, it
 * holds only the activity and reads the name and address from it when Volley builds the body.
 * AddUpiClickListener must therefore store both values in the activity before queuing the request.
 * The header carries the saved login token.
 */
package app.payout;

import com.android.volley.AuthFailureError;

import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.Payout.AddUPIActivity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.prefs.PrefsHelper;
import app.util.TextBuilder;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

public final class AddUpiRequest extends JsonObjectRequest {
    public final AddUPIActivity activity;

    public AddUpiRequest(final AddUPIActivity activity, final Response.Listener responseListener, final Response.ErrorListener errorListener) {
        super(1, "https://payout-api.example/cfpayout/verifyAndLinkVPA", null, responseListener, errorListener);
        this.activity = activity;
    }

    @Override
    public final byte[] getBody() {
        final JSONObject paramMap = new JSONObject();
        try {
            paramMap.put("user_id", activity.uuid);
            // lastMessage holds the name typed on the form, stored there by AddUpiClickListener.
            paramMap.put("name", activity.lastMessage);
            paramMap.put("vpa", activity.upiAddress);
            if (activity.app == null) activity.app = (MyApplication) activity.getApplication();
            paramMap.put("platform", "8");
        } catch (JSONException e) {
            // On a JSONException, the keys already put are still sent.
            e.printStackTrace();
        }

        String requestBody = paramMap.toString();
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
        // Empty string when no token is saved under "loginPrefs".
        headers.put("authorization", PrefsHelper.getStringPref(activity.app, "loginPrefs", "token", ""));

        return headers;
    }
}
