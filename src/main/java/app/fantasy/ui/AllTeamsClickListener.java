package app.fantasy.ui;

import android.view.View;

import app.util.TextBuilder;

import userteams.UserTeam;

import in.telnetec.fantasy.allteams.AllTeamsActivity;

import textformat.StringFormatter;

import teamlist.AllTeamsAdapter;

/**
 * Click listener for team cards that acts according to where the all-teams screen was opened from.
 * For contestTap mode it delegates to single or multi-select based on max teams.
 * For ContestJoined mode it just triggers selection; otherwise preview.
 */
public final class AllTeamsClickListener implements View.OnClickListener {

    /**
     * Every field is fixed at construction, so the listener must be rebuilt on each bind.
     */
    public final TeamCardViewHolder holder;
    public final String openedFrom;
    public final int maxTeams;
    public final AllTeamsAdapter.TeamSelectListener teamSelectListener;
    public final int position;
    public final UserTeam userTeamData;
    public final AllTeamsAdapter.MultiSelectListener multipleSelectListener;
    public final AllTeamsAdapter.TeamPreviewListener previewListener;

    public AllTeamsClickListener(TeamCardViewHolder holder, String openedFrom, int maxTeams,
                                 AllTeamsAdapter.TeamSelectListener teamSelectListener, int position,
                                 UserTeam userTeamData, AllTeamsAdapter.MultiSelectListener multipleSelectListener,
                                 AllTeamsAdapter.TeamPreviewListener previewListener) {
        this.holder = holder;
        this.openedFrom = openedFrom;
        this.maxTeams = maxTeams;
        this.teamSelectListener = teamSelectListener;
        this.position = position;
        this.userTeamData = userTeamData;
        this.multipleSelectListener = multipleSelectListener;
        this.previewListener = previewListener;
    }

    @Override
    public void onClick(View view) {
        // Matching is exact and case-sensitive against "contestTap" and "ContestJoined". Any other
        // value previews, and a null openedFrom throws.
        if (openedFrom.equals("contestTap")) {
            // Exactly 1 selects directly; any other value, including 0, goes through the limit
            // check.
            if (maxTeams == 1) {
                // Single join: directly select the team
                teamSelectListener.onSelect(position);

            } else {
                // Multi-join: check if limit is reached before selecting
                if (userTeamData.disabled) {
                    // For example, maxTeams 3 gives "Contest allows a maximum of 3 entries".
                    String showmsg = StringFormatter.concat(TextBuilder.begin("Contest allows a maximum of "), maxTeams, " entries");
                    // At the limit nothing is selected; the message needs an AllTeamsActivity and
                    // is dropped when activity is null.
                    if (holder.activity != null)
                        ((AllTeamsActivity) holder.activity).showPopupMessage(showmsg);

                } else
                    multipleSelectListener.onMultiSelect(position);
            }

        } else if (openedFrom.equals("ContestJoined")) {
            // Contest joined mode: just select the team
            teamSelectListener.onSelect(position);
        } else {
            // Default: preview the team
            previewListener.onPreview(position);

        }
    }
}
