/*
 * Volley JSON request that posts sign-in data as a JSON body built from its constructor arguments
 * plus the sheet's pendingValue and deviceHash. It adds an authorization header read from
 * preferences.
 */
package app.loginsignup;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.AuthFailureError;

import in.telnetec.fantasy.BottomSheets.LoginSignup.LoginSignupBottomSheet;

import app.prefs.PrefsHelper;
import app.util.TextBuilder;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginRequest extends JsonObjectRequest {

    public final LoginSignupBottomSheet sheet;
    public final String userName;
    public final String email;
    public final String device;

    public LoginRequest(LoginSignupBottomSheet sheet, String url,
                        Response.Listener<JSONObject> listener,
                        Response.ErrorListener errListener,
                        String userName, String email, String device) {
        // Method 1 is Volley's POST; the JSON body argument is null because getBody builds the
        // payload itself.
        super(1, url, null, listener, errListener);
        this.sheet = sheet;
        this.userName = userName;
        this.email = email;
        this.device = device;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        JSONObject params = new JSONObject();
        try {
            params.put("user_name", userName);
            params.put("platform", "8");
            params.put("email", email);
            params.put("device", device);
            // ref_by carries the sheet's pendingValue, and token is the string form of deviceHash.
            params.put("ref_by", sheet.pendingValue);
            params.put("token", sheet.deviceHash + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // getBytes uses the platform default charset, which is UTF-8 on Android, matching the
        // declared content type.
        return params.toString().getBytes();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = TextBuilder.newHashMap(
                "Content-Type", "application/json; charset=UTF-8"
        );
        // Empty string when no token is stored under loginPrefs.
        headers.put("authorization", PrefsHelper.getStringPref(sheet.app, "loginPrefs", "token", ""));
        return headers;
    }
}
