/*
 * Handles a failed Volley request for AddWalletActivity. It passes the error to the shared Volley
 * error handler, makes the action button clickable again, sets the activity to status 4 and then
 * tries to show the error message.
 */
package app.payout;

import com.android.volley.VolleyError;

import in.telnetec.fantasy.Payout.AddWalletActivity;
import in.telnetec.fantasy.StaticHelper;

import com.android.volley.Response;

public final class AddWalletErrorListener implements Response.ErrorListener {
    public final AddWalletActivity activity;

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        StaticHelper.handleVolleyError(volleyError, this.activity);
        // Restores clickability so the button can be pressed again after the failure.
        this.activity.actionButton.setClickable(true);
        this.activity.applyStatus(4);
        try {
            String message = StaticHelper.getVolleyErrorMessage(volleyError);
            StaticHelper.showErrorMessage(this.activity, this.activity, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AddWalletErrorListener(AddWalletActivity addWalletActivity) {
        this.activity = addWalletActivity;
    }
}
