package in.telnetec.fantasy.Match;

import androidx.lifecycle.Observer;

import app.valdazo.MyTeamsFragment;

import java.util.HashMap;

/**
 * Passes the fetched opponent teams to the selection state of {@link MyTeamsFragment}
 * and updates its contest details dialog if it exists.
 */
public final class OtherUserTeamsCallback implements Observer<HashMap> {
    public final MatchActivity activity;

    public OtherUserTeamsCallback(final MatchActivity a) {
        this.activity = a;
    }

    @Override
    public final void onChanged(final HashMap stringOtherUserTeamHashMap) {
        // An empty map changes nothing.
        if (stringOtherUserTeamHashMap.size() != 0) {
            // Route data to MyTeamsFragment where the contest details dialog lives
            final MyTeamsFragment lt = activity.pagerAdapter.leaderboardFragment;
            if (lt != null && stringOtherUserTeamHashMap.size() != 0) {
                lt.teamsPresenterState.playersByTeam = stringOtherUserTeamHashMap;
                // Teams count as saved whenever the match is not upcoming.
                lt.teamsPresenterState.isSaved = !MatchActivity.isMatchUpcoming;
                lt.teamsPresenterState.sortOrder = lt.filterState.matchKey;
                // The dialog exists only while it is open. Otherwise the state is kept for when it
                // is next shown.
                if (lt.contestDetailsDialog != null) {
                    lt.contestDetailsDialog.updateData(lt.teamsPresenterState, 0);
                }
            }
        }
    }
}
