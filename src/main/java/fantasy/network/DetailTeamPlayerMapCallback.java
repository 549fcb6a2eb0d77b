/*
 * Handles the result of fetching the player map for a detailed team view. It records the outcome
 * on the shared repository and may trigger player parsing. The repository's missingPlayerKeys is
 * written here and missingTfKeys by the team-map callback, and each callback checks both sets. So
 * whichever callback completes last with both sets empty calls parsePlayers with the stored
 * arguments. The playerFetchStarted flag is cleared on either outcome.
 */
package fantasy.network;

import android.widget.Toast;

import app.fantasy.ResultCallback;

import in.telnetec.fantasy.allteams.repository.DetailFantasyTeamRepository;

import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;

public final class DetailTeamPlayerMapCallback implements ResultCallback {
    public final  String teamId;
    public final  boolean lineUpsAnnounced;
    public final JSONArray response;
    public final HashMap playerPointsMap;
    public final DetailFantasyTeamRepository repository;

    @Override
    public final void onSetReceived(HashSet<String> missingKeys) {
        this.repository.playerFetchStarted = false;
        // Stored before the check so that a team-map callback arriving later reads this result in
        // its own condition.
        this.repository.missingPlayerKeys = missingKeys;
        // Parse only once both the player map and the team map are complete
        if (missingKeys.isEmpty()
                && repository.missingTfKeys.isEmpty()) {
            repository.parsePlayers(
                    response,
                    teamId,
                    lineUpsAnnounced,
                    playerPointsMap
            );
        }

        // A non-empty set means some player keys were not resolved, so parsing was skipped above
        // and a short toast is shown instead.
        if (!missingKeys.isEmpty()) {
            try {
                // Any exception from building or showing the toast is printed and swallowed.
                Toast.makeText(repository.context, "Something went wrong PlayerMap", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onNoResult() {
        this.repository.playerFetchStarted = false;
        // onNoResult receives no set, so it tests the set kept from an earlier onSetReceived; the
        // toast appears only if that set still holds keys.
        if (!this.repository.missingPlayerKeys.isEmpty()) {
            try {
                Toast.makeText(this.repository.context, "Something went wrong PlayerMap failed", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The response, team id, lineup flag and points map are held only to be handed to
     * parsePlayers.
     */
    public DetailTeamPlayerMapCallback(
            DetailFantasyTeamRepository repository,
            JSONArray response,
            String teamId,
            boolean lineUpsAnnounced,
            HashMap playerPointsMap
    ) {
        this.repository = repository;
        this.response = response;
        this.teamId = teamId;
        this.lineUpsAnnounced = lineUpsAnnounced;
        this.playerPointsMap = playerPointsMap;
    }
}
