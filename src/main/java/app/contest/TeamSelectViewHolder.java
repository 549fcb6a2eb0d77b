/*
 * Holds a team-picker row: the team name text, the points-and-rank text, and the parent layout
 * that TeamSelectAdapter makes clickable to select the team.
 */
package app.contest;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.telnetec.fantasy.R;

public final class TeamSelectViewHolder extends RecyclerView.ViewHolder {
    public TextView teamNameText;
    public TextView pointsRankText;
    public RelativeLayout teamToSelectParent;

    public TeamSelectViewHolder(View itemView) {
        super(itemView);
        teamNameText = itemView.findViewById(R.id.team_name);
        pointsRankText = itemView.findViewById(R.id.points_rank_txt);
        teamToSelectParent = itemView.findViewById(R.id.team_to_select_parent_lay);
    }
}
