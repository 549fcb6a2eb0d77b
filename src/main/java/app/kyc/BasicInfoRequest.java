/*
 * Builds the POST request that fetches the user's basic KYC details. getBody builds the JSON body
 * from the saved login uuid and a fixed platform value, and getHeaders adds the saved login token
 * as the authorization header. Both read preferences through the activity passed in, so that
 * activity must be usable when Volley sends the request.
 */
package app.kyc;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Response;
import com.android.volley.AuthFailureError;

import app.prefs.PrefsHelper;
import app.util.TextBuilder;
import in.telnetec.fantasy.KYC.BasicInformationActivity;

import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class BasicInfoRequest extends JsonObjectRequest {

  public final BasicInformationActivity activity;

  public BasicInfoRequest(
      BasicInformationActivity activity, Response.Listener listener, Response.ErrorListener errorListener) {
    // Method 1 is Volley's POST. The JSON body argument is null because getBody supplies the body
    // instead.
    super(
        1,
        "https://api.example/payment-gateway/kyc/getBasicInfoForKYC", null,
        listener,
        errorListener
    );
    this.activity = activity;
  }

  @Override
  public final String getBodyContentType() {
    return "application/json; charset=utf-8";
  }

  @Override
  public final byte[] getBody() {
    JSONObject body = new JSONObject();
    try {
      // If no uuid preference is saved, an empty user_id is sent.
      body.put("user_id",
          PrefsHelper.getStringPref(activity,  "loginPrefs", "uuid", "")
      );
      // Throws NullPointerException when getApp returns null; that exception is not a
      // JSONException, so the catch below does not handle it.
      Objects.requireNonNull(activity.getApp());
      body.put("platform", "8");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    String jsonRequest = body.toString();
    // getBytes uses the platform default charset, which is UTF-8 on Android and matches the
    // declared content type.
    return jsonRequest.getBytes();
  }

  @Override
  public final Map<String, String> getHeaders() throws AuthFailureError {
    Map<String, String> headers = TextBuilder.hashMapOf("Content-Type", "application/json; charset=UTF-8");
    // If no token is saved, the authorization header is an empty string.
    headers.put(
        "authorization",
        PrefsHelper.getStringPref(activity,  "loginPrefs", "token", "")
    );
    return headers;
  }
}
