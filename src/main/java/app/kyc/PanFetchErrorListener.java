/*
 * Handles a failed PAN fetch. It passes the error to the shared handler and shows its message:
 * "UB" goes through showErrorMessage, anything else becomes a toast. It then restores the saved
 * image and refreshes the view.
 */
package app.kyc;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.telnetec.fantasy.KYC.PanActivity;
import in.telnetec.fantasy.StaticHelper;

public final class PanFetchErrorListener implements Response.ErrorListener {
    public final PanActivity activity;

    public PanFetchErrorListener(PanActivity panActivity) {
        this.activity = panActivity;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        StaticHelper.handleVolleyError(volleyError, this.activity);
        try {
            String message = StaticHelper.getErrorMessage(volleyError);
            if (message.equals("UB")) {
                StaticHelper.showErrorMessage(this.activity, this.activity, message);
            } else {
                Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs outside the try, so the screen is restored even if showing the message throws.
        PanActivity.restoreSavedImage(this.activity);
        this.activity.updateViewState();
    }
}
