/*
 * Mirrors a Firebase node of player keys and values into the screen's playerPoints map. It then
 * rebinds the team list, so the previews show the new values.
 */
package allteams.listeners;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import in.telnetec.fantasy.allteams.AllTeamsActivity;

/**
 * Listens to the match's live player points (player key to points) and keeps the screen's copy,
 * which the team previews read, in step with it.
 */
public final class PlayerPointsObserver implements ValueEventListener {
    public final AllTeamsActivity activity;

    public PlayerPointsObserver(AllTeamsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // Cleared first so that players removed from the node also disappear from the copy.
        activity.playerPoints.clear();
        for (DataSnapshot child : snapshot.getChildren()) {
            // Values are stored as text; a null value becomes the string "null".
            activity.playerPoints.put(child.getKey(), String.valueOf(child.getValue()));
        }
        activity.teamsAdapter.notifyDataSetChanged();
    }

    /**
     * A cancelled listen leaves the last copy in place.
     */
    @Override
    public void onCancelled(DatabaseError error) {
    }
}
