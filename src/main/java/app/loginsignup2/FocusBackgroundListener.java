/*
 * Repaints the rounded border of the mobile-number field whenever its focus changes, and runs the
 * login panel animation when focus arrives. Gaining focus draws the border with ce_low_contrast_fg
 * and losing it uses ce_low_contrast_fg_5. Both fill with ce_primary_bg and use the same stroke
 * width and corner radius.
 */
package app.loginsignup2;

import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;

import in.telnetec.fantasy.LoginSignup.LoginSignupActivity;
import in.telnetec.fantasy.R;

public final class FocusBackgroundListener implements View.OnFocusChangeListener {

    public final LoginSignupActivity activity;

    public FocusBackgroundListener(LoginSignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        if (b) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                // Mode 1 with bottomBtnTop as the last extent, while ActionClickListener calls the
                // same method with these two values swapped and mode 2.
                LoginSignupActivity.animateLoginLayout(activity, activity.loginTopLayout, activity.loginTopHeight, activity.bottomBtnTop, 1);
            } else {
                LoginSignupActivity.animateBottomPanel(activity, activity.loginTopLayout, activity.bottomBtnTop, 1);
            }
            TypedValue typedValue = new TypedValue();
            activity.getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, typedValue, true);
            GradientDrawable gradientDrawable = new GradientDrawable();
            // typedValue.data is read here before the next resolveAttribute reuses the same
            // TypedValue, so the stroke color must be set before the fill color is resolved.
            gradientDrawable.setStroke(activity.getResources().getDimensionPixelSize(R.dimen._1sdp), typedValue.data);
            gradientDrawable.setCornerRadius(activity.getResources().getDimensionPixelSize(R.dimen._7sdp));
            activity.getTheme().resolveAttribute(R.attr.ce_primary_bg, typedValue, true);
            gradientDrawable.setColor(typedValue.data);
            activity.mobileNoParentLayout.setBackground(gradientDrawable);
        } else {
            // Losing focus changes only the border, and no animation runs on this path.
            TypedValue typedValue = new TypedValue();
            activity.getTheme().resolveAttribute(R.attr.ce_low_contrast_fg_5, typedValue, true);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setStroke(activity.getResources().getDimensionPixelSize(R.dimen._1sdp), typedValue.data);
            gradientDrawable.setCornerRadius(activity.getResources().getDimensionPixelSize(R.dimen._7sdp));
            activity.getTheme().resolveAttribute(R.attr.ce_primary_bg, typedValue, true);
            gradientDrawable.setColor(typedValue.data);
            activity.mobileNoParentLayout.setBackground(gradientDrawable);
        }
    }
}
