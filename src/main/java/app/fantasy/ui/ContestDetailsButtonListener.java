/*
 * Click handler that opens details for one contest with the show-contest flag always false.
 */
package app.fantasy.ui;

import android.view.View;

import app.contest.ui.ContestInfo;

import teamlist.AllTeamsAdapter;

/**
 * Click listener that requests contest details with the show-contest flag off.
 */
public final class ContestDetailsButtonListener implements View.OnClickListener {

    public final AllTeamsAdapter.ContestDetailsListener listener;
    public final ContestInfo contestData;

    public ContestDetailsButtonListener(AllTeamsAdapter.ContestDetailsListener listener, ContestInfo contestData) {
        this.listener = listener;
        this.contestData = contestData;
    }

    @Override
    public void onClick(View view) {
        // Unlike the listeners built in bindContestCard, this checks no contest state.
        listener.onDetails(contestData, false);
    }
}
