/*
 * Dismisses the states dialog on click. A click does nothing if the dialog was never created or is
 * no longer showing.
 */
package app.kyc;

import android.view.View;

import in.telnetec.fantasy.KYC.BasicInformationActivity;

/**
 * Click listener helper for [BasicInformationActivity].
 */
public final class CloseDialogClickListener implements View.OnClickListener {

  public final BasicInformationActivity activity;

  public CloseDialogClickListener(final BasicInformationActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    if (activity.statesDialog != null && activity.statesDialog.isShowing()) {
      activity.statesDialog.dismiss();
    }
  }
}
