/*
 * Holds a team's total and overs for one innings as strings, with an id hashed from the team key
 * and the innings.
 */
package app.scorecard;

import app.fantasy.FantasyItem;

public final class TotalScoreItem implements FantasyItem {
    public String total;
    public String overs;
    public String teamKey;
    public int inning;

    public TotalScoreItem(String total, String overs, String teamKey, int teamInning) {
        this.total = total;
        this.overs = overs;
        this.teamKey = teamKey;
        this.inning = teamInning;
    }

    @Override
    public long getTimeMillis() {
        String generatedId = "TotalScore" + teamKey + "_" + inning;

        return generatedId.hashCode();
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int getType() {
        // Type code 0, the same code that YetToBatPlayer returns.
        return 0;
    }
}
