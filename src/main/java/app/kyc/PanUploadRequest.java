/*
 * POST request to a fixed endpoint that submits the PAN number and the card image. getBody builds
 * the JSON from the form and the bitmap. As a side effect, it stores the encoded image on the
 * activity as pending data, which the success listener later saves. The headers carry the JSON
 * content type and the stored login token.
 */
package app.kyc;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import in.telnetec.fantasy.KYC.PanActivity;
import in.telnetec.fantasy.StaticHelper;

import app.prefs.PrefsHelper;

import app.util.TextBuilder;

import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class PanUploadRequest extends JsonObjectRequest {
    public final PanActivity activity;

    public PanUploadRequest(PanActivity panActivity, Response.Listener responseListener, Response.ErrorListener errorListener) {
        // Method 1 is POST in Volley.
        super(1, "https://api.example/payment-gateway/kyc/uploadPanDetailsForKYC", (JSONObject) null, responseListener, errorListener);
        this.activity = panActivity;
    }

    @Override
    public final byte[] getBody() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("user_id", PrefsHelper.getStringPref(this.activity, "loginPrefs", "uuid", ""));
            // Whitespace around the typed number is trimmed before sending.
            jSONObject.put("pan_no", this.activity.panNumberEditText.getText().toString().trim());
            Objects.requireNonNull(this.activity.getApp());
            jSONObject.put("platform", "8");
            // Newlines are removed from the encoded text. The pending value must be set here,
            // because PanUploadSuccessListener reads it after the response.
            this.activity.pendingValue = StaticHelper.encodeImage(this.activity.panBitmap).replace("\n", "");
            jSONObject.put("imageBinary", this.activity.pendingValue);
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
