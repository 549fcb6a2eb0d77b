/*
 * POST request that submits the Aadhar number and both side images. getBody builds the JSON from
 * the form and the bitmaps. As a side effect, it stores each encoded image on the activity as
 * pending data, which the success listener then saves to preferences. The headers carry the JSON
 * content type and the stored login token.
 */
package app.kyc;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import in.telnetec.fantasy.KYC.AadharActivity;
import in.telnetec.fantasy.StaticHelper;

import app.prefs.PrefsHelper;

import app.util.TextBuilder;

import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class AadharUploadRequest extends JsonObjectRequest {
    public final AadharActivity activity;

    public AadharUploadRequest(AadharActivity aadharActivity, String url, Response.Listener responseListener, Response.ErrorListener errorListener) {
        super(1, url, (JSONObject) null, responseListener, errorListener);
        this.activity = aadharActivity;
    }

    @Override
    public final byte[] getBody() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("user_id", PrefsHelper.getStringPref(this.activity, "loginPrefs", "uuid", ""));
            // Whitespace around the typed number is trimmed; no other check on the number happens
            // here.
            jSONObject.put("aadhar_no", this.activity.aadharNumberEdit.getText().toString().trim());
            Objects.requireNonNull(this.activity.getApp());
            jSONObject.put("platform", "8");
            // Newlines are stripped from the encoded text so the JSON value is a single line. The
            // pending field must be set here, because AadharUploadSuccessListener reads it after
            // the response.
            this.activity.pendingFrontData = StaticHelper.encodeImage(this.activity.frontBitmap).replace("\n", "");
            jSONObject.put("aadharFrontBinary", this.activity.pendingFrontData);
            this.activity.pendingBackData = StaticHelper.encodeImage(this.activity.backBitmap).replace("\n", "");
            jSONObject.put("aadharBackBinary", this.activity.pendingBackData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject.toString().getBytes();
    }

    @Override
    public final String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public final Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = TextBuilder.singleEntryMap("Content-Type", "application/json; charset=UTF-8");
        headers.put("authorization", PrefsHelper.getStringPref(this.activity, "loginPrefs", "token", ""));
        return headers;
    }
}
