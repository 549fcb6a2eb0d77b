/*
 * Sends the mobile number text to signUpWithDevice on click, with none of the length, validity or
 * loading handling that GetOtpClickListener applies; NoSuchAlgorithmException is printed and
 * dropped.
 */
package app.loginsignup2;

import android.view.View;

import in.telnetec.fantasy.LoginSignup.LoginSignupActivity;

import java.security.NoSuchAlgorithmException;

public final class SubmitClickListener implements View.OnClickListener {
  public final LoginSignupActivity activity;

  @Override
  public final void onClick(View v) {
    try {
      LoginSignupActivity.signUpWithDevice(this.activity, String.valueOf(this.activity.mobileEdit.getText()));
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }
  }

  public SubmitClickListener(final LoginSignupActivity activity) {
    super();
    this.activity = activity;
  }
}
