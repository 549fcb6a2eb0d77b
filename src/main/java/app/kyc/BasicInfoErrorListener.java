/*
 * Handles a failed basic-information request by hiding the loading layout, passing the error to
 * the shared Volley handler and showing its message in a dialog. Unlike BasicInfoErrorHandler, it
 * leaves the form fields and the submit state untouched.
 */
package app.kyc;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.telnetec.fantasy.KYC.BasicInformationActivity;
import in.telnetec.fantasy.StaticHelper;

/**
 * Error listener helper for [BasicInformationActivity].
 */
public final class BasicInfoErrorListener implements Response.ErrorListener {

  public final BasicInformationActivity activity;

  public BasicInfoErrorListener(final BasicInformationActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onErrorResponse(VolleyError error) {
    // Hidden first, so the loader is gone even if the dialog step fails.
    activity.loadingLayout.setVisibility(View.GONE);
    StaticHelper.handleVolleyError(error, activity);
    try {
      String errorMessage = StaticHelper.getErrorMessage(error);
      StaticHelper.showErrorDialog(activity, activity, errorMessage);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
