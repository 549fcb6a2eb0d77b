/*
 * Name-fetch callback that, on either outcome, clears the fragment's pending player ids and
 * request flag.
 */
package callbacks;

import java.util.HashSet;

import app.fantasy.ResultCallback;
import in.telnetec.fantasy.scorecard.ScoreCardFragment2;

/**
 * Ends the scorecard's fetch of the player names it was missing. Whatever the fetch brought
 * back, the player ids stop being pending, and once no team names are pending either
 * the innings are built with the names now at hand.
 */
public final class PlayerUpdateCallback implements ResultCallback {
    private final ScoreCardFragment2 fragment;
    /**
     * Passed unchanged to buildInnings when this callback completes the build.
     */
    private final int from;

    public PlayerUpdateCallback(ScoreCardFragment2 fragment, int from) {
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
        fragment.pendingPlayerIds.clear();
        fragment.playerIdsRequested = false;
        // TeamUpdateCallback checks pendingPlayerIds the same way, so whichever of the two
        // finishes second builds the innings.
        if (fragment.pendingTeamIds.isEmpty()) {
            fragment.buildInnings(from);
        }
    }
}
