/*
 * Handles a swipe-to-refresh on the fragment. It shows the spinner, reloads the stored contests in
 * the background and asks MatchActivity to reload the user's contests.
 */
package app.valdazo;

import android.os.AsyncTask;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import in.telnetec.fantasy.Match.MatchActivity;

import java.util.Objects;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final MyTeamsFragment fragment;

    public RefreshListener(final MyTeamsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        this.fragment.swipeRefreshLayout.setRefreshing(true);
        MyTeamsFragment target = this.fragment;
        Objects.requireNonNull(target);
        // AsyncTask.execute runs the kind 0 load off the UI thread, so the database read does not
        // block the swipe.
        AsyncTask.execute(new app.valdazo.LoadRunnable(target, 0));
        target = this.fragment;
        boolean rankingEnabled = target.isRankingEnabled;
        MatchActivity activity = (MatchActivity) target.getActivity();
        // The cast requires the host activity to be a MatchActivity. The ranking flag is passed on
        // unchanged.
        activity.loadUserContests(rankingEnabled);
    }
}
