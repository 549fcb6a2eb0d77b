/*
 * Handles a failed basic-information request. It passes the error to the shared Volley handler,
 * shows its message in a dialog, then restores the form fields and the submit state.
 */
package app.kyc;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.telnetec.fantasy.KYC.BasicInformationActivity;
import in.telnetec.fantasy.StaticHelper;

/**
 * Error listener helper for [BasicInformationActivity].
 */
public final class BasicInfoErrorHandler implements Response.ErrorListener {

  public final BasicInformationActivity activity;

  public BasicInfoErrorHandler(final BasicInformationActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onErrorResponse(VolleyError error) {
    StaticHelper.handleVolleyError(error, activity);
    try {
      String errorMessage = StaticHelper.getErrorMessage(error);
      StaticHelper.showErrorDialog(activity, activity, errorMessage);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Runs even when building or showing the dialog throws, because that exception is caught and
    // only logged above.
    BasicInformationActivity.restoreFields(activity);
    activity.updateSubmitState();
  }
}
