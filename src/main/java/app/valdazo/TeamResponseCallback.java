/*
 * Name-lookup callback that ignores the returned set and applies the stored roles response either
 * way, so success and no-result take the same path.
 */
package app.valdazo;

import java.util.HashSet;

import app.fantasy.ResultCallback;

import org.json.JSONObject;

/**
 * The team names the roles response needed have been fetched (or could not be): the roles are
 * applied with the names now at hand.
 */
public final class TeamResponseCallback implements ResultCallback {
    public final FantasyTeamFragment fragment;
    /**
     * The roles response captured when the lookup began; it is replayed unchanged on either
     * outcome.
     */
    public final JSONObject response;

    public TeamResponseCallback(FantasyTeamFragment fragment, JSONObject response) {
        this.fragment = fragment;
        this.response = response;
    }

    @Override
    public void onSetReceived(HashSet<String> set) {
        fragment.applyRoles(response);
    }

    @Override
    public void onNoResult() {
        fragment.applyRoles(response);
    }
}
