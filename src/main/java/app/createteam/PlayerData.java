/*
 * Holds one player entry for team creation: keys, role, credit, playing status, and the selection
 * and availability flags the screens toggle. The int constructor instead builds a placeholder row
 * for a not-announced section. It is Serializable, so instances can travel through Java
 * serialization. Its ordering sorts by credit, highest first.
 */
package app.createteam;

import java.io.Serializable;

public final class PlayerData implements Serializable, Comparable
{
    public String creditPoints;
    public String role;
    public String playerKey;
    public String teamKey;
    public int playerImageId;
    /**
     * Defaults to empty rather than null for constructors that don't set it.
     */
    public String playingStatus = "";
    public boolean isSelected = false;
    public boolean isAvailable = true;
    public boolean isCaptainable = true;
    public boolean isViceCaptainable = true;
    public boolean isSwappable = true;
    public boolean isVisible = true;
    public int playedLastMatch;
    public String teamColor = "";
    public String shortName;
    public int playerId;
    public String playerName;
    public String selectionType = "";
    public int seriesPoints;
    public double selectedPercent = 0;
    public boolean hasSelectedPercent = false;
    public int fantasyTeamId;
    public boolean isPlaying = false;
    /**
     * Set only by the placeholder constructor; player constructors leave it false.
     */
    public boolean isNotAnnouncedView = false;
    public double captainPercent=0;
    public double viceCaptainPercent=0;
    public int notAnnouncedViewType=0;
    // Batting style (1 to 4) and batting position of a squad entry; 0 when the squad has none.
    public int playerStyle;
    public int battingPosition;
    public PlayerData(String playerKey, String credit, String teamKey, String role, boolean isSelected, String selectionType) {
        this.playerKey = playerKey;
        this.creditPoints = credit;
        this.teamKey = teamKey;
        this.role = role;
        this.isSelected = isSelected;
        this.selectionType = selectionType;
    }
    public PlayerData(String playerKey, String teamKey, String credit, String role, String playingStatus, String playerName, int playerImageId, String teamColor, int playerId) {
        this.playerKey = playerKey;
        this.teamKey = teamKey;
        this.creditPoints = credit;
        this.role = role;
        this.playingStatus = playingStatus;
        this.playerName = playerName;
        this.playerImageId = playerImageId;
        this.teamColor = "";
        this.selectionType = teamColor;
        this.playerId = playerId;
    }
    /**
     * Not a player: only the placeholder flag and view type are set, so playerKey, role,
     * creditPoints and the other strings stay null.
     */
    public PlayerData(int notAnnouncedViewType) {
        this.isNotAnnouncedView = true;
        this.notAnnouncedViewType = notAnnouncedViewType;
    }
    /**
     * The full squad constructor, which also records whether the player played the last match,
     * plus batting style and position.
     */
    public PlayerData(String playerKey, int playedLastMatch, String teamKey, String credit, String role, String playingStatus, String playerName, int playerImageId, String teamColor, int playerId, int playerStyle, int battingPosition) {
        this.playerKey = playerKey;
        this.teamKey = teamKey;
        this.creditPoints = credit;
        this.role = role;
        this.playingStatus = playingStatus;
        this.playerName = playerName;
        this.playerImageId = playerImageId;
        this.teamColor = teamColor;
        this.playedLastMatch = playedLastMatch;
        // A squad player starts with no captain role: ChooseCaptianActivity reads null as none.
        this.selectionType = null;
        this.playerId = playerId;
        this.playerStyle = playerStyle;
        this.battingPosition = battingPosition;
    }

    // Shortens the first word of a multi-word name to its upper-case initial, e.g. "john smith" -> "J smith"
    public String capitalizeFirstWord() {
        // A null name gives an empty string and leaves the field null.
        if (playerName == null) return "";
        // A single-word name, or one with no spaces, is returned unchanged.
        String[] allWords = playerName.trim().split(" ");
        if(allWords.length>1)
            playerName = allWords[0].trim().toUpperCase().charAt(0) + playerName.substring(allWords[0].length());
        return playerName;
    }

    /**
     * Raises hasSelectedPercent so a stored 0 can be told apart from the default 0.
     */
    public void setSelectedPercent(double percent) {
        hasSelectedPercent = true;
        this.selectedPercent = percent;
    }

    // Orders by credit, highest first; unparsable credits sort after the other player
    @Override
    public int compareTo(Object o) {
        PlayerData other = (PlayerData) o;
        // Defaults to 1, so a null or unparsable credit on either side returns 1 and this player
        // sorts after the other.
        int result = 1;
        try {
            // Example: this "9.5" against other "8": the values differ and other is not greater,
            // so the result is -1 and this player comes first.
            if (Float.parseFloat(other.creditPoints) == Float.parseFloat(creditPoints))
                result = 0;
            else if (!(Float.parseFloat(other.creditPoints) > Float.parseFloat(creditPoints)))
                result = -1;
        }
        catch (Exception e) { }
        return result;
    }
}
