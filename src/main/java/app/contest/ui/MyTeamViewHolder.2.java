package app.contest.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import in.telnetec.fantasy.R;
import app.prefs.ActionCallback;

/**
 * Holds the views of one team row, and keeps the callback so row listeners such as
 * TeamClickListener can reach it.
 */
public final class MyTeamViewHolder extends RecyclerView.ViewHolder {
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
