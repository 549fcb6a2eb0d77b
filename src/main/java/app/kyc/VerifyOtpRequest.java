package app.kyc;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.prefs.PrefsHelper;

/**
 * Verifies an Aadhaar OTP: POSTs user_id, platform "8", the Aadhaar number, the ref_id that the
 * send-OTP answer gave and the six digits, with the login token in "authorization". Body and
 * headers are built when the queue asks for them, like the send-OTP request.
 */
public final class VerifyOtpRequest extends JsonObjectRequest {
    public final Activity activity;
    public final String aadharNumber;
    public final String refId;
    public final String otp;

    public VerifyOtpRequest(String url, Activity activity, String aadharNumber, String refId, String otp, AadharOtpResponseHandler listener, AadharOtpResponseHandler errorListener) {
        super(1, url, null, listener, errorListener);
        this.activity = activity;
        this.aadharNumber = aadharNumber;
        this.refId = refId;
        this.otp = otp;
    }

    @Override
    public final byte[] getBody() {
        JSONObject body = new JSONObject();
        try {
            body.put("user_id", PrefsHelper.getStringPref(activity, "loginPrefs", "uuid", ""));
            body.put("platform", "8");
            body.put("aadhar", aadharNumber);
            body.put("ref_id", refId);
            body.put("otp", otp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public final String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public final Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=UTF-8");
        headers.put("authorization", PrefsHelper.getStringPref(activity, "loginPrefs", "token", ""));
        return headers;
    }
}
