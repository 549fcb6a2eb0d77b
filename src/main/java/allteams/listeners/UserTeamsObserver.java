/*
 * Replaces the activity's team list with the observed teams and marks the first one as primary. It
 * then refreshes the adapter, the bottom buttons and the team list.
 */
package allteams.listeners;

import androidx.lifecycle.Observer;

import in.telnetec.fantasy.allteams.AllTeamsActivity;

import java.util.ArrayList;

/**
 * Listener for observing changes in user teams.
 */
public final class UserTeamsObserver implements Observer<Object> {
    public final AllTeamsActivity activity;
    public UserTeamsObserver(final AllTeamsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object obj) {
        final ArrayList result;

        result = (ArrayList) obj;
        // The list is cleared and refilled in place, so anything already holding teamItems sees
        // the new contents.
        activity.teamItems.clear();
        activity.teamItems.addAll(result);

        // With no teams, the list stays empty and the adapter, buttons and team list are not
        // refreshed.
        if (activity.teamItems.size() == 0) {
            return;
        }
        // Only index 0 is flagged primary here, so the server's order decides which team that is.
        activity.teamItems.get(0).primary = true;
        activity.teamsAdapter.updateTeams(activity.teamItems);
        activity.updateBottomButtons(activity.teamItems.size());
        activity.refreshTeamList(false);
    }
}
