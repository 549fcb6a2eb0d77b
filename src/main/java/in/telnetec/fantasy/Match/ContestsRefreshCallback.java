package in.telnetec.fantasy.Match;

import androidx.lifecycle.Observer;

import app.valdazo.MyTeamsFragment;

/** On a non-empty emission, passes the other users' teams to the ranking service when it is
 *  bound and re-runs {@code applyPrizeData()} and {@code refreshContests()} on
 *  {@link MyTeamsFragment}. */
public final class ContestsRefreshCallback implements Observer<String> {
    public final MatchActivity activity;

    public ContestsRefreshCallback(final MatchActivity a) {
        this.activity = a;
    }

    @Override
    public final void onChanged(final String id) {

        // An empty string changes nothing.
        if (id.length() != 0) {

            MyTeamsFragment lt = activity.pagerAdapter.leaderboardFragment;

            if (lt != null) {
                // The ranking service only gets the other users' teams while it is bound. The
                // prize data and contests are refreshed either way.
                if (lt.serviceBound)
                    lt.rankingService.setOtherUsersTeamMap(lt.contestTeamsMap, lt.userUuid);
                lt.applyPrizeData();
                lt.refreshContests();
            }
        }
    }
}
