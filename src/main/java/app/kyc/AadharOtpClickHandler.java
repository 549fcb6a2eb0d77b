/*
 * Routes each click on the Aadhaar OTP screen to one action, chosen by the kind fixed at
 * construction. The continue action depends on the activity's otpState. In state 1 it submits the
 * Aadhaar number for an OTP. Otherwise it joins the six input boxes into an OTP and queues a
 * verify request, whose success and failure go to AadharOtpResponseHandler kinds 2 and 3. The
 * isResending flag, which that handler clears, stops a second verify request from being queued
 * while one is pending.
 */
package app.kyc;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import androidx.appcompat.app.AppCompatDialog;
import android.view.View;

import app.prefs.DeepLinkManager;
import app.text.StringDecoder;
import in.telnetec.fantasy.KYC.AadharOtpActivity;
import in.telnetec.fantasy.StaticHelper;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * Click handler for buttons in [AadharOtpActivity].
 */
public final class AadharOtpClickHandler implements View.OnClickListener {

  /**
   * Selects the action in onClick; any value outside 0 to 4 behaves like 3.
   */
  public final int kind;
  public final AadharOtpActivity activity;

  public AadharOtpClickHandler(AadharOtpActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public final void onClick(View it) {
    switch (kind) {
      case 0: // continue
        if (activity.otpState == 1) {
          // The number is stored on the activity so the later verify request and the resend action
          // reuse the same value.
          activity.aadharNumber = activity.binding.aadharNumberCheckText.getText().toString();
          HashMap<String, Object> params = new HashMap<>();
          params.put("AadharNo", activity.aadharNumber);
          StaticHelper.logEvent("Aadhar Otp Submit Click", params);
          activity.sendOtp(activity.aadharNumber);
        } else {
          String aadharNumber = activity.aadharNumber;
          String refId = activity.otpSessionId;
          // The OTP is the text of the six boxes joined in this order. An empty box adds nothing,
          // so with the third box blank the result has five characters.
          String otp = new StringBuilder()
              .append((Object) activity.binding.activityAadharOtpToolbar.getText())
              .append((Object) activity.binding.loadingLottieView.getText())
              .append((Object) activity.binding.mobNoTitle.getText())
              .append((Object) activity.binding.otpEditBox1.getText())
              .append((Object) activity.binding.otpEditBox2.getText())
              .append((Object) activity.binding.otpEditBox3.getText())
              .toString();
          // While a verify request is pending, further taps do nothing until a response or error
          // clears the flag.
          if (!activity.isResending) {
            activity.isResending = true;
            activity.hideKeyboard();
            // Decoded request URL without line breaks
            byte[] decoded = StaticHelper.decode(AadharOtpActivity.Companion.b());
            Charset charset = StandardCharsets.UTF_8;
            String decodedUrl = StringDecoder.decode(charset, "UTF_8", decoded, charset);
            Pattern pattern = Pattern.compile("\n");
            // replaceAll removes every newline anywhere in the decoded text, not only trailing
            // ones, so the URL is a single line.
            String url = pattern.matcher(decodedUrl).replaceAll("");
            activity.showTimerState();
            AadharOtpResponseHandler listener = new AadharOtpResponseHandler(activity, 2);
            AadharOtpResponseHandler errorListener = new AadharOtpResponseHandler(activity, 3);
            Request request =
                new VerifyOtpRequest(url, activity, aadharNumber, refId, otp, listener, errorListener);
            // The timeout is 120000 ms (two minutes), with zero retries and a backoff multiplier
            // of 1, so a slow verify is never sent twice.
            request.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1f));
            DeepLinkManager.getInstance(activity).addToRequestQueue(request);
          }
        }
        break;
      case 1: // back
        // In Aadhaar-entry state back leaves the screen; in OTP state it returns to the Aadhaar
        // input instead.
        if (activity.otpState == 1) {
          activity.onBackPressed();
        } else {
          activity.resetToAadharInput();
        }
        break;
      case 2: // resend OTP
        // The countdown is reset to 60 seconds and restarted before the OTP is requested again for
        // the stored number.
        activity.countdownSeconds = 60;
        activity.startOtpTimer();
        activity.sendOtp(activity.aadharNumber);
        break;
      case 3: // close exit bottom sheet
        AppCompatDialog dialog = activity.exitBottomSheet;
        dialog.dismiss();
        break;
      case 4:
        AadharOtpActivity.exitScreen(activity);
        break;
      default: // close exit bottom sheet
        AppCompatDialog dialog2 = activity.exitBottomSheet;
        dialog2.dismiss();
        break;
    }
  }
}
