/*
 * One object serves three asynchronous callbacks of the login and signup screen: an activity
 * result with a retrieved SMS, a JSON response with image URIs, and a success signal after which
 * an SmsRetrieverListener is installed. Every handler works on the stored activity. The first two
 * wrap their bodies in a try, so failures inside them are only printed.
 */
package app.loginsignup2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.prefs.SmsBroadcastReceiver;
import in.telnetec.fantasy.LoginSignup.LoginSignupActivity;
import com.android.volley.Response;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.Objects;

import org.json.JSONObject;

public final class SignupCallbacks implements ActivityResultCallback<ActivityResult>, OnSuccessListener<Void>,
    Response.Listener<JSONObject> {
  public final LoginSignupActivity activity;

  @Override
  public final void onActivityResult(ActivityResult result) {
    LoginSignupActivity activity = this.activity;
    int zeroValue = LoginSignupActivity.zeroValue;
    Objects.requireNonNull(activity);
    try {
      // Only RESULT_OK with non-null data reaches onSmsRetrieved; cancelled or empty results are
      // ignored.
      if (result.getResultCode() == Activity.RESULT_OK) {
        final Intent data = result.getData();
        if (data != null) {
          activity.onSmsRetrieved(data);
          Log.d("xxData", data.toString());
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  @Override
  public final void onResponse(JSONObject response) {
    LoginSignupActivity activity = this.activity;
    int zeroValue = LoginSignupActivity.zeroValue;
    Objects.requireNonNull(activity);
    try {
      if (response != null) {
        // A missing key leaves its string empty, which Uri.parse still accepts.
        String small = "", large = "";
        if (response.has("s")) {
          small = response.getString("s");
        }
        if (response.has("l")) {
          large = response.getString("l");
        }
        // An aspectRatio of 1.2 or more picks the "s" value, otherwise "l" is used; for example
        // 1.5 picks "s" and 1.0 picks "l".
        if (activity.aspectRatio >= 1.2) {
          activity.entryImage.setImageURI(Uri.parse(small));
        } else {
          activity.entryImage.setImageURI(Uri.parse(large));
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public final void onSuccess(Void result) {
    LoginSignupActivity activity = this.activity;
    int zeroValue = LoginSignupActivity.zeroValue;
    Objects.requireNonNull(activity);
    // The listener goes into a static field of SmsBroadcastReceiver, so it replaces any listener
    // set earlier.
    SmsBroadcastReceiver.smsListener = new SmsRetrieverListener(activity);
  }

  public SignupCallbacks(LoginSignupActivity activity) {
    super();
    this.activity = activity;
  }
}
