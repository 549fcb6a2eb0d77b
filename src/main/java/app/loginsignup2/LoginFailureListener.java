package app.loginsignup2;

import androidx.core.content.ContextCompat;
import com.android.volley.Response;
import android.view.View;

import com.android.volley.VolleyError;

import in.telnetec.fantasy.LoginSignup.LoginSignupActivity;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;

/**
 * Like LoginErrorListener, but also restores the get-in button, with CTA background, enabled card
 * and hidden loader, before routing the error code.
 */
public final class LoginFailureListener implements Response.ErrorListener {
    public final LoginSignupActivity activity;

    public LoginFailureListener(final LoginSignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.otpRequestInProgress = false;

        String errorCode = StaticHelper.getErrorCode(error);

        // ce_cta is resolved into the shared typedValue and read below before anything else
        // overwrites it.
        activity.getTheme().resolveAttribute(R.attr.ce_cta, activity.typedValue, true);
        activity.getInText.setTextColor(activity.enabledTextColor);
        int enabledTextColor = activity.typedValue.data;
        activity.getInText.setBackground(ContextCompat.getDrawable(activity, R.drawable.full_rounded_10sdp_ce_cta));
        activity.getInButtonCard.setCardBackgroundColor(enabledTextColor);
        activity.getInButtonCard.setEnabled(true);
        activity.loadingLottie.setVisibility(View.GONE);
        activity.getInText.setVisibility(View.VISIBLE);
        activity.loadingLottie.cancelAnimation();

        // The button is restored before these branches, so all three outcomes leave it usable.
        if (errorCode.equals("DEV") || errorCode.equals("DEV001")) {
            LoginSignupActivity.showBannedDialog(activity);
            return;
        }

        if (errorCode.equals("REF001") || errorCode.equals("REF002")) {
            LoginSignupActivity.showReferralError(activity);
            return;
        }

        StaticHelper.showErrorDialog(activity, activity, errorCode);
    }
}
