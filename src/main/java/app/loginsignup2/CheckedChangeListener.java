package app.loginsignup2;

import android.widget.CompoundButton;

import in.telnetec.fantasy.LoginSignup.LoginSignupActivity;

/**
 * Stores the checkbox state as isMobileValid, then re-runs mobile validation on the current field
 * text so the new state applies at once.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final LoginSignupActivity activity;

    public CheckedChangeListener(final LoginSignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.isMobileValid = isChecked;
        activity.validateMobile(String.valueOf(activity.mobileEdit.getText()));
    }
}
