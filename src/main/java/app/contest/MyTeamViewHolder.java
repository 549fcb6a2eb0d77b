/*
 * Holds the views of a leaderboard row for the user's own team: points, rank, separator, and
 * captain and vice-captain markers. It also keeps the context, activity, callback and contest key
 * that click handlers need. It only looks up views; OnCategoryClickListener reads contestListener
 * from it.
 */
package app.contest;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.prefs.ActionCallback;
import in.telnetec.fantasy.R;

public final class MyTeamViewHolder extends RecyclerView.ViewHolder {

    public TextView myTeamPoints;
    public TextView myTeamRank;
    public View separator;
    public View captainIcon;
    public View viceCaptainIcon;
    public Context context;
    public final Activity activity;
    /**
     * May be null; OnCategoryClickListener checks before calling it.
     */
    public ActionCallback contestListener;
    public String contestKey;
    public View rootView;

    public MyTeamViewHolder(final View itemView, final Context context, final Activity activity, final ActionCallback contestListener, final String contestKey) {
        super(itemView);
        this.rootView = itemView;
        this.context = context;
        this.activity = activity;
        this.contestListener = contestListener;
        this.contestKey = contestKey;
        myTeamPoints = itemView.findViewById(R.id.leaderboard_my_team_points);
        separator = itemView.findViewById(R.id.separator);
        myTeamRank = itemView.findViewById(R.id.leaderboard_my_team_rank);
        captainIcon = itemView.findViewById(R.id.leaderboard_my_team_captain);
        viceCaptainIcon = itemView.findViewById(R.id.leaderboard_my_team_vice_captain);
    }

}
