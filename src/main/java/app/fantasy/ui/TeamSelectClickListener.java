package app.fantasy.ui;

import android.view.View;

import app.util.TextBuilder;

import userteams.UserTeam;

import in.telnetec.fantasy.allteams.AllTeamsActivity;

import textformat.StringFormatter;

import teamlist.AllTeamsAdapter;

/**
 * Click listener for radio/checkbox team selection in the all-teams screen.
 * For single-join contests it triggers single selection; for multi-join it
 * checks the max teams limit and triggers multi-select accordingly.
 */
public final class TeamSelectClickListener implements View.OnClickListener {

    /**
     * All fields are fixed at construction, including position and the team's limit flag holder.
     */
    public final TeamCardViewHolder holder;
    public final int maxTeams;
    public final AllTeamsAdapter.TeamSelectListener teamSelectListener;
    public final int position;
    public final UserTeam userTeamData;
    public final AllTeamsAdapter.MultiSelectListener multipleSelectListener;

    public TeamSelectClickListener(TeamCardViewHolder holder, int maxTeams, AllTeamsAdapter.TeamSelectListener teamSelectListener, int position, UserTeam userTeamData, AllTeamsAdapter.MultiSelectListener teamsMutipleSelectListener) {
        this.holder = holder;
        this.maxTeams = maxTeams;
        this.teamSelectListener = teamSelectListener;
        this.position = position;
        this.userTeamData = userTeamData;
        this.multipleSelectListener = teamsMutipleSelectListener;
    }

    @Override
    public void onClick(View view) {
        // Exactly 1 means single join; any other value, including 0, takes the multi-join path.
        if (maxTeams == 1) {
            // Single join: directly select the team
            teamSelectListener.onSelect(position);

        } else {
            // Multi-join: check if limit is reached before selecting
            if (userTeamData.disabled) {
                // For example, maxTeams 6 gives "Contest allows a maximum of 6 entries".
                String showmsg = StringFormatter.concat(TextBuilder.begin("Contest allows a maximum of "), maxTeams, " entries");
                // When the limit is reached nothing is selected, even if there is no activity to
                // show the message. The cast requires an AllTeamsActivity.
                if (holder.activity != null)
                    ((AllTeamsActivity) holder.activity).showPopupMessage(showmsg);

            } else
                multipleSelectListener.onMultiSelect(position);
        }
    }
}
