/*
 * Callback for a series lookup started by FinishedMatchesActivity. A received set becomes
 * seriesIdsToFetch and the current page is parsed again; no result shows a toast. seriesRequested
 * is cleared first on both paths.
 */
package app.home;

import android.widget.Toast;

import app.fantasy.ResultCallback;
import in.telnetec.fantasy.Home.FinishedMatchesActivity;

import java.util.HashSet;

public final class FinishedMatchesRefreshListener implements ResultCallback {
    public final FinishedMatchesActivity activity;

    @Override
    public void onSetReceived(final HashSet<String> set) {
        activity.seriesRequested = false;
        activity.seriesIdsToFetch = set;
        // The flag and the set are already updated when parseMatches runs with the current page
        // number.
        activity.parseMatches(activity.page);
    }

    @Override
    public void onNoResult() {
        activity.seriesRequested = false;

        try {
            Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }

    public FinishedMatchesRefreshListener(final FinishedMatchesActivity activity) {
        this.activity = activity;
    }
}
