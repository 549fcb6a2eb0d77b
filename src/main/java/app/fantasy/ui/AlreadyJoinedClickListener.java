/*
 * Click handler that tells the user, through the all-teams activity's popup, which team they
 * already joined with. The label comes from the application's cachedMappings, keyed first by match
 * key and then by team key, and falls back to the card's one-based position.
 */
package app.fantasy.ui;

import android.view.View;

import app.util.TextBuilder;

import userteams.UserTeam;

import in.telnetec.fantasy.allteams.AllTeamsActivity;

/**
 * Click listener that shows a message naming the team the user already joined with.
 */
public final class AlreadyJoinedClickListener implements View.OnClickListener {

    public final TeamCardViewHolder holder;
    public final String matchKey;
    public final UserTeam userTeamData;
    public final int position;

    public AlreadyJoinedClickListener(TeamCardViewHolder holder, String matchKey, UserTeam userTeamData, int position) {
        this.holder = holder;
        this.matchKey = matchKey;
        this.userTeamData = userTeamData;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Build the message showing which team the user already joined with
        String showmsg;

        // Both map levels must hold their keys before the stored text is read; otherwise position
        // 0 shows "team 1".
        if (holder.app.cachedMappings != null && holder.app.cachedMappings.containsKey(matchKey) &&
                holder.app.cachedMappings.get(matchKey).containsKey(userTeamData.teamKey)) {
            // Show the team name from cached mappings
            if (holder.app.cachedMappings.get(matchKey).get(userTeamData.teamKey).length() > 1) {
                // Uses the stored text minus its first character, and only when it is longer than
                // one character: a stored "T2" shows "team 2", while a one-character value falls
                // back to the position.
                showmsg = TextBuilder.begin("Already joined with team ")
                        .append(holder.app.cachedMappings.get(matchKey).get(userTeamData.teamKey).substring(1)).toString();
            } else
                showmsg = TextBuilder.begin("Already joined with team ").append(position + 1).toString();
        } else
            showmsg = TextBuilder.begin("Already joined with team ").append(position + 1).toString();
        // No message is shown without an activity; when one is set it must be an AllTeamsActivity
        // or the cast throws.
        if (holder.activity != null)
            ((AllTeamsActivity) holder.activity).showPopupMessage(showmsg);

    }
}
