/*
 * Volley error listener for CreateTeamActivity: passes the error to the shared handler, shows its
 * message, then stops the pull-to-refresh spinner.
 */
package app.createteam;

import com.android.volley.VolleyError;

import in.telnetec.fantasy.CreateTeam.CreateTeamActivity;
import in.telnetec.fantasy.StaticHelper;
import com.android.volley.Response;

public final class CreateTeamVolleyErrorHandler implements Response.ErrorListener {
    public final CreateTeamActivity activity;

    public CreateTeamVolleyErrorHandler(CreateTeamActivity createTeamActivity) {
        this.activity = createTeamActivity;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        StaticHelper.handleVolleyError(volleyError, this.activity);
        try {
            String message = StaticHelper.getErrorMessage(volleyError);
            StaticHelper.showError(this.activity, this.activity, message);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Runs after the message attempt, whether or not showing the message threw.
        this.activity.swipeRefreshLayout.setRefreshing(false);
    }
}
