/*
 * Replaces the activity's cached contest list with the observed one and redraws the team list.
 * Empty results are ignored.
 */
package allteams.listeners;

import androidx.lifecycle.Observer;

import in.telnetec.fantasy.allteams.AllTeamsActivity;

import java.util.ArrayList;

/**
 * Listener for observing changes in contest list.
 */
public final class ContestListObserver implements Observer<Object> {
    public final AllTeamsActivity activity;

    public ContestListObserver(final AllTeamsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object obj) {
        final ArrayList result;

        result = (ArrayList) obj;
        // An empty list returns early, so the previous cache and the current team list are kept.
        if (result.size() == 0) {
            return;
        }
        activity.myContestsCache.contests = result;
        activity.refreshTeamList(false);
    }
}
