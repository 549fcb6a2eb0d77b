package app.loginsignup;

import androidx.core.content.pm.PackageInfoCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.toolbox.StringRequest;

import in.telnetec.fantasy.BottomSheets.LoginSignup.LoginSignupBottomSheet;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The sheet's send-OTP POST: platform, number, app version, device id and the device hash as
 * token, with only a content-type header (the user has no token yet).
 */
public final class OtpRequest extends StringRequest {
    public final LoginSignupBottomSheet sheet;
    public final String number;
    public final String device;

    public OtpRequest(LoginSignupBottomSheet sheet, String url, OtpSuccessListener listener,
                      OtpErrorListener errorListener, String number, String device) {
        super(1, url, listener, errorListener);
        this.sheet = sheet;
        this.number = number;
        this.device = device;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        JSONObject data = new JSONObject();
        try {
            data.put("platform", "8");
            data.put("num", "" + number);
            data.put("device", "" + device);
            data.put("token", "" + sheet.deviceHash);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            data.put("apk_version", "" + PackageInfoCompat.getLongVersionCode(
                    sheet.context.getPackageManager().getPackageInfo(sheet.context.getPackageName(), 0)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data.toString().getBytes();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=UTF-8");
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }
}
