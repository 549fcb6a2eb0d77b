/*
 * Checkbox listener that stores the box's state on the sheet and then re-runs the submit check
 * with the mobile field's current text.
 */
package loginsignup;

import android.widget.CompoundButton;

import in.telnetec.fantasy.BottomSheets.LoginSignup.LoginSignupBottomSheet;

/**
 * The sheet's age box: its state decides, with the number's length, whether Get OTP is enabled.
 */
public final class AgeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final LoginSignupBottomSheet sheet;

    public AgeCheckedListener(LoginSignupBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        sheet.mobileEnabled = isChecked;
        // String.valueOf turns a null text into the string "null" instead of failing.
        sheet.updateSubmitState(String.valueOf(sheet.mobileInput.getText()));
    }
}
