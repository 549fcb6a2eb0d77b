/*
 * ResultCallback for CreateTeamActivity that, when the set of team keys still to fetch arrives,
 * stores it, clears teamsRequested and applies the saved squad response. A "Something went wrong"
 * toast shows whenever keys remain, on a result and on no result alike; onNoResult also ends squad
 * loading and stops the refresh spinner.
 */
package app.createteam;

import android.widget.Toast;

import app.fantasy.ResultCallback;
import in.telnetec.fantasy.CreateTeam.CreateTeamActivity;

import java.util.HashSet;

import org.json.JSONObject;

public final class TeamSaveListener implements ResultCallback {
    public final CreateTeamActivity activity;
    public final JSONObject response;

    public TeamSaveListener(CreateTeamActivity createTeamActivity, JSONObject jSONObject) {
        this.activity = createTeamActivity;
        this.response = jSONObject;
    }

    @Override
    public final void onSetReceived(HashSet<String> hashSet) {
        this.activity.teamsRequested = false;
        this.activity.teamKeysToFetch = hashSet;
        // The response is applied even when keys remain; a non-empty set only adds the toast.
        this.activity.applySquadResponse(this.response);
        if (!hashSet.isEmpty()) {
            try {
                Toast.makeText(this.activity, "Something went wrong", Toast.LENGTH_SHORT).show();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    @Override
    public final void onNoResult() {
        // Tests the set stored by an earlier onSetReceived, since no new set arrives here;
        // onNoResult does not call applySquadResponse.
        if (!this.activity.teamKeysToFetch.isEmpty()) {
            try {
                Toast.makeText(this.activity, "Something went wrong", Toast.LENGTH_SHORT).show();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        this.activity.squadLoading = false;
        this.activity.swipeRefreshLayout.setRefreshing(false);
    }
}
