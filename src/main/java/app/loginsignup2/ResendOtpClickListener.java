/*
 * Sends the OTP again. It clears the referral code, swaps the skip label for its loading
 * animation, disables the main button card, rebuilds deviceHash the same way as the referral step
 * of GetOtpClickListener, and calls requestOtp with the raw ANDROID_ID.
 */
package app.loginsignup2;

import android.provider.Settings;
import android.view.View;

import app.util.TextBuilder;
import in.telnetec.fantasy.LoginSignup.LoginSignupActivity;
import in.telnetec.fantasy.StaticHelper;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class ResendOtpClickListener implements View.OnClickListener {
  public final LoginSignupActivity activity;

  @Override
  public final void onClick(View v) {
    // Sets referralCode to empty before the request, replacing any value stored by the referral
    // step.
    activity.referralCode = "";
    this.activity.skipLoadingLottie.setVisibility(View.VISIBLE);
    this.activity.skipLoadingLottie.playAnimation();
    this.activity.skipText.setVisibility(View.GONE);
    this.activity.getInButtonCard.setEnabled(false);
    String android_id = Settings.Secure.getString(this.activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    activity.deviceHash = new String(StaticHelper.decodeBytes(activity.d()), Charset.forName("UTF-8")).replaceAll("\n", "");
    activity.deviceHash = TextBuilder.builderOf(android_id).append(activity.deviceHash).toString();
    try {
      // If SHA-256 were missing, deviceHash would stay as the unhashed ANDROID_ID plus suffix.
      activity.deviceHash = activity.sha256Hex(MessageDigest.getInstance("SHA-256").digest(activity.deviceHash.getBytes(StandardCharsets.UTF_8)));
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }
    LoginSignupActivity.requestOtp(this.activity, android_id);
  }

  public ResendOtpClickListener(final LoginSignupActivity activity) {
    super();
    this.activity = activity;
  }
}
