/*
 * Recycler view holder for an upcoming-contest row. It looks up the two team name labels and two
 * team logo views once, so binding code can set them without repeated findViewById calls.
 */
package app.contest.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.telnetec.fantasy.R;
import in.telnetec.fantasy.Utils.CustomTeamSimpleDraweeView;

public final class UpcomingContestViewHolder extends RecyclerView.ViewHolder {
    public TextView team1Name;
    public TextView team2Name;
    public CustomTeamSimpleDraweeView team1Logo;
    public CustomTeamSimpleDraweeView team2Logo;

    public UpcomingContestViewHolder(View view) {
        super(view);
        this.team1Name = view.findViewById(R.id.my_contests_upcoming_full_team1);
        this.team2Name = view.findViewById(R.id.my_contests_upcoming_full_team2);
        this.team1Logo = view.findViewById(R.id.my_contests_upcoming_team1_logo);
        this.team2Logo = view.findViewById(R.id.my_contests_upcoming_team2_logo);
    }
}
