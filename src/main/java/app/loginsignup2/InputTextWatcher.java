/*
 * Watches a text field. The first edit after a referral error clears the error flag, restores the
 * normal style and hides the message. Every change enables the get-in button only while the text
 * is non-empty, and recolors both its text and its card.
 */
package app.loginsignup2;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;

import in.telnetec.fantasy.LoginSignup.LoginSignupActivity;
import in.telnetec.fantasy.R;

public final class InputTextWatcher implements TextWatcher {

    public final LoginSignupActivity activity;

    public InputTextWatcher(LoginSignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Because the flag is checked first, the style reset and the hide run once per error
        // rather than on every keystroke.
        if (activity.referralInvalid) {
            activity.referralInvalid = false;
            activity.setNormalEditTextStyle(activity.referralEdit);
            activity.referralErrorText.setVisibility(View.INVISIBLE);
        }
        if (s.length() > 0) {
            // Resolves into the activity's shared typedValue and overwrites whatever it held,
            // while the empty branch below uses a local TypedValue instead.
            activity.getTheme().resolveAttribute(R.attr.ce_cta, activity.typedValue, true);
            int color = activity.typedValue.data;
            activity.getInText.setTextColor(activity.enabledTextColor);
            activity.getInButtonCard.setCardBackgroundColor(color);
            activity.getInButtonCard.setEnabled(true);
        } else {
            TypedValue typedValue = new TypedValue();
            activity.getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, typedValue, true);
            int color = typedValue.data;
            activity.getInText.setTextColor(activity.disabledTextColor);
            activity.getInButtonCard.setCardBackgroundColor(color);
            activity.getInButtonCard.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
