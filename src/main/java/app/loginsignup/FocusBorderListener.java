/*
 * Focus listener that redraws the sheet's containerLayout background as a rounded, stroked
 * rectangle, with a stroke colour that depends on whether the listened view has focus.
 */
package app.loginsignup;

import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;

import in.telnetec.fantasy.BottomSheets.LoginSignup.LoginSignupBottomSheet;
import in.telnetec.fantasy.R;

public final class FocusBorderListener implements View.OnFocusChangeListener {

    public final LoginSignupBottomSheet sheet;

    public FocusBorderListener(final LoginSignupBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Both branches build the same shape: a stroke _1sdp wide, corners of _7sdp and a fill
        // from ce_primary_bg. Only the stroke attribute differs: ce_low_contrast_fg when focused
        // and ce_low_contrast_fg_5 when not.
        if (hasFocus) {
            TypedValue outValue = new TypedValue();
            sheet.context.getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, outValue, true);

            // A new drawable is built on each focus change and handed to setBackground.
            GradientDrawable border = new GradientDrawable();
            border.setStroke(sheet.context.getResources().getDimensionPixelSize(R.dimen._1sdp), outValue.data);
            border.setCornerRadius(sheet.context.getResources().getDimensionPixelSize(R.dimen._7sdp));

            // Reusing outValue works because setStroke has already copied the stroke colour into
            // the drawable.
            sheet.context.getTheme().resolveAttribute(R.attr.ce_primary_bg, outValue, true);
            border.setColor(outValue.data);

            sheet.containerLayout.setBackground(border);
        } else {
            TypedValue outValue = new TypedValue();
            sheet.context.getTheme().resolveAttribute(R.attr.ce_low_contrast_fg_5, outValue, true);

            GradientDrawable border = new GradientDrawable();
            border.setStroke(sheet.context.getResources().getDimensionPixelSize(R.dimen._1sdp), outValue.data);
            border.setCornerRadius(sheet.context.getResources().getDimensionPixelSize(R.dimen._7sdp));

            sheet.context.getTheme().resolveAttribute(R.attr.ce_primary_bg, outValue, true);
            border.setColor(outValue.data);

            sheet.containerLayout.setBackground(border);
        }
    }
}
