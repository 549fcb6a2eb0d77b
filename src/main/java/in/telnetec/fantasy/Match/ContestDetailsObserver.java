/*
 * Receives contest detail updates as a LiveData observer, caches each one on the activity under
 * its contest id and passes it to the activity's pager adapter.
 */
package in.telnetec.fantasy.Match;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import app.contest.ContestPrizeList;

public final class ContestDetailsObserver implements Observer<Object> {
    public final MatchActivity activity;

    @Override
    public void onChanged(@Nullable Object contestDetailsData) {
        // The cast expects every emitted value to be a ContestPrizeList.
        ContestPrizeList contestData = (ContestPrizeList) contestDetailsData;
        activity.contestDetailsCache.put(contestData.contestData.contestId, contestData);
        activity.pagerAdapter.setContestDetails(contestData);
    }

    public ContestDetailsObserver(final MatchActivity activity) {
        this.activity = activity;
    }
}
