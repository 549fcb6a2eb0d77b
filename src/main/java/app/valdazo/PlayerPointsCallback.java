/*
 * Result callback that builds the fantasy team fragment's player list from the snapshot captured
 * at construction, whether or not the set of names arrives.
 */
package app.valdazo;

import com.google.firebase.database.DataSnapshot;

import java.util.HashSet;

import app.fantasy.ResultCallback;

/**
 * The player names the points snapshot needed have been fetched (or could not be): the player
 * list is built from that snapshot.
 */
public final class PlayerPointsCallback implements ResultCallback {
    public final FantasyTeamFragment fragment;
    public final DataSnapshot snapshot;

    public PlayerPointsCallback(FantasyTeamFragment fragment, DataSnapshot snapshot) {
        this.fragment = fragment;
        this.snapshot = snapshot;
    }

    @Override
    public void onSetReceived(HashSet<String> set) {
        fragment.loadPlayersFromSnapshot(snapshot);
    }

    @Override
    public void onNoResult() {
        // Both outcomes take the same path, so the list loads even when the fetch finds nothing.
        fragment.loadPlayersFromSnapshot(snapshot);
    }
}
