package app.contest.ui;

import android.view.View;
import android.widget.TextView;

import in.telnetec.fantasy.Match.PlayerSelectedByActivity;
import in.telnetec.fantasy.R;

import sf.a_2$a;

/**
 * Copies a points snapshot into activity.playerPointsMap and refreshes the points views from it.
 */
public final class PointsDistributionListener implements sf.i_2 {
    public final PlayerSelectedByActivity activity;
    public PointsDistributionListener(PlayerSelectedByActivity a) { activity = a; }
    @Override public final void b(sf.a_2 paramDataSnapshot) {
        // each child's key is a player key and its value the player's points
        a_2$a children = (a_2$a) paramDataSnapshot.b();
        // A child that fails to read is skipped; the rest still load. Entries are only added, so
        // keys from earlier snapshots remain.
        while (children.val$a.hasNext()) {
            try {
                eg.m_2 childNode = (eg.m_2) children.val$a.next();
                sf.c_2 childRef = children.this$0.b.c(childNode.a_5.a_5);
                eg.i_2 indexedNode = eg.i_2.d(childNode.b);
                String playerKey = String.valueOf(childRef.d());
                String playerPoints = String.valueOf(indexedNode.a.getValue());
                activity.playerPointsMap.put(playerKey, playerPoints);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        if (activity.playerPointsMap.size() == 0) {
            // INVISIBLE keeps the layout's space while it is hidden.
            activity.findViewById(R.id.points_distribution_lay).setVisibility(View.INVISIBLE);
        } else {
            activity.findViewById(R.id.points_distribution_lay).setVisibility(View.VISIBLE);
        }

        // The player's own points line is set only when the map has an entry for
        // activity.playerKey.
        if (activity.playerPointsMap.get(activity.playerKey) != null) {
            TextView playerPointsView = activity.findViewById(R.id.player_points);
            playerPointsView.setText((String) activity.playerPointsMap.get(activity.playerKey) + " Pts");
        }

        // The adapter is touched only after the activity flags it ready.
        if (activity.pointsAdapterReady) {
            try {
                activity.pointsAdapter.setPlayerPoints(activity.playerPointsMap);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Errors are ignored and the views keep their last state.
     */
    @Override
    public final void a(sf.b_2 paramDatabaseError) {
    }
}
