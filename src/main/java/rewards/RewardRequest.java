/*
 * Volley POST request to a fixed endpoint. Its body and headers are built from stored login prefs
 * at the moment Volley sends it, and the result goes to the given listener and error listener.
 */
package rewards;

import com.android.volley.AuthFailureError;
import com.android.volley.toolbox.JsonObjectRequest;

import app.prefs.PrefsHelper;

import in.telnetec.fantasy.signupbonus.SignupBonusActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Claims the sign-up bonus of the revealed scratch card: POST with platform and the user's uuid,
 * authorised with the stored login token. The server decides the amount and credits it once.
 */
public final class RewardRequest extends JsonObjectRequest {
    /**
     * Fixed endpoint; every instance posts here.
     */
    public static final String URL = "https://rewards-api.example/rewards/claimSignupBonus";

    public final SignupBonusActivity activity;

    public RewardRequest(SignupBonusActivity activity, RewardResponseListener listener, ShimmerViewHolder errorListener) {
        // 1 is Volley's POST method; passing null as the JSON object leaves the body to getBody.
        super(1, URL, null, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public byte[] getBody() {
        JSONObject body = new JSONObject();
        try {
            body.put("platform", "8");
            // Read each time the body is built, so a uuid stored after construction is still used;
            // with none stored, user_id is empty.
            body.put("user_id", PrefsHelper.getStringPref(activity, "loginPrefs", "uuid", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Encoded with the platform default charset, which is UTF-8 on Android, matching
        // getBodyContentType.
        return body.toString().getBytes();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=UTF-8");
        // Read at send time; when no token is stored, the authorization header is empty.
        headers.put("authorization", PrefsHelper.getStringPref(activity, "loginPrefs", "token", ""));
        return headers;
    }

    @Override
    public String getBodyContentType() {
        // Declares the body as UTF-8 JSON, matching the bytes getBody returns.
        return "application/json; charset=utf-8";
    }
}
