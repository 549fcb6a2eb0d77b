package app.fantasy.expert;

import android.widget.Toast;

import in.telnetec.fantasy.ChooseContest.ChooseContestActivity;

import java.util.HashSet;

import app.fantasy.ResultCallback;
import org.json.JSONArray;

/**
 * Callback for the team map load. parsePlayers runs only once both the team and player missing-key
 * sets are empty, so whichever of this and PlayerMapLoadCallback2 finishes last starts parsing.
 */
public final class TeamMapLoadCallback implements ResultCallback {
    public final ChooseContestActivity activity;
    public final int mode;
    public final JSONArray from;
    public final String response;

    @Override
    public void onNoResult() {
        // Only warns while team keys are still missing, so a failed load with nothing missing
        // stays silent.
        if (!this.activity.missingTeamKeys.isEmpty()) {
            try {
                Toast.makeText(this.activity, "Something went wrong TeamMap failed", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSetReceived(HashSet<String> hs) {
        this.activity.isTeamFetchStarted = false;
        // Replaces the earlier set before the check below, which also depends on the player set
        // that the other callback may already have emptied.
        this.activity.missingTeamKeys = hs;
        if (this.activity.missingPlayerKeys.isEmpty() && this.activity.missingTeamKeys.isEmpty()) {
            this.activity.parsePlayers(this.from, this.response);
        }
        if (!hs.isEmpty()) {
            try {
                Toast.makeText(this.activity, "Something went wrong TeamMap", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public TeamMapLoadCallback(ChooseContestActivity activity, JSONArray from, String response) {
        this.activity = activity;
        this.mode = 1;
        this.from = from;
        this.response = response;
    }
}
