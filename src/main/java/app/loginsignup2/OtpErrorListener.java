package app.loginsignup2;

import androidx.core.content.ContextCompat;
import com.android.volley.Response;
import android.view.View;

import com.android.volley.VolleyError;

import in.telnetec.fantasy.LoginSignup.LoginSignupActivity;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;

/**
 * On failure restores the get-in button and hides the loader, shows the banned dialog for device
 * codes or the error text otherwise, then goes back to screen 1.
 */
public final class OtpErrorListener implements Response.ErrorListener {
    public final LoginSignupActivity activity;

    public OtpErrorListener(final LoginSignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            activity.signupInProgress = false;

            activity.getInText.setBackground(ContextCompat.getDrawable(activity, R.drawable.full_rounded_ce_secondary_text_7sdp));

            activity.getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, activity.typedValue, true);
            int disabledTextColor = activity.typedValue.data;
            activity.getTheme().resolveAttribute(R.attr.ce_cta, activity.typedValue, true);
            int enabledTextColor = activity.typedValue.data;
            activity.getInText.setTextColor(activity.disabledTextColor);
            activity.getInButtonCard.setCardBackgroundColor(enabledTextColor);
            activity.getInButtonCard.setEnabled(true);
            activity.loadingLottie.setVisibility(View.GONE);
            activity.getInText.setVisibility(View.VISIBLE);
            activity.loadingLottie.cancelAnimation();

            String errorCode = StaticHelper.getErrorMessage(error);

            // Both "DEV" and "DEV001" show the banned dialog instead of the generic message.
            if (errorCode.equals("DEV") || errorCode.equals("DEV001")) {
                LoginSignupActivity.showBannedDialog(activity);
            } else {
                StaticHelper.showErrorDialog(activity, activity, errorCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Outside the try, so the screen switches back even when restoring the UI or showing a
        // dialog threw.
        activity.switchScreen(1, true);
    }
}
