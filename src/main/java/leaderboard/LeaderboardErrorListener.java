/*
 * Handles a failed leaderboard request by logging the Volley error, then showing its message
 * through the repository's context and activity.
 */
package leaderboard;

import com.android.volley.Response;

import com.android.volley.VolleyError;

import in.telnetec.fantasy.StaticHelper;
import in.telnetec.fantasy.contests.playerteamsrepository.GetLeaderboardInfoJoinedContestRepository;


public final class LeaderboardErrorListener implements Response.ErrorListener {
    public final GetLeaderboardInfoJoinedContestRepository repository;

    public LeaderboardErrorListener(GetLeaderboardInfoJoinedContestRepository repository) {
        this.repository = repository;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        StaticHelper.logVolleyError(volleyError, repository.context);
        // Any exception while getting or showing the message is caught and printed, so the error
        // callback itself never throws.
        try {
            String message = StaticHelper.getErrorMessage(volleyError);
            StaticHelper.showError(repository.context, repository.activity, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
