/*
 * Callback for a team lookup started by FinishedMatchesActivity. A received set replaces
 * teamIdsToFetch and the current page is parsed again. A toast is shown when that set is non-empty
 * or when no result arrives. teamsRequested is cleared on both paths.
 */
package app.home;

import android.widget.Toast;

import app.fantasy.ResultCallback;
import in.telnetec.fantasy.Home.FinishedMatchesActivity;

import java.util.HashSet;

public final class FinishedMatchesFetchListener implements ResultCallback {
    public final FinishedMatchesActivity activity;

    @Override
    public void onSetReceived(final HashSet<String> set) {
        activity.teamIdsToFetch = set;
        activity.teamsRequested = false;
        // teamIdsToFetch is assigned before parsing, so parseMatches sees the new set.
        activity.parseMatches(activity.page);

        if (!activity.teamIdsToFetch.isEmpty()) {
            try {
                Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
            } catch (final Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onNoResult() {
        try {
            Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
        } catch (final Exception ex) {
            ex.printStackTrace();
        }

        activity.teamsRequested = false;
    }

    public FinishedMatchesFetchListener(final FinishedMatchesActivity activity) {
        this.activity = activity;
    }
}
