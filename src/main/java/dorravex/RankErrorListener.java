/*
 * Handles a failed rank request by letting StaticHelper process the error, clearing the
 * repository's fetching flag and showing the error message as a short toast on the repository's
 * activity.
 */
package dorravex;

import com.android.volley.Response;

import android.widget.Toast;

import com.android.volley.VolleyError;

import in.telnetec.fantasy.StaticHelper;
import in.telnetec.fantasy.contests.contestrankrepository.GetMyRankForAllContestRepository;


public final class RankErrorListener implements Response.ErrorListener {

    public final GetMyRankForAllContestRepository repository;

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        StaticHelper.handleVolleyError(volleyError, this.repository.activity);
        // The flag is cleared on failure here just as RankResponseListener clears it on success.
        this.repository.isFetching = false;
        // A toast failure is only printed, so it cannot escape the Volley callback.
        try {
            Toast.makeText(this.repository.activity, StaticHelper.getVolleyErrorMessage(volleyError), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public RankErrorListener(GetMyRankForAllContestRepository getMyRankForAllContestRepository) {
        this.repository = getMyRankForAllContestRepository;
    }
}
