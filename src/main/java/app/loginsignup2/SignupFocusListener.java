/*
 * Restyles the activity's referral field as focused or unfocused when focus changes, whichever
 * view reports it; while referralInvalid is set, the style is left unchanged.
 */
package app.loginsignup2;

import android.view.View;

import in.telnetec.fantasy.LoginSignup.LoginSignupActivity;

public final class SignupFocusListener implements View.OnFocusChangeListener {
  public final LoginSignupActivity activity;

  @Override
  public final void onFocusChange(View view, boolean hasFocus) {
    if (activity.referralInvalid) return;
    if (hasFocus) {
      activity.setNormalEditTextStyle(activity.referralEdit);
    } else {
      activity.setUnfocusedEditTextStyle(activity.referralEdit);
    }
  }

  public SignupFocusListener(final LoginSignupActivity activity) {
    super();
    this.activity = activity;
  }
}
