/*
 * Text watcher with the same rule as CtaTextWatcher. On any text change it enables the sheet's
 * action card in the ce_cta colour or disables it in ce_low_contrast_fg, judging by the sheet's
 * nameField and referralField rather than the changed text.
 */
package app.loginsignup;

import android.text.Editable;
import android.text.TextWatcher;

import format.StringFormatter;
import in.telnetec.fantasy.BottomSheets.LoginSignup.LoginSignupBottomSheet;
import in.telnetec.fantasy.R;

public final class SubmitButtonWatcher implements TextWatcher {

    public final LoginSignupBottomSheet sheet;

    public SubmitButtonWatcher(final LoginSignupBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Name "ab", referral "x" and otpResent false give the enabled branch; any empty field or
        // otpResent true disables the card.
        if (!(
                !sheet.otpResent &&
                        StringFormatter.textLength(sheet.nameField) > 0 && StringFormatter.textLength(sheet.referralField) > 0
        )) {
            sheet.context.getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, sheet.themeValue, true);
            int color = sheet.themeValue.data;
            // disabledTextColor and enabledTextColor come from the sheet; only the card colour is
            // resolved here.
            sheet.actionText.setTextColor(sheet.disabledTextColor);
            sheet.actionCard.setCardBackgroundColor(color);
            sheet.actionCard.setEnabled(false);
        } else {
            sheet.context.getTheme().resolveAttribute(R.attr.ce_cta, sheet.themeValue, true);
            int color = sheet.themeValue.data;
            sheet.actionText.setTextColor(sheet.enabledTextColor);
            sheet.actionCard.setCardBackgroundColor(color);
            sheet.actionCard.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
