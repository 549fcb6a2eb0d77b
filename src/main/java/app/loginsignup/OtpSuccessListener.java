package app.loginsignup;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import app.prefs.PrefsHelper;

import in.telnetec.fantasy.BottomSheets.LoginSignup.LoginSignupBottomSheet;

import org.json.JSONObject;

/**
 * The sheet's OTP was sent: unless the server is down for maintenance ("down" 1), the sheet moves
 * to the OTP step and the user type is stored.
 */
public final class OtpSuccessListener implements Response.Listener<String> {
    public final LoginSignupBottomSheet sheet;

    public OtpSuccessListener(LoginSignupBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onResponse(String response) {
        sheet.loginRequested = false;
        sheet.statusCode = "0";
        float down = 0;
        try {
            JSONObject root = new JSONObject(response);
            if (root.has("userType")) {
                sheet.statusCode = root.getString("userType");
            }
            if (root.has("down")) {
                down = (float) root.getDouble("down");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        sheet.loadingView.cancelAnimation();
        sheet.loadingView.setVisibility(View.GONE);
        sheet.actionText.setVisibility(View.VISIBLE);
        if (down == 1) {
            Toast.makeText(sheet.context, "Maintenance is in progress", Toast.LENGTH_LONG).show();
            sheet.actionCard.setEnabled(true);
            return;
        }
        Toast.makeText(sheet.context, "OTP sent", Toast.LENGTH_SHORT).show();
        sheet.showScreen(2, false);
        LoginSignupBottomSheet.animateActionCard(sheet);
        sheet.actionCard.setEnabled(false);
        PrefsHelper.putStringPref(sheet.context, "loginPrefs", "userType", sheet.statusCode);
    }
}
