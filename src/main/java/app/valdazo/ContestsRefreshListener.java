/*
 * Pull-to-refresh handler for MyContestsFragment that reloads contest data and asks MatchActivity
 * for the user's contests, skipping the pull while a match or contests load is already running.
 */
package app.valdazo;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.contest.ui.MatchSummaryModel;

import in.telnetec.fantasy.Match.MatchActivity;
import in.telnetec.fantasy.Match.fragments.MyContestsFragment;

public final class ContestsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final MyContestsFragment fragment;

    public ContestsRefreshListener(final MyContestsFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onRefresh() {
        MyContestsFragment fragment = this.fragment;
        if (!fragment.matchLoading && !fragment.contestsLoading) {
            try {
                fragment.swipeRefreshLayout.setRefreshing(true);
                this.fragment.loadContestData("");
                MatchSummaryModel matchSummaryModel = this.fragment.myContestsState.liveMatch;
                // True only when a live match exists and its ballsPlayed is "2"; a null liveMatch
                // gives false.
                boolean summaryFlag = matchSummaryModel != null && matchSummaryModel.ballsPlayed.equals("2");
                ((MatchActivity) this.fragment.getActivity()).loadUserContests(summaryFlag);
                // Set last, so a failed cast above leaves matchLoading false and the next pull can
                // run again.
                this.fragment.matchLoading = true;
            } catch (Exception e) {
            }
        }
    }
}
