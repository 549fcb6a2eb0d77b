/*
 * A plain data holder: a team id, player slots kept in the order addPlayer is called, and a float
 * points total. Nothing here computes points, checks roles or credits, or refuses a player added
 * twice. So the sum and the validity of the list depend entirely on the callers.
 */
package teamdata;

import java.util.ArrayList;

/**
 * One of the user's teams in a match, as the teams feed lists it, with the points it has scored so
 * far (summed by the My Teams tab from the live player points).
 */
public final class TeamPoints {
    public String teamId;
    public ArrayList<PlayerSlot> players = new ArrayList<>();
    /**
     * Starts at 0. Nothing in this class changes it, so any total comes from outside.
     */
    public float points = 0;

    public TeamPoints(String teamId) {
        this.teamId = teamId;
    }

    /** captain and viceCaptain are "1" for the team's captain and vice-captain. */
    public void addPlayer(String id, String teamId, String playerId, String playerKey, String captain,
                          String viceCaptain, String role, String credits, String teamKey, String matchKey,
                          int impactPlayer) {
        // The team's own teamId field is not used. Each slot keeps whatever teamId is passed in,
        // which may differ from it.
        players.add(new PlayerSlot(id, teamId, playerId, playerKey, captain, viceCaptain, role, credits,
                teamKey, matchKey, impactPlayer));
    }

    /** One player of the team. */
    public static final class PlayerSlot {
        /**
         * Every value is kept as the raw string it was given, including captain, vice-captain and
         * credits. Nothing is parsed or checked.
         */
        public String id, teamId, playerId, playerKey, captain, viceCaptain, role, credits, teamKey, matchKey;
        public int impactPlayer;

        public PlayerSlot(String id, String teamId, String playerId, String playerKey, String captain,
                          String viceCaptain, String role, String credits, String teamKey, String matchKey,
                          int impactPlayer) {
            this.id = id;
            this.teamId = teamId;
            this.playerId = playerId;
            this.playerKey = playerKey;
            this.captain = captain;
            this.viceCaptain = viceCaptain;
            this.role = role;
            this.credits = credits;
            this.teamKey = teamKey;
            this.matchKey = matchKey;
            this.impactPlayer = impactPlayer;
        }
    }
}
