/*
 * Holds one playing-eleven line of player name, average and strike rate, grouped by a type string.
 * It shows as view type 20 unless viewType is reassigned.
 */
package app.scorecard;

import app.fantasy.FantasyItem;

public final class PlayingXiItem implements FantasyItem {

    public String type;
    public String playerName;
    public String average;
    public String strikeRate;
    public String playerKey;
    public int viewType = 20;


    public PlayingXiItem(final String type, final String playerName, final String average, final String strikeRate, final String playerKey) {

        this.type = type;
        this.playerName = playerName;
        this.average = average;
        this.strikeRate = strikeRate;
        this.playerKey = playerKey;
    }



    @Override
    public long getTimeMillis() {
        // The id uses only the type and the player name, so two players with the same name under
        // one type share an id.
        return ("PlayingXi"+this.type+"_"+this.playerName).hashCode();
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int getType() {
            return viewType;

    }
}
