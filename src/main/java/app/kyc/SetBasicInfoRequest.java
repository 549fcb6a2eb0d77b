/*
 * Builds the POST request that saves the basic KYC form. getBody reads each form field from the
 * activity when Volley asks for the body, trims the values and adds them with the login uuid and a
 * fixed platform value. getHeaders adds the saved token. If a JSONException occurs, filling stops,
 * and the fields added before it are still sent.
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

public final class SetBasicInfoRequest extends JsonObjectRequest {

  public final BasicInformationActivity activity;

  public SetBasicInfoRequest(
      BasicInformationActivity activity, Response.Listener listener, Response.ErrorListener errorListener) {
    // Method 1 is Volley's POST; getBody supplies the body, so null is passed here.
    super(
        1,
        "https://api.example/payment-gateway/kyc/setBasicInfoForKYC", null,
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
      body.put("user_id",
          PrefsHelper.getStringPref(activity,  "loginPrefs", "uuid", "")
      );
      String firstName = activity.firstName.getText().toString().trim();
      // Surrounding whitespace is dropped, so "  abc " is sent as "abc", and whitespace-only input
      // becomes an empty string.
      body.put("gov_name",
          (!firstName.trim().isEmpty()) ? firstName.trim() : ("")
      );
      body.put("pincode", activity.pincode.getText().toString().trim());
      // The address comes from getAddress as it is, without the trimming applied to the other
      // fields.
      body.put("address", activity.getAddress());
      body.put("city", activity.city.getText().toString().trim());
      // Slashes become hyphens before reformatDob, so "01/02/2000" is passed to it as
      // "01-02-2000".
      body.put("dob", BasicInformationActivity.reformatDob(activity,
          activity.dob.getText().toString().trim().replace("/", "-")));
      body.put("state", activity.state.getText().toString().trim());
      // A null app object throws NullPointerException, which the JSONException catch does not
      // handle.
      Objects.requireNonNull(activity.getApp());
      body.put("platform", "8");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    String jsonRequest = body.toString();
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
