package app.loginsignup2;

import com.android.volley.AuthFailureError;

import in.telnetec.fantasy.LoginSignup.LoginSignupActivity;

import app.util.TextBuilder;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * POST sending platform, number, app version, device and device token as JSON, with only a
 * content-type header and no authorization.
 */
public final class OtpRequest extends k2.m_2 {

    public final String number;
    public final String device;
    public final LoginSignupActivity activity;

    public OtpRequest(LoginSignupActivity activity, String url, j2.l_2.b_2 otpResponseListener,
               j2.l_2.a_2 otpErrorListener, String number, String device) {
        super(1, url, otpResponseListener, otpErrorListener);
        this.activity = activity;
        this.number = number;
        this.device = device;
    }

    @Override
    public byte[] l() throws AuthFailureError {
        JSONObject data = new JSONObject();
        // Each field has its own try, so one failure, e.g. a package lookup for apk_version, drops
        // only that field and the rest are still sent.
        try {
            data.put("platform", "8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Concatenating with "" turns a null into the text "null" instead of omitting the key.
            data.put("num", "" + number);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            data.put("apk_version", "" + b0.a_2.a(activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            data.put("device", "" + device);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            data.put("token", "" + activity.deviceHash);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data.toString().getBytes();

    }

    @Override
    public Map<String, String> p() throws AuthFailureError {
        return TextBuilder.createHeaders("Content-Type", "application/json; charset=UTF-8");
    }

    @Override
    public String m() {
        return "application/json; charset=utf-8";
    }
}
