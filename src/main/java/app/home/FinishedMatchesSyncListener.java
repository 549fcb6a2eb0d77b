/*
 * Callback for a player lookup started by FinishedMatchesActivity. On a received set it clears
 * playersRequested, stores the set as playerIdsToFetch, parses the current page again and shows a
 * toast if the set is non-empty. On no result it keeps the earlier playerIdsToFetch and shows a
 * toast only if that set is non-empty.
 */
package app.home;

import android.widget.Toast;

import app.fantasy.ResultCallback;
import in.telnetec.fantasy.Home.FinishedMatchesActivity;

import java.util.HashSet;

public final class FinishedMatchesSyncListener implements ResultCallback {
    public final FinishedMatchesActivity activity;

    @Override
    public void onSetReceived(final HashSet<String> set) {
        activity.playersRequested = false;
        activity.playerIdsToFetch = set;
        activity.parseMatches(activity.page);

        if (!set.isEmpty()) {
            try {
                Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
            } catch (final Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onNoResult() {
        // The set left by an earlier result is reused, not replaced; it must be non-null here.
        final HashSet<String> set = activity.playerIdsToFetch;

        activity.playersRequested = false;

        if (!set.isEmpty()) {
            try {
                Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
            } catch (final Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public FinishedMatchesSyncListener(final FinishedMatchesActivity activity) {
        this.activity = activity;
    }
}
