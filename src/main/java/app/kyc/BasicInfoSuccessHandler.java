/*
 * On a successful basic-information request, hides the loading layout and opens PanActivity with
 * isKycVerified set to the string "0". The response body itself is not read.
 */
package app.kyc;

import android.view.View;

import com.android.volley.Response;
import android.content.Intent;

import in.telnetec.fantasy.KYC.BasicInformationActivity;
import in.telnetec.fantasy.KYC.PanActivity;

/**
 * Response listener helper for [BasicInformationActivity].
 */
public final class BasicInfoSuccessHandler implements Response.Listener {

  public final BasicInformationActivity activity;

  public BasicInfoSuccessHandler(final BasicInformationActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onResponse(final Object response) {
    activity.loadingLayout.setVisibility(View.GONE);
    Intent panActivity = new Intent(activity, PanActivity.class)
            .putExtra("isKycVerified", "0");
    activity.startActivity(panActivity);
    // Finishing here removes this screen from the back stack, so back from PanActivity does not
    // return to it.
    activity.finish();
  }
}
