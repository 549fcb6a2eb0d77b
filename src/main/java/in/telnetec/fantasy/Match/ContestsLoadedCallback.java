package in.telnetec.fantasy.Match;

import androidx.lifecycle.Observer;

import responses.ContestsResponse;

import app.valdazo.MyTeamsFragment;

/** Stops the leaderboard refresh spinner, hands newly loaded contests and scores to
 *  {@link MyTeamsFragment} and then asks the activity to fetch the user's ranks. */
public final class ContestsLoadedCallback implements Observer<ContestsResponse> {
    public final MatchActivity activity;

    public ContestsLoadedCallback(final MatchActivity a) {
        this.activity = a;
    }

    @Override
    public final void onChanged(final ContestsResponse response) {
        // The leaderboard fragment may not exist yet; then only the rank fetch at the end runs.
        final MyTeamsFragment lt = activity.pagerAdapter.leaderboardFragment;
        if (lt != null) {
            if (lt.swipeRefreshLayout != null) {
                lt.swipeRefreshLayout.setRefreshing(false);
            }
            // A null or empty contest list leaves the fragment's earlier contests and scores as
            // they were, but the spinner is still stopped.
            if (response.myContests != null && response.myContests.size() != 0) {
                if (lt.teamsPresenterState != null) {
                    lt.teamsPresenterState.playerScores = response.contestRanks;
                }
                lt.filterState.userTeams         = response.myContests;
                lt.teamRepository.contests      = response.myContests;
                lt.refreshContestRankings();
            }
        }
        // Runs on every emission, even with no fragment or no contests.
        activity.fetchMyRanks();
    }
}
