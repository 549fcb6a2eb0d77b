/*
 * Reacts to a failed player stats request. The error first goes to the shared Volley error
 * handling in StaticHelper, then its message is shown on the stats screen.
 */
package app.fantasy;

import com.android.volley.Response;

import com.android.volley.VolleyError;

import in.telnetec.fantasy.PlayerStatsActivity;
import in.telnetec.fantasy.StaticHelper;

public final class PlayerStatsErrorListener implements Response.ErrorListener {
    public final PlayerStatsActivity activity;

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        StaticHelper.handleVolleyError(volleyError, this.activity);

        // Only the message lookup and display are guarded. An exception there is logged and the
        // listener returns normally, but handleVolleyError above is not covered.
        try {
            String errorMessage = StaticHelper.getErrorMessage(volleyError);
            PlayerStatsActivity activity = this.activity;
            StaticHelper.showError(activity, activity, errorMessage);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public PlayerStatsErrorListener(PlayerStatsActivity activity) {
        this.activity = activity;
    }

}
