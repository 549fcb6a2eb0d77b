package in.telnetec.fantasy.Match;

import androidx.lifecycle.Observer;

import app.valdazo.MyTeamsFragment;
import userteams.UserTeam;

import java.util.ArrayList;

/** Stores the ids of the emitted {@link UserTeam}s on the activity, fills
 *  {@link MyTeamsFragment#contestList} with the teams and reloads the finished team
 *  numbers for those ids. */
public final class UserTeamsListCallback implements Observer<ArrayList<UserTeam>> {
    public final MatchActivity activity;

    public UserTeamsListCallback(final MatchActivity a) {
        this.activity = a;
    }

    @Override
    public final void onChanged(final ArrayList<UserTeam> userTeams) {
        // An empty list changes nothing, so the previous ids and teams are kept.
        if (userTeams.size() != 0) {

            ArrayList<String> contestIds2 = new ArrayList<>();

            for (int u = 0; u < userTeams.size(); u++) {
                // Ids stay in the same order as the emitted teams.
                contestIds2.add(userTeams.get(u).teamKey);
            }

            activity.contestIds = contestIds2;
            if (activity.pagerAdapter != null && activity.pagerAdapter.leaderboardFragment != null) {
                MyTeamsFragment tf = activity.pagerAdapter.leaderboardFragment;
                // The list is refilled in place, so code holding a reference to contestList sees
                // the new teams.
                tf.contestList.clear();
                tf.contestList.addAll(userTeams);
                // The adapter may not exist yet. The contest counts are updated even then.
                if (tf.contestAdapter != null) {
                    tf.contestAdapter.updateTeams(tf.contestList);
                }
                tf.refreshContestRankings();
            }

            // Reload finished team numbers for the current team ids
            activity.finishedTeamRepository.fetchFinishedTeams(contestIds2, activity.matchStatus);
        }
    }
}
