package app.loginsignup2;

import com.android.volley.Response;
import android.view.View;
import android.widget.Toast;

import in.telnetec.fantasy.LoginSignup.LoginSignupActivity;
import in.telnetec.fantasy.StaticHelper;

import app.prefs.PrefsHelper;

import org.json.JSONObject;

public final class OtpResponseListener implements Response.Listener<String> {
    public final LoginSignupActivity activity;

    public OtpResponseListener(final LoginSignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {

        String resp = (String) response;
        try {
            // Reset to "0" before parsing so a malformed or partial body leaves this default,
            // which is still saved below on success.
            activity.verifiedFlag = "0";
            float down = 0;
            try {
                JSONObject root = new JSONObject(resp);
                if (root.has("userType")) {
                    activity.verifiedFlag = root.getString("userType");
                }
                if (root.has("down")) {
                    // Read as a number, so both 1 and 1.0 count as maintenance; a missing key
                    // leaves 0.
                    down = (float) root.getDouble("down");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Cleared before either branch so another request can start after both maintenance and
            // success.
            activity.signupInProgress = false;

            // Maintenance restores the button, hides the loader and stays on the current screen
            // without saving anything.
            if (down == 1) {
                StaticHelper.showToast("Maintenance is in progress", activity, 1);
                activity.getInButtonCard.setEnabled(true);
                activity.getInText.setVisibility(View.VISIBLE);
                activity.loadingLottie.cancelAnimation();
                activity.loadingLottie.setVisibility(View.GONE);
                LoginSignupActivity.animateButtonColor(activity, true);
                return;
            }

            Toast.makeText(activity, "OTP sent", Toast.LENGTH_SHORT).show();
            activity.switchScreen(2, false);
            LoginSignupActivity.animateButtonColor(activity, false);
            activity.getInButtonCard.setEnabled(false);

            // Prefs are written only after a successful send.
            PrefsHelper.putStringPref(activity, "loginPrefs", "userType", activity.verifiedFlag);
            PrefsHelper.putStringPref(activity, "extras", "apkVersion", "1");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
