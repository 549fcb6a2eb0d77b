/*
 * Records the fetched team-map result on the shared repository and clears teamFetchStarted. It
 * calls parsePlayers when both the team-map and player-map missing-key sets are empty. Each
 * callback writes only its own set and reads the other. Parsing therefore happens in whichever
 * callback completes second, provided neither reported missing keys.
 */
package fantasy.network;

import android.widget.Toast;

import app.fantasy.ResultCallback;

import in.telnetec.fantasy.allteams.repository.DetailFantasyTeamRepository;

import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;

public final class DetailTeamTeamMapCallback implements ResultCallback {
    public final DetailFantasyTeamRepository repository;
    public final JSONArray response;
    public final String teamId;
    public final boolean lineUpsAnnounced;
    public final HashMap playerPointsMap;

    @Override
    public final void onSetReceived(HashSet<String> missingKeys) {
        this.repository.teamFetchStarted = false;
        // Written before the check so the condition below, and a player-map callback arriving
        // later, both read this result.
        this.repository.missingTfKeys = missingKeys;
        // Parse only once both the player map and the team map are complete
        if (repository.missingPlayerKeys.isEmpty()
                && repository.missingTfKeys.isEmpty()) {
            repository.parsePlayers(
                    response,
                    teamId,
                    lineUpsAnnounced,
                    playerPointsMap
            );
        }

        // Missing team keys mean parsing was skipped above; a short toast reports it and any
        // exception from the toast is printed.
        if (!missingKeys.isEmpty()) {
            try {
                Toast.makeText(repository.context, "Something went wrong TeamMap", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onNoResult() {
        this.repository.teamFetchStarted = false;
        // Tests the set kept from an earlier onSetReceived, so the toast appears only if that set
        // still holds keys.
        if (!this.repository.missingTfKeys.isEmpty()) {
            try {
                Toast.makeText(repository.context, "Something went wrong TeamMap failed", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The stored response, team id, lineup flag and points map are only passed through to
     * parsePlayers.
     */
    public DetailTeamTeamMapCallback(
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
