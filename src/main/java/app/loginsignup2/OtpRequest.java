package app.loginsignup2;

import androidx.core.content.pm.PackageInfoCompat;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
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
public final class OtpRequest extends StringRequest {

    public final String number;
    public final String device;
    public final LoginSignupActivity activity;

    public OtpRequest(LoginSignupActivity activity, String url, Response.Listener<String> otpResponseListener,
               Response.ErrorListener otpErrorListener, String number, String device) {
        super(1, url, otpResponseListener, otpErrorListener);
        this.activity = activity;
        this.number = number;
        this.device = device;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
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
            data.put("apk_version", "" + PackageInfoCompat.getLongVersionCode(activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0)));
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
    public Map<String, String> getHeaders() throws AuthFailureError {
        return TextBuilder.createHeaders("Content-Type", "application/json; charset=UTF-8");
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }
}
