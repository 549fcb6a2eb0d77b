/*
 * Caches the players of an observed team preview under the team's name, then asks the activity to
 * show contest details for that team. The map entry is written before showContestDetails is
 * called, so the players are already stored when it runs.
 */
package allteams.listeners;

import androidx.lifecycle.Observer;

import model.TeamPreview;
import in.telnetec.fantasy.allteams.AllTeamsActivity;

/**
 * Listener for observing changes in team preview.
 */
public final class TeamPreviewObserver implements Observer<Object> {
    public final AllTeamsActivity activity;
    public TeamPreviewObserver(final AllTeamsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object obj) {
        final TeamPreview teamPreview;

        teamPreview = (TeamPreview) obj;
        ((AllTeamsActivity)activity).teamPlayersMap.put(teamPreview.teamName,
                (teamPreview).players);
        ((AllTeamsActivity)activity).showContestDetails(teamPreview.teamName);
    }
}
