/*
 * Each instance is bound to one state name. A click writes that name into the state field, then
 * closes the states dialog if it is showing.
 */
package app.kyc;

import android.view.View;

import in.telnetec.fantasy.KYC.BasicInformationActivity;

/**
 * Click listener helper for [BasicInformationActivity].
 */
public final class SetTextAndCloseClickListener implements View.OnClickListener {

  public final BasicInformationActivity activity;
  public final String name;

  public SetTextAndCloseClickListener(final BasicInformationActivity activity, final String name) {
    this.activity = activity;
    this.name = name;
  }

  @Override
  public final void onClick(View v) {
    // The name is written before the dismiss, so it is set even when the dialog is already closed.
    activity.state.setText(name);
    if (activity.statesDialog != null && activity.statesDialog.isShowing()) {
      activity.statesDialog.dismiss();
    }
  }
}
