/*
 * Receives player points from a Firebase Realtime Database snapshot and passes them into
 * PlayerSelectedByActivity. On each change it copies every child into the activity's
 * playerPointsMap. It then shows or hides the points distribution layout according to whether the
 * map has entries, updates the selected player's points text, and, if the ranking service is
 * bound, hands it the same map.
 */
package app.contest.ui;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import android.view.View;
import android.widget.TextView;

import in.telnetec.fantasy.Match.PlayerSelectedByActivity;
import in.telnetec.fantasy.R;

import java.util.Iterator;

public final class PointsDistributionListener implements ValueEventListener {
    public final PlayerSelectedByActivity activity;
    public PointsDistributionListener(PlayerSelectedByActivity a) { activity = a; }
    @Override public final void onDataChange(DataSnapshot paramDataSnapshot) {
        // each child's key is a player key and its value the player's points
        Iterator<DataSnapshot> children = paramDataSnapshot.getChildren().iterator();
        while (children.hasNext()) {
            try {
                DataSnapshot childNode = children.next();
                DataSnapshot childRef = childNode;
                DataSnapshot indexedNode = childNode;
                // String.valueOf turns a null value into the text "null". A child that throws is
                // logged, and the loop moves on to the next.
                String playerKey = String.valueOf(childRef.getKey());
                String playerPoints = String.valueOf(indexedNode.getValue());
                // Entries are only added or overwritten, so a player missing from a later snapshot
                // keeps the earlier points.
                activity.playerPointsMap.put(playerKey, playerPoints);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        if (activity.playerPointsMap.size() == 0) {
            // INVISIBLE, unlike GONE, keeps the layout's space while it is hidden.
            activity.findViewById(R.id.points_distribution_lay).setVisibility(View.INVISIBLE);
        } else {
            activity.findViewById(R.id.points_distribution_lay).setVisibility(View.VISIBLE);
        }

        // The player's own points line is set only when the map has an entry for
        // activity.selectedPlayerKey.
        if (activity.playerPointsMap.get(activity.selectedPlayerKey) != null) {
            TextView playerPointsView = activity.findViewById(R.id.player_points);
            // Example: a stored value "42.5" is shown as "42.5 Pts".
            playerPointsView.setText((String) activity.playerPointsMap.get(activity.selectedPlayerKey) + " Pts");
        }

        // The ranking service gets the points once it is bound.
        if (activity.isServiceBound) {
            try {
                activity.rankingService.setPlayerPointsMap(activity.playerPointsMap);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * A cancelled read does nothing, leaving the map and views as they were last set.
     */
    @Override
    public final void onCancelled(DatabaseError paramDatabaseError) {
    }
}
