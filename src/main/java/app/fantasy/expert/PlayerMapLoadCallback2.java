package app.fantasy.expert;

import android.widget.Toast;

import in.telnetec.fantasy.ChooseContest.ChooseContestActivity;

import java.util.HashSet;

import app.fantasy.ResultCallback;
import org.json.JSONArray;

/**
 * Callback for the player map load. parsePlayers runs only once both the player and team
 * missing-key sets are empty, so whichever of this and TeamMapLoadCallback finishes last starts
 * parsing.
 */
public final class PlayerMapLoadCallback2 implements ResultCallback {
    public final ChooseContestActivity activity;
    public final int mode;
    public final JSONArray from;
    public final String response;

    @Override
    public void onNoResult() {
        // Only warns while keys are still missing, so a failed load with nothing missing stays
        // silent.
        if (!this.activity.missingPlayerKeys.isEmpty()) {
            try {
                Toast.makeText(this.activity, "Something went wrong PlayerMap failed", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSetReceived(HashSet<String> hs) {
        this.activity.isPlayerFetchStarted = false;
        // Replaces the earlier set, so only the keys returned by this load count as missing.
        this.activity.missingPlayerKeys = hs;
        if (hs.isEmpty() && this.activity.missingTeamKeys.isEmpty()) {
            this.activity.parsePlayers(this.from, this.response);
        }
        if (!hs.isEmpty()) {
            try {
                Toast.makeText(this.activity, "Something went wrong PlayerMap", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public PlayerMapLoadCallback2(ChooseContestActivity activity, JSONArray from, String response) {
        this.activity = activity;
        this.mode = 1;
        this.from = from;
        this.response = response;
    }
}
