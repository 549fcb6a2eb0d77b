/*
 * Handles a failed add-address request: it hides the loading animation, passes the error to the
 * shared Volley error handler, then shows the error's message on the activity.
 */
package app.payout;

import android.view.View;

import com.android.volley.VolleyError;

import in.telnetec.fantasy.Payout.AddAddressActivity;
import in.telnetec.fantasy.StaticHelper;

import com.android.volley.Response;

public final class AddAddressErrorListener implements Response.ErrorListener {
    public final AddAddressActivity activity;

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // Hidden first, so the animation stops even if building or showing the message throws.
        this.activity.loadingLottie.setVisibility(View.GONE);
        StaticHelper.handleVolleyError(volleyError, this.activity);
        try {
            String m = StaticHelper.getErrorMessage(volleyError);
            StaticHelper.showError(this.activity, this.activity, m);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    public AddAddressErrorListener(final AddAddressActivity addAddressActivity) {
        this.activity = addAddressActivity;
    }
}
