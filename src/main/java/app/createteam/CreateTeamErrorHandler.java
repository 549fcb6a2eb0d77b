/*
 * Lifecycle Observer for CreateTeamActivity that takes a VolleyError, stops the pull-to-refresh
 * spinner, passes the error to the shared handler and shows its message.
 */
package app.createteam;

import com.android.volley.VolleyError;

import in.telnetec.fantasy.CreateTeam.CreateTeamActivity;
import in.telnetec.fantasy.StaticHelper;

public final class CreateTeamErrorHandler implements androidx.lifecycle.Observer {
    public final CreateTeamActivity activity;

    public CreateTeamErrorHandler(CreateTeamActivity createTeamActivity) {
        this.activity = createTeamActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        VolleyError volleyError = (VolleyError) obj;
        // The spinner is stopped before any error handling runs, so an exception later still
        // leaves it stopped.
        this.activity.swipeRefreshLayout.setRefreshing(false);
        StaticHelper.handleVolleyError(volleyError, this.activity);
        try {
            String message = StaticHelper.getErrorMessage(volleyError);
            StaticHelper.showError(this.activity, this.activity, message);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
