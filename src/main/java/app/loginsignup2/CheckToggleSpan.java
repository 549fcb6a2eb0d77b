/*
 * Clickable span that flips activity.isMobileValid and mirrors the new value into ageCheckbox. It
 * then re-runs validateMobile on the current mobile text so the form state refreshes.
 */
package app.loginsignup2;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import in.telnetec.fantasy.LoginSignup.LoginSignupActivity;

public final class CheckToggleSpan extends ClickableSpan {
    public final LoginSignupActivity activity;

    public CheckToggleSpan(LoginSignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.isMobileValid = !activity.isMobileValid;
        if (activity.isMobileValid) {
            activity.ageCheckbox.setChecked(true);
        } else {
            activity.ageCheckbox.setChecked(false);
        }
        activity.validateMobile(String.valueOf(activity.mobileEdit.getText()));
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Without a super call, ClickableSpan's link color is never applied, so the text keeps its
        // normal paint color and loses only its underline.
        ds.setUnderlineText(false);
    }
}
