/*
 * Holds one team innings' extras total and breakdown as strings. The row id is hashed from the
 * team key and the innings number, so each team innings gets its own id.
 */
package app.scorecard;

import app.fantasy.FantasyItem;

public final class ExtrasItem implements FantasyItem {
    public int inning;
    public String extraRuns;
    public String extraTypes;
    public String teamKey;

    public ExtrasItem(String extraRuns, String extraTypes, String teamKey, int inning) {
        this.extraRuns = extraRuns;
        this.extraTypes = extraTypes;
        this.teamKey = teamKey;
        this.inning = inning;
    }

    @Override
    public long getTimeMillis() {
        String generatedId = "Extras_" + teamKey + "_" + inning;

        return generatedId.hashCode();
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int getType() {
        return 3;
    }
}
