/*
 * Builds the POST request for referral promotion details. getHeaders sends the stored login token
 * as "Authorization", and getBody sends a JSON body with a fixed type, the stored uuid and a fixed
 * platform value. The values are read from "loginPrefs" on each call, with an empty string when
 * nothing is stored.
 */
package referral;

import app.prefs.PrefsHelper;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.referralbonus.ReferralBonusActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReferralBonusRequest extends JsonObjectRequest {
    public final ReferralBonusActivity activity;

    public ReferralBonusRequest(ReferralBonusActivity activity, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {
        super(
                Request.Method.POST,
                "https://api.example/promo/getPromoDetails",
                (JSONObject) null,
                responseListener,
                errorListener
        );
        this.activity = activity;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        HashMap<String, String> header = new HashMap<>();
        // app is filled from the activity's Application if it is still null, because it is the
        // context passed to the preferences read below.
        if (this.activity.app == null) {
            this.activity.app = (MyApplication) this.activity.getApplication();
        }
        header.put("Authorization", PrefsHelper.getStringPref(this.activity.app, "loginPrefs", "token", ""));
        return header;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        JSONObject object = new JSONObject();
        try {
            // The puts sit in separate try blocks, so a failure while adding type or uuid still
            // lets platform be added.
            object.put("type", "1");
            object.put("uuid", PrefsHelper.getStringPref(this.activity.getApplicationContext(), "loginPrefs", "uuid", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            if (this.activity.app == null) {
                this.activity.app = (MyApplication) this.activity.getApplication();
            }
            object.put("platform", "8");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // getBytes uses the platform default charset, which is UTF-8 on Android, matching the
        // declared content type.
        return object.toString().getBytes();
    }
}
