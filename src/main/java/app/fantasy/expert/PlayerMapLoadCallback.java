/*
 * Callback for loading a match's players. Both outcomes mark the team fetch as started, and the
 * result decides whether the stored match snapshot is processed or a failure toast is shown.
 */
package app.fantasy.expert;

import android.widget.Toast;

import in.telnetec.fantasy.ChooseContest.ChooseContestActivity;

import app.fantasy.ResultCallback;

import java.util.HashSet;

public final class PlayerMapLoadCallback implements ResultCallback {
    public final ChooseContestActivity activity;
    public final com.google.firebase.database.DataSnapshot match;
    public final HashSet playersToLoad;

    public PlayerMapLoadCallback(final ChooseContestActivity activity, final com.google.firebase.database.DataSnapshot match, final HashSet hashSet) {
        this.activity = activity;
        this.match = match;
        this.playersToLoad = hashSet;
    }

    @Override
    public final void onSetReceived(HashSet<String> set) {
        activity.isTeamFetchStarted = true;
        // An empty set leads to processing the snapshot captured at construction; a non-empty set
        // skips processing and shows a toast instead.
        if (set.isEmpty()) {
            ChooseContestActivity.processMatchSnapshot(activity, match);
        }
        if (!set.isEmpty()) {
            try {
                Toast.makeText(activity, "Something went wrong PlayerMap", Toast.LENGTH_SHORT).show();
            } catch (Exception certError) {
                certError.printStackTrace();
            }
        }
    }

    @Override
    public final void onNoResult() {
        activity.isTeamFetchStarted = true;
        // With no result the toast appears only if players were requested; an empty request set
        // stays silent, and the snapshot is not processed in either case.
        if (!playersToLoad.isEmpty()) {
            try {
                Toast.makeText(activity, "Something went wrong PlayerMap failed", Toast.LENGTH_SHORT).show();
            } catch (Exception certError) {
                certError.printStackTrace();
            }
        }
    }
}
