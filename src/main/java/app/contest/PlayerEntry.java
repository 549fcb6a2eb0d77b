/*
 * One player slot in a FantasyTeam. The role getters there match role against the strings "0" to
 * "3". impactPlayer is copied into PlayerData.playerId.
 */
package app.contest;

import java.io.Serializable;

public final class PlayerEntry implements Serializable{
    public String playerKey;
    public String role;
    public String credits;
    public String teamKey;
    public String playerName;
    public String playerImage;
    public String teamColor;
    public int impactPlayer;

    public PlayerEntry(String playerKey, String role, String credits, String teamKey, String playerName, String playerImage, String teamColor, int impactPlayer) {
        this.playerKey = playerKey;
        this.role = role;
        this.credits = credits;
        this.teamKey = teamKey;
        this.playerName = playerName;
        this.playerImage = playerImage;
        this.teamColor = teamColor;
        this.impactPlayer = impactPlayer;
    }
}
