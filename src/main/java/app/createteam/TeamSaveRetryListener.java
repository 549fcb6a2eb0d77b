/*
 * ResultCallback for CreateTeamActivity that follows the team-key callback's flow, but for
 * players. It stores the player keys still to fetch, clears playersRequested and applies the saved
 * squad response. Any remaining keys bring a "Something went wrong" toast, and onNoResult also
 * ends squad loading and stops the refresh spinner.
 */
package app.createteam;

import android.widget.Toast;

import app.fantasy.ResultCallback;
import in.telnetec.fantasy.CreateTeam.CreateTeamActivity;

import java.util.HashSet;

import org.json.JSONObject;

public final class TeamSaveRetryListener implements ResultCallback {
    public final CreateTeamActivity activity;
    public final JSONObject response;

    public TeamSaveRetryListener(CreateTeamActivity createTeamActivity, JSONObject jSONObject) {
        this.activity = createTeamActivity;
        this.response = jSONObject;
    }

    @Override
    public final void onSetReceived(HashSet<String> hashSet) {
        this.activity.playersRequested = false;
        this.activity.playerKeysToFetch = hashSet;
        // The response is applied whether or not player keys remain.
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
        // Checks the set left by the last onSetReceived; no response is applied on this path.
        if (!this.activity.playerKeysToFetch.isEmpty()) {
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
