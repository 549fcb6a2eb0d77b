/*
 * Re-evaluates the basic-information submit state whenever the dialog it is attached to is
 * dismissed, however the dismissal happened.
 */
package app.kyc;

import android.content.DialogInterface;

import in.telnetec.fantasy.KYC.BasicInformationActivity;

/**
 * Dismiss listener helper for [BasicInformationActivity].
 */
public final class BasicInfoDismissListener implements DialogInterface.OnDismissListener {

  public final BasicInformationActivity activity;

  public BasicInfoDismissListener(final BasicInformationActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    activity.updateSubmitState();
  }
}
