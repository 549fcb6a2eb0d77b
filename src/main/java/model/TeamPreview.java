/*
 * Immutable pair of a player list and a team string, both fixed at construction. The list is
 * stored as passed, not copied, so later changes to it show through.
 */
package model;

import app.createteam.PlayerData;

import java.util.ArrayList;

/**
 * A team's players as DetailFantasyTeamRepository delivers them for a preview, with the id of the
 * team they belong to.
 */
public final class TeamPreview {
    public final ArrayList<PlayerData> players;
    public final String teamName;

    public TeamPreview(ArrayList<PlayerData> players, String teamName) {
        this.players = players;
        this.teamName = teamName;
    }
}
