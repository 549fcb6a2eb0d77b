package leaderboard;

import com.android.volley.VolleyError;

import in.telnetec.fantasy.StaticHelper;
import in.telnetec.fantasy.contests.playerteamsrepository.GetLeaderboardInfoJoinedContestRepository;

import j2.l_2;

public final class LeaderboardErrorListener implements l_2.a_2 {
    public final GetLeaderboardInfoJoinedContestRepository repository;

    public LeaderboardErrorListener(GetLeaderboardInfoJoinedContestRepository repository) {
        this.repository = repository;
    }

    @Override
    public final void e(VolleyError volleyError) {
        // The error is logged before the try, so logging still happens if building or showing the
        // message throws. Those failures are only printed.
        StaticHelper.logVolleyError(volleyError, repository.context);
        try {
            String message = StaticHelper.getErrorMessage(volleyError);
            StaticHelper.showError(repository.context, repository.activity, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
