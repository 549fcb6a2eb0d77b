/*
 * Handles Volley results for the two Aadhaar OTP calls, choosing the action by kind. Kinds 0 and 1
 * are the send-OTP success and error paths, and any other kind takes the verify-OTP path. A
 * send-OTP success stores the returned ref_id as the session id that AadharOtpClickHandler later
 * sends with the OTP. In state 1 it also switches the screen to OTP entry and sets otpState to 2.
 * A verify success returns result code 3 to the caller and closes the activity. A verify failure
 * clears isResending, restyles the OTP boxes and shows the error.
 */
package app.kyc;

import android.view.View;

import com.android.volley.Response;
import android.widget.Toast;

import com.android.volley.VolleyError;

import in.telnetec.fantasy.KYC.AadharOtpActivity;
import in.telnetec.fantasy.StaticHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response/error listener helper for [AadharOtpActivity].
 */
public final class AadharOtpResponseHandler
    implements Response.Listener<JSONObject>, Response.ErrorListener {

  public final int kind;
  public final AadharOtpActivity activity;

  public AadharOtpResponseHandler(final AadharOtpActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public final void onResponse(JSONObject obj) {
    switch (kind) {
      case 0: // send OTP response
        JSONObject response = (JSONObject) obj;

        // Cleared before parsing, so the flag is reset even if reading ref_id throws.
        activity.requestInProgress = false;
        String refId;
        try {
          // A missing ref_id gives an empty session id instead of an exception.
          refId = response.has("ref_id") ? response.getString("ref_id") : "";
        } catch (JSONException e) {
          // The JSONException is rethrown as the same object without wrapping, so it escapes
          // onResponse.
          throw sneakyThrow(e);
        }
        activity.otpSessionId = refId;
        int otpState = activity.otpState;
        if (otpState == 1) {
          if (otpState == 1) {
            // This swaps the Aadhaar input for the OTP boxes and the resend row.
            activity.binding.aadharDescTxt.setVisibility(View.GONE);
            activity.binding.aadharNumberEditText.setVisibility(View.VISIBLE);
            activity.binding.aadharOtpScreenError.setVisibility(View.VISIBLE);
            activity.binding.aadharNoParentLayout.setVisibility(View.GONE);
            // State 2 means OTP entry, so the next continue tap in AadharOtpClickHandler verifies
            // instead of sending.
            activity.otpState = 2;
            activity.binding.activityAadharMainSeperator.setText("Verify OTP");
            activity.binding.localFieldCount.setText("A 6-digit one-time password is sent to your registered number. Please enter it below.");
            activity.startOtpTimer();
          } else {
            activity.binding.aadharDescTxt.setVisibility(View.VISIBLE);
            activity.binding.aadharNumberEditText.setVisibility(View.GONE);
            activity.binding.aadharOtpLayout.setVisibility(View.GONE);
            activity.binding.aadharOtpScreenError.setVisibility(View.GONE);
            activity.otpState = 1;
            activity.binding.activityAadharMainSeperator.setText("Enter your Aadhaar number");
            activity.binding.localFieldCount.setText("Your information is secure and will only be used by UIDAI for authentication purposes.");
            activity.countdownSeconds = 60;

            if (!activity.isValidAadhar(activity.binding.aadharNumberCheckText.getText().toString())) {
              activity.binding.aadharNoParentLayout.setVisibility(View.VISIBLE);
              activity.binding.aadharNoParentLayout.setText("Please enter a valid Aadhar number");
              activity.showDisabledState();
            } else {
              activity.binding.aadharNoParentLayout.setVisibility(View.GONE);
              activity.showEnabledState();
            }

            activity.stopOtpTimer();
          }
        }
        // Runs after every send-OTP response, whichever branch above was taken.
        activity.showDisabledState();
        break;
      default: // verify OTP response
        activity.isResending = false;

        // Result code 3 with the launching intent is what an activity result launcher, such as the
        // one in VerifyAadharMainActivity, receives.
        activity.setResult(3, activity.getIntent());
        activity.finish();
        break;
    }
  }

  @Override
  public final void onErrorResponse(VolleyError error) {
    switch (kind) {
      case 1: // send OTP error
        activity.requestInProgress = false;
        StaticHelper.handleVolleyError(error, activity);
        // The message lookup and display are wrapped so a failure there is only logged. The
        // message "UB" gets a dialog; any other message gets a short toast.
        try {
          String error1 = StaticHelper.getErrorMessage(error);
          if ("UB".equals(error1)) {
            StaticHelper.showErrorDialog(activity, activity, error1);
          } else {
            Toast.makeText(activity, error1, Toast.LENGTH_SHORT).show();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        // Restores the enabled state after a failed send so another attempt can be made.
        activity.showEnabledState();
        break;
      default: // verify OTP error
        // Cleared first so the next continue tap can queue a new verify request.
        activity.isResending = false;
        StaticHelper.handleVolleyError(error, activity);

        activity.otpTimedOut = true;
        // The same style is applied to each of the six boxes that AadharOtpClickHandler reads the
        // OTP from.
        activity.setActiveOtpBoxStyle(activity.binding.activityAadharOtpToolbar);
        activity.setActiveOtpBoxStyle(activity.binding.loadingLottieView);
        activity.setActiveOtpBoxStyle(activity.binding.mobNoTitle);
        activity.setActiveOtpBoxStyle(activity.binding.otpEditBox1);
        activity.setActiveOtpBoxStyle(activity.binding.otpEditBox2);
        activity.setActiveOtpBoxStyle(activity.binding.otpEditBox3);

        activity.binding.aadharOtpLayout.setVisibility(View.VISIBLE);
        activity.binding.aadharOtpLayout.setText(StaticHelper.getErrorMessage(error));
        activity.showEnabledState();
        activity.showEnabledState();
        try {
          String errorMessage = StaticHelper.getErrorMessage(error);
          if ("UB".equals(errorMessage)) {
            StaticHelper.showErrorDialog(activity, activity, errorMessage);
          } else {
            Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
          }
        } catch (Exception e2) {
          e2.printStackTrace();
        }
        break;
    }
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased, so it never fails at runtime. Because T is inferred as
    // RuntimeException at the call, no throws clause is needed. The return type lets callers write
    // throw sneakyThrow(e) so the compiler treats that branch as ending.
    throw (T) thrown;
  }
}
