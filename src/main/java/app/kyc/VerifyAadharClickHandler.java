/*
 * Routes clicks on the Aadhaar verification menu to one action, chosen by kind. Kinds 0 and 1 log
 * an event and start either the OTP screen or the upload screen through the activity's result
 * launcher, passing the current isKycVerified value. That launcher receives results such as code 3
 * from AadharOtpResponseHandler. The remaining kinds finish the activity, hide the OTP loading
 * view or dismiss the bottom sheet.
 */
package app.kyc;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import fantasy.databinding.AadharStatusViews;
import in.telnetec.fantasy.KYC.AadharActivity;
import in.telnetec.fantasy.KYC.AadharOtpActivity;
import in.telnetec.fantasy.KYC.VerifyAadharMainActivity;
import in.telnetec.fantasy.StaticHelper;

import java.util.HashMap;

/**
 * Click handler for buttons in [VerifyAadharMainActivity].
 */
public final class VerifyAadharClickHandler implements View.OnClickListener {

  /**
   * Any value outside 0 to 4 dismisses the bottom sheet, as 4 does.
   */
  public final int kind;
  public final VerifyAadharMainActivity activity;

  public VerifyAadharClickHandler(VerifyAadharMainActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public final void onClick(View it) {
    switch (kind) {
      case 0: // verify by OTP
        StaticHelper.logEvent("Verify Aadhar by Otp Click", new HashMap<>());
        Intent otpIntent = new Intent(activity, AadharOtpActivity.class);
        otpIntent.putExtra("isKycVerified", activity.getKycVerified());
        ActivityResultLauncher<Intent> launcher = activity.activityResultLauncher;
        // Launched through the result launcher rather than startActivity, so the OTP screen's
        // result code returns to this activity.
        launcher.launch(otpIntent);
        break;
      case 1: // verify by upload
        StaticHelper.logEvent("Verify Aadhar by Upload Click", new HashMap<>());
        Intent uploadIntent = new Intent(activity, AadharActivity.class);
        uploadIntent.putExtra("isKycVerified", activity.getKycVerified());
        ActivityResultLauncher<Intent> launcher2 = activity.activityResultLauncher;
        launcher2.launch(uploadIntent);
        break;
      case 2: // back click
        activity.finish();
        break;
      case 3: // hideStatusBar click
        AadharStatusViews binding = activity.binding;
        // Only the loading view is hidden; the bottom sheet and the activity stay open.
        binding.otpLoadingView.setVisibility(View.GONE);
        break;
      case 4: // close bottom sheet
        androidx.appcompat.app.AppCompatDialog dialog = activity.bottomSheet;
        // Calls dismiss directly, so bottomSheet must be non-null when this kind is clicked.
        dialog.dismiss();
        break;
      default: // closeBottomSheet click
        androidx.appcompat.app.AppCompatDialog dialog2 = activity.bottomSheet;
        dialog2.dismiss();
        break;
    }
  }
}
