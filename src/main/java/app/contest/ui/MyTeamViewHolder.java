/*
 * Holds the views of two kinds of RecyclerView row, chosen by constructor. The match header has
 * flag, trophy, score, overs, name, layout and live-dot views for each of two teams, plus a
 * yet-to-bat label. The team row has name, points, captain and vice-captain markers, its parent
 * layout and the ActionCallback. Each constructor fills only its own group of fields and leaves
 * the other group null, so code reading a field must know which constructor built the holder.
 */
package app.contest.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.telnetec.fantasy.R;
import in.telnetec.fantasy.Utils.CustomTeamSimpleDraweeView;
import app.prefs.ActionCallback;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class MyTeamViewHolder extends RecyclerView.ViewHolder {

    public CustomTeamSimpleDraweeView team1_flag, team2_flag;
    public ImageView team1_trophy, team2_trophy;
    /**
     * Each team has two score views, score and score_1, each looked up from its own id.
     */
    public TextView team1_score, team1_score_1, team2_score, team2_score_1;
    public TextView team1_overs, team2_overs, team1_name, team2_name;
    public RelativeLayout team1_layout, team2_layout;
    public ImageView team1_live_dot, team2_live_dot;
    public TextView yet_to_bat_text;

    /**
     * Header constructor: each id must exist in the header layout, or the matching field is null.
     * clickListener and the team-row fields are left null.
     */
    public MyTeamViewHolder(View itemView) {
        super(itemView);
        team1_flag = itemView.findViewById(R.id.element_my_contests_header_team_1_flag);
        team2_flag = itemView.findViewById(R.id.element_my_contests_header_team_2_flag);
        team1_trophy = itemView.findViewById(R.id.element_my_contests_header_team_1_trophy);
        team2_trophy = itemView.findViewById(R.id.element_my_contests_header_team_2_trophy);
        team1_score = itemView.findViewById(R.id.element_my_contests_header_team_1_score);
        team1_score_1 = itemView.findViewById(R.id.element_my_contests_header_team_1_score_1);
        team2_score = itemView.findViewById(R.id.element_my_contests_header_team_2_score);
        team2_score_1 = itemView.findViewById(R.id.element_my_contests_header_team_2_score_1);
        team1_overs = itemView.findViewById(R.id.element_my_contests_header_team_1_over);
        team2_overs = itemView.findViewById(R.id.element_my_contests_header_team_2_over);
        team1_name = itemView.findViewById(R.id.element_my_contests_header_team_1_name);
        team2_name = itemView.findViewById(R.id.element_my_contests_header_team_2_name);

        team1_layout = itemView.findViewById(R.id.element_my_contests_header_team_1_layout);
        team2_layout = itemView.findViewById(R.id.element_my_contests_header_team_2_layout);

        team1_live_dot = itemView.findViewById(R.id.element_my_contests_header_team_1_dot);
        team2_live_dot = itemView.findViewById(R.id.element_my_contests_header_team_2_dot);

        // The yet-to-bat label is a single view shared by both teams rather than one per side.
        yet_to_bat_text = itemView.findViewById(R.id.element_my_contests_header_yet_to_bat);
    }

    // The team row of MyTeamViewHolder.2.java (the same name for a second holder), merged here:
    // it keeps the callback so row listeners such as TeamClickListener can reach it.
    public ActionCallback clickListener;
    public TextView points;
    public ConstraintLayout parentLayout;
    public View captainImage;
    public TextView teamName;
    public View viceCaptainImage;

    /**
     * Team-row constructor: stores the callback as given, which may be null, and leaves the header
     * fields null.
     */
    public MyTeamViewHolder(View view, ActionCallback onClickListener) {
        super(view);
        this.teamName = view.findViewById(R.id.my_teams_team_name);
        AppCompatImageView appCompatImageView = view.findViewById(R.id.my_team_arrow);
        this.captainImage = view.findViewById(R.id.my_team_image_captain);
        this.viceCaptainImage = view.findViewById(R.id.my_team_image_vice_captain);
        this.points = view.findViewById(R.id.my_teams_points);
        this.parentLayout = view.findViewById(R.id.my_contests_my_team_parent);
        this.clickListener = onClickListener;
    }
}
