package app.loginsignup2;

import android.provider.Settings;
import android.util.TypedValue;
import android.view.HapticFeedbackConstants;
import android.view.View;

import app.util.TextBuilder;
import com.appsflyer.AppsFlyerLib;
import com.webengage.sdk.android.Analytics;
import com.webengage.sdk.android.WebEngage;

import androidx.core.content.ContextCompat;
import tracking.AnalyticsLogger;
import inputs.StringFormatter;
import in.telnetec.fantasy.LoginSignup.LoginSignupActivity;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Objects;

/**
 * Handles the main button for each signup step. screenState 1 requests an OTP, 2 verifies the
 * entered OTP, and any other value submits the referral step.
 */
public final class GetOtpClickListener implements View.OnClickListener {
  public final LoginSignupActivity activity;

  @Override
  public final void onClick(View view) {
    // Resolved on every click; the colour gives the button its disabled look in both request
    // branches.
    this.activity.getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, this.activity.typedValue, true);
    int disabledColor = this.activity.typedValue.data;
    if (this.activity.screenState == 1) {
      // A null text or exactly 10 characters passes. Any other length makes the click do nothing.
      if (this.activity.mobileEdit.getText() == null || StringFormatter.textLength(this.activity.mobileEdit) == 10) {
        // Length alone is not enough: without isMobileValid the field shakes and no request is
        // sent.
        if (this.activity.isMobileValid) {
          AnalyticsLogger.logEvent(this.activity.getFirebaseAnalytics(), "signup_get_otp_cta");
          // The button is styled disabled and the loader shown before the request is made.
          this.activity.getInText.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.full_rounded_outline_ce_low_contrast_fg_50per_7sdp));
          this.activity.getInButtonCard.setCardBackgroundColor(disabledColor);
          this.activity.getInText.setTextColor(this.activity.disabledTextColor);
          this.activity.loadingLottie.setVisibility(View.VISIBLE);
          this.activity.getInText.setVisibility(View.GONE);
          this.activity.loadingLottie.j();
          // Only NoSuchAlgorithmException is caught, and the analytics calls sit inside the same
          // try.
          try {
            Analytics analytics = WebEngage.get().analytics();
            HashMap<String, Object> eventData = new HashMap<>();
            eventData.put("OtpRequestedBy", this.activity.mobileEdit.getText());
            analytics.track("Get OTP Clicked", eventData);
            AppsFlyerLib.getInstance().logEvent(this.activity, "Get OTP Clicked", eventData);

            LoginSignupActivity.signUpWithDevice(this.activity, String.valueOf(this.activity.mobileEdit.getText()));

          } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
          }
        } else {
          this.activity.shakeView.startAnimation(StaticHelper.getShakeAnimation());
          try {
            // FLAG_IGNORE_GLOBAL_SETTING vibrates even when haptic feedback is off system-wide;
            // any failure is only printed.
            this.activity.getInButtonCard.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    } else if (this.activity.screenState == 2) {
      AnalyticsLogger.logEvent(this.activity.getFirebaseAnalytics(), "signup_confirm_cta");
      this.activity.verifyOtp(String.valueOf(this.activity.mobileEdit.getText()), this.activity.getEnteredOtp());
    } else {
      AnalyticsLogger.logEvent(this.activity.getFirebaseAnalytics(), "signup_next_cta");
      // Appending "" turns a null Editable into the string "null" instead of throwing.
      activity.referralCode = (this.activity.referralEdit.getText() + "");
      this.activity.getInButtonCard.setCardBackgroundColor(disabledColor);
      this.activity.getInText.setTextColor(this.activity.disabledTextColor);
      this.activity.getInText.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.full_rounded_outline_ce_low_contrast_fg_50per_7sdp));

      this.activity.loadingLottie.setVisibility(View.VISIBLE);
      this.activity.getInText.setVisibility(View.GONE);
      this.activity.loadingLottie.j();
      Objects.requireNonNull(this.activity);
      Objects.requireNonNull(this.activity);
      // An invalid referral undoes the loading state and leaves the button disabled, and no OTP
      // request is sent.
      if (this.activity.referralInvalid) {
        this.activity.loadingLottie.setVisibility(View.GONE);
        this.activity.getInText.setVisibility(View.VISIBLE);
        this.activity.loadingLottie.d();
        this.activity.getInText.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.full_rounded_ce_secondary_text_7sdp));
        TypedValue t = new TypedValue();
        this.activity.getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, t, true);
        int cc_grey = t.data;
        this.activity.getTheme().resolveAttribute(R.attr.ce_cta, t, true);

        this.activity.getInText.setTextColor(this.activity.disabledTextColor);
        this.activity.getInButtonCard.setCardBackgroundColor(cc_grey);
        this.activity.getInButtonCard.setEnabled(false);
        return;
      }
      // The hash input is ANDROID_ID followed by the decoded secret with newlines removed, turned
      // into SHA-256 hex. If SHA-256 is unavailable, deviceHash keeps the unhashed joined string.
      String android_id = Settings.Secure.getString(this.activity.getContentResolver(), Settings.Secure.ANDROID_ID);
      activity.deviceHash = new String(StaticHelper.decodeBytes(activity.getSecretBytes()), Charset.forName("UTF-8")).replaceAll("\n", "");
      activity.deviceHash = TextBuilder.builderOf(android_id).append(activity.deviceHash).toString();
      try {
        activity.deviceHash = activity.sha256Hex(MessageDigest.getInstance("SHA-256").digest(activity.deviceHash.getBytes(StandardCharsets.UTF_8)));
      } catch (NoSuchAlgorithmException e) {
        e.printStackTrace();
      }

      // requestOtp receives the raw id; the hash is carried in activity.deviceHash.
      LoginSignupActivity.requestOtp(this.activity, android_id);
    }
  }
  public GetOtpClickListener(final LoginSignupActivity activity) {
    super();
    this.activity = activity;
  }
}
