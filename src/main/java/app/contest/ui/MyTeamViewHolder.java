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

/**
 * Holds a header row that shows two teams side by side, each with a flag, trophy, two score lines,
 * overs, name, layout and live dot, plus a shared yet-to-bat label.
 */
public final class MyTeamViewHolder extends RecyclerView.ViewHolder {

    public MyTeamViewHolder(View itemView) {
        super(itemView);
        // findViewById returns a generic type inferred from the variable, so a layout view of a
        // different class throws ClassCastException here, and an id absent from the layout gives
        // null.
        CustomTeamSimpleDraweeView team1_flag = itemView.findViewById(R.id.element_my_contests_header_team_1_flag);
        CustomTeamSimpleDraweeView team2_flag = itemView.findViewById(R.id.element_my_contests_header_team_2_flag);
        ImageView team1_trophy = itemView.findViewById(R.id.element_my_contests_header_team_1_trophy);
        ImageView team2_trophy = itemView.findViewById(R.id.element_my_contests_header_team_2_trophy);
        TextView team1_score = itemView.findViewById(R.id.element_my_contests_header_team_1_score);
        TextView team1_score_1 = itemView.findViewById(R.id.element_my_contests_header_team_1_score_1);
        TextView team2_score = itemView.findViewById(R.id.element_my_contests_header_team_2_score);
        TextView team2_score_1 = itemView.findViewById(R.id.element_my_contests_header_team_2_score_1);
        TextView team1_overs = itemView.findViewById(R.id.element_my_contests_header_team_1_over);
        TextView team2_overs = itemView.findViewById(R.id.element_my_contests_header_team_2_over);
        TextView team1_name = itemView.findViewById(R.id.element_my_contests_header_team_1_name);
        TextView team2_name = itemView.findViewById(R.id.element_my_contests_header_team_2_name);

        RelativeLayout team1_layout = itemView.findViewById(R.id.element_my_contests_header_team_1_layout);
        RelativeLayout team2_layout = itemView.findViewById(R.id.element_my_contests_header_team_2_layout);

        ImageView team1_live_dot = itemView.findViewById(R.id.element_my_contests_header_team_1_dot);
        ImageView team2_live_dot = itemView.findViewById(R.id.element_my_contests_header_team_2_dot);

        TextView yet_to_bat_text = itemView.findViewById(R.id.element_my_contests_header_yet_to_bat);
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
     * An id missing from the layout leaves the matching field null.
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
