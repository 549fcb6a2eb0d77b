/*
 * Stores newly observed contest prize details on the activity's match data. If the contest dialog
 * is open, it pushes the refreshed data into it.
 */
package allteams.listeners;

import androidx.lifecycle.Observer;

import app.contest.ContestPrizeList;
import in.telnetec.fantasy.allteams.AllTeamsActivity;

/**
 * Listener for observing changes in contest details.
 */
public final class ContestDetailsObserver implements Observer<Object> {
    public final AllTeamsActivity activity;

    public ContestDetailsObserver(final AllTeamsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object obj) {
        final ContestPrizeList result;

        result = (ContestPrizeList) obj;
        activity.matchTeamsData.matchInfo = result;
        // The dialog is refreshed only while it is showing. Otherwise the new details simply stay
        // in matchTeamsData.
        if (activity.myContestDialog != null && activity.myContestDialog.isShowing()) {
            activity.myContestDialog.updateData(activity.matchTeamsData, 1);
        }
    }
}
