/*
 * Click handler for the name and email screen that passes every click to that activity's
 * onBackPressed, so any view can act as a back button.
 */
package app.loginsignup2;

import android.view.View;

import in.telnetec.fantasy.LoginSignup.NameEmailActivity;

public final class BackPressListener implements View.OnClickListener {
  public final NameEmailActivity activity;

  @Override
  public final void onClick(View v) {
    activity.onBackPressed();
  }

  public BackPressListener(final NameEmailActivity activity) {
    super();
    this.activity = activity;
  }
}
