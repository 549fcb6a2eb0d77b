/*
 * Handles the submit button of the two-step name and email screen. In state 0 it checks the name
 * and moves to state 1; in state 1 it checks the email and builds the signup request. The full
 * name is rebuilt from both name fields on every click and reused as the nickname in the second
 * step. The analytics field is created on first use in whichever branch needs it, and failures
 * show text in nameErrorText and shake the views involved.
 */
package app.loginsignup2;

import android.view.View;

import dispatch.CallbackDispatcher;
import app.prefs.DeepLinkManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import tracking.AnalyticsLogger;
import in.telnetec.fantasy.LoginSignup.NameEmailActivity;
import in.telnetec.fantasy.StaticHelper;

import java.util.Objects;

public final class NameSubmitListener implements View.OnClickListener {
  public final NameEmailActivity activity;

  @Override
  public final void onClick(View v) {
    String firstName = this.activity.fullNameEditText.getText() + "";
    String lastName = this.activity.lastNameEditText.getText() + "";
    // Each part is trimmed, the parts are joined by a space, and the whole is trimmed again, so
    // "Ann " and "" become "Ann".
    String fullName = firstName.trim() + " " + lastName.trim();
    fullName = fullName.trim();
    if (this.activity.state == 0) {
      // Only a name that is empty after trimming is rejected, so a name made only of spaces fails
      // here.
      if (fullName.length() == 0) {
        this.activity.nameErrorText.setText("Name can not be empty");
        this.activity.nameErrorText.setVisibility(View.VISIBLE);
        this.activity.fullNameEditText.startAnimation(StaticHelper.getShakeAnimation());
        this.activity.nameErrorText.startAnimation(StaticHelper.getShakeAnimation());
      } else {
        if (this.activity.analytics == null) {
          this.activity.analytics = FirebaseAnalytics.getInstance(this.activity);
        }
        AnalyticsLogger.logEvent(this.activity.analytics, "signup_next_cta");
        // setState(1) moves the screen to the email step, and later clicks take the branch below.
        this.activity.setState(1);
      }
    } else if (this.activity.state == 1) {
      String string = this.activity.emailEditText.getText() + "";
      // An empty string fails this test even if isValidEmail were to accept it.
      if (StaticHelper.isValidEmail(string) && !string.equals("")) {
        if (this.activity.analytics == null) {
          this.activity.analytics = FirebaseAnalytics.getInstance(this.activity);
        }
        AnalyticsLogger.logEvent(this.activity.analytics, "signup_getin_final_cta");
        String userEmail = this.activity.emailEditText.getText() + "";
        String nickname = fullName;
        String url = "https://accounts.example/auth/sendSignUpDataV3";

        // Throws if getApp() returns null, before any request object is built.
        Objects.requireNonNull(this.activity.getApp());
        // The dispatcher gets the email and nickname for the success path, and
        // NameEmailErrorListener handles errors.
        CallbackDispatcher listener = new CallbackDispatcher(this.activity, userEmail, nickname, 11);
        final NameEmailErrorListener errorListener = new NameEmailErrorListener(this.activity);
        NameEmailRequest userRequest = new NameEmailRequest(this.activity,
          url, listener, errorListener, nickname, userEmail);
        // The built request is handed to DeepLinkManager.removeCachedRequest, the only place this
        // listener passes it on.
        DeepLinkManager.getInstance(this.activity).removeCachedRequest(userRequest);
      } else {
        this.activity.emailEditText.startAnimation(StaticHelper.getShakeAnimation());
        this.activity.nameErrorText.startAnimation(StaticHelper.getShakeAnimation());
        this.activity.nameErrorText.setText("Not a valid email address. eg: abc@xyz.com");
        this.activity.nameErrorText.setVisibility(View.VISIBLE);
      }
    }
  }

  public NameSubmitListener(final NameEmailActivity activity) {
    super();
    this.activity = activity;
  }

}
