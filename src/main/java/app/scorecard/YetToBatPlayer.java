/*
 * Holds one yet-to-bat player's key, team, batting average, strike rate and captain flag. Both
 * constructors start the runs and balls counters at zero.
 */
package app.scorecard;

import app.fantasy.FantasyItem;

public final class YetToBatPlayer implements FantasyItem {
    public String playerKey;
    public String teamKey;
    public String average;
    public String strikeRate;
    public String captainFlag;
    public int ballsFaced;
    public int runsScored;
    public boolean isWicketKeeper;

    /**
     * Every string field starts empty rather than null, and isWicketKeeper keeps its default of
     * false.
     */
    public YetToBatPlayer() {
        this.captainFlag = "";
        this.teamKey = "";
        this.strikeRate = "";
        this.average = "";
        this.playerKey = "";
        this.ballsFaced = 0;
        this.runsScored = 0;
    }

    /**
     * The arguments are stored unchecked, so null strings stay null.
     */
    public YetToBatPlayer(String playerFkey, String avg, String sr, String tKey, String isCaptain, boolean isWk) {
        this.playerKey = playerFkey;
        this.average = avg;
        this.strikeRate = sr;
        this.teamKey = tKey;
        this.ballsFaced = 0;
        this.runsScored = 0;
        this.captainFlag = isCaptain;
        this.isWicketKeeper = isWk;
    }

    @Override
    public long getTimeMillis() {
        // The id depends only on playerKey, so the same player in two lists gets the same id.
        return ("YetToBat" + playerKey).hashCode();
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public int getType() {
        return 0;
    }
}
