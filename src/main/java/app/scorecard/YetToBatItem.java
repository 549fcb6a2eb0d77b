/*
 * Groups the players of one team innings who have not yet batted into a single row of type 4,
 * keyed by team key and innings.
 */
package app.scorecard;

import app.fantasy.FantasyItem;

import java.util.ArrayList;

public final class YetToBatItem implements FantasyItem {

    public ArrayList<YetToBatPlayer> players;
    public String teamKey;
    public int inning;

    public YetToBatItem(ArrayList<YetToBatPlayer> yetToBatArrayList, String teamFkey, int inning) {
        // The list reference is stored as given, so later changes the caller makes to it show
        // through here.
        this.players = yetToBatArrayList;
        this.teamKey = teamFkey;
        this.inning = inning;
    }

    @Override
    public long getTimeMillis() {
        String generatedId = "YETTOBAT" + teamKey + "_" + inning;

        return generatedId.hashCode();
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int getType() {
        return 4;
    }
}
