/*
 * Handles a failed Aadhar details fetch. It passes the error to the shared handler, shows its
 * message, then fills the form from values already held by the application object. The "UB"
 * message goes through showErrorMessage; any other message becomes a short toast.
 */
package app.kyc;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.telnetec.fantasy.KYC.AadharActivity;
import in.telnetec.fantasy.StaticHelper;

public final class AadharFetchErrorListener implements Response.ErrorListener {
    public final AadharActivity activity;

    public AadharFetchErrorListener(AadharActivity aadharActivity) {
        this.activity = aadharActivity;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        StaticHelper.handleVolleyError(volleyError, this.activity);
        try {
            Log.d("testToast", "PanAc 252");
            String message = StaticHelper.getErrorMessage(volleyError);
            if (message.equals("UB")) {
                StaticHelper.showErrorMessage(this.activity, this.activity, message);
            } else {
                Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Falls back to the values stored in the application.
        // Runs after the catch, so the fallback happens even if showing the message threw.
        this.activity.aadharNumberEdit.setText(this.activity.getApp().aadharNumber);
        // An empty stored image string leaves the matching bitmap untouched instead of decoding
        // nothing.
        if (!this.activity.getApp().aadharFrontImage.isEmpty()) {
            this.activity.frontBitmap = StaticHelper.decodeImage(this.activity.getApp().aadharFrontImage);
        }
        if (!this.activity.getApp().aadharBackImage.isEmpty()) {
            this.activity.backBitmap = StaticHelper.decodeImage(this.activity.getApp().aadharBackImage);
        }
        // The redraw happens once, after the number and both sides are set.
        this.activity.updateUi();
    }
}
