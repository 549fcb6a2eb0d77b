/*
 * Sends the bound contest to the details callback with a flag that is set only for unsettled
 * contests that are finished or whose rank updater's match key is "2".
 */
package app.fantasy.ui;

import android.view.View;

import app.contest.ui.ContestInfo;

import in.telnetec.fantasy.Match.MatchRankUpdater;

import teamlist.AllTeamsAdapter;

/**
 * Click listener for contest items in the all-teams contest card.
 */
public final class ContestCardClickListener implements View.OnClickListener {

    public final ContestInfo contestInfo;
    public final MatchRankUpdater rankUpdater;
    public final AllTeamsAdapter.ContestDetailsListener listener;

    public ContestCardClickListener(ContestInfo contestInfo, MatchRankUpdater rankUpdater, AllTeamsAdapter.ContestDetailsListener listener) {
        this.contestInfo = contestInfo;
        this.rankUpdater = rankUpdater;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Example: finished false, matchKey "2" and settled 0 give true; the same with settled 1
        // gives false, as does finished false with any other match key.
        boolean canShowContest = (contestInfo.finished || rankUpdater.matchKey.equals("2")) && contestInfo.settled == 0;
        listener.onDetails(contestInfo, canShowContest);
    }
}
