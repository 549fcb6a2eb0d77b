/*
 * Name-fetch callback that, on either outcome, clears the fragment's pending team ids and request
 * flag.
 */
package callbacks;

import java.util.HashSet;

import app.fantasy.ResultCallback;
import in.telnetec.fantasy.scorecard.ScoreCardFragment2;

/**
 * Ends the scorecard's fetch of the team names it was missing. Whatever the fetch brought
 * back, the team ids stop being pending, and once no player names are pending either
 * the innings are built with the names now at hand.
 */
public final class TeamUpdateCallback implements ResultCallback {
    private final ScoreCardFragment2 fragment;
    /**
     * Passed unchanged to buildInnings when this callback completes the build.
     */
    private final int from;

    public TeamUpdateCallback(ScoreCardFragment2 fragment, int from) {
        this.fragment = fragment;
        this.from = from;
    }

    @Override
    public void onSetReceived(HashSet<String> set) {
        done();
    }

    @Override
    public void onNoResult() {
        done();
    }

    private void done() {
        fragment.pendingTeamIds.clear();
        fragment.teamIdsRequested = false;
        // PlayerUpdateCallback checks pendingTeamIds the same way, so whichever of the two
        // finishes second builds the innings.
        if (fragment.pendingPlayerIds.isEmpty()) {
            fragment.buildInnings(from);
        }
    }
}
