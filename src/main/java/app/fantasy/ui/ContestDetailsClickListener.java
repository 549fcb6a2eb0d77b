/*
 * Forwards a tap on a contest row to the details callback with a flag built from the contest and
 * the rank updater; bindContestCard attaches it to the row's item layout.
 */
package app.fantasy.ui;

import android.view.View;

import app.contest.ui.ContestInfo;

import in.telnetec.fantasy.Match.MatchRankUpdater;

import teamlist.AllTeamsAdapter;

/**
 * Click listener for contest items in the all-teams contest card.
 */
public final class ContestDetailsClickListener implements View.OnClickListener {

    public final ContestInfo contestInfo;
    public final MatchRankUpdater rankUpdater;
    public final AllTeamsAdapter.ContestDetailsListener listener;

    public ContestDetailsClickListener(ContestInfo contestInfo, MatchRankUpdater rankUpdater, AllTeamsAdapter.ContestDetailsListener listener) {
        this.contestInfo = contestInfo;
        this.rankUpdater = rankUpdater;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // True only when settled is 0 and either the contest is finished or matchKey equals "2",
        // so a settled contest always gets false.
        boolean canShowContest = (contestInfo.finished || rankUpdater.matchKey.equals("2")) && contestInfo.settled == 0;
        listener.onDetails(contestInfo, canShowContest);
    }
}
