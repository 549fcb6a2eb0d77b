/*
 * Clickable text span that toggles the sheet's mobileEnabled flag, keeps termsCheckBox in step
 * with it and then re-evaluates the submit state from the current mobile input text.
 */
package app.loginsignup;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import in.telnetec.fantasy.BottomSheets.LoginSignup.LoginSignupBottomSheet;

public final class CheckboxToggleSpan extends ClickableSpan {

    public final LoginSignupBottomSheet sheet;

    public CheckboxToggleSpan(final LoginSignupBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View widget) {
        // A tap flips the flag, so a true flag becomes false and the checkbox is unchecked.
        boolean value = !sheet.mobileEnabled;
        sheet.mobileEnabled = value;
        if (value) {
            sheet.termsCheckBox.setChecked(true);
        } else {
            sheet.termsCheckBox.setChecked(false);
        }

        sheet.updateSubmitState(String.valueOf(sheet.mobileInput.getText()));
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so the span gets neither the link colour nor an underline.
        ds.setUnderlineText(false);
    }
}
