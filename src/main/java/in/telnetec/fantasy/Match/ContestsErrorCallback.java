/*
 * Observes contest-loading errors and resets both pager pages: the contests page is marked not
 * ready and no longer loading, and the leaderboard page's swipe-refresh spinner is stopped.
 */
package in.telnetec.fantasy.Match;

import androidx.lifecycle.Observer;

import com.android.volley.VolleyError;

import in.telnetec.fantasy.Match.fragments.MyContestsFragment;

import app.valdazo.MyTeamsFragment;

/**
 * Clears the loading and swipe-refresh spinners when loading the contests fails,
 * so the user is not stuck on a spinner.
 */
public final class ContestsErrorCallback implements Observer<VolleyError> {
    public final MatchActivity activity;

    public ContestsErrorCallback(final MatchActivity a) {
        this.activity = a;
    }

    @Override
    public final void onChanged(final VolleyError error) {
        MatchActivity.ContestPagerAdapter adapter = activity.pagerAdapter;
        // With no pager adapter there are no pages to reset, so the error is ignored.
        if (adapter == null) return;

        MyContestsFragment contestsFrag = adapter.contestsFragment;
        if (contestsFrag != null) {
            contestsFrag.myContestsState.isReady = false;
            contestsFrag.matchLoading = false;
            // Runs after both flags are cleared so the refresh state is recomputed from them.
            contestsFrag.updateRefreshState();
        }
        MyTeamsFragment teamFrag = adapter.leaderboardFragment;
        if (teamFrag != null && teamFrag.swipeRefreshLayout != null) {
            teamFrag.swipeRefreshLayout.setRefreshing(false);
        }
    }
}
