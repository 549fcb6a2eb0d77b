/*
 * Value holder for one match row, filled entirely by the constructor. Every field except ocUrl is
 * kept as a String exactly as given. As a FantasyItem it reports type 0, an empty title and time
 * 0, so none of the match fields feed those getters.
 */
package app.home;

import app.fantasy.FantasyItem;

public final class MatchItem implements FantasyItem {
    public int ocUrl;
    public String matchDate;
    public String isReady;
    public String matchNumber;
    public String matchId;
    public String team1Key;
    public String team2Key;
    public String matchType;
    public String seriesType;
    public String lineupsOut;
    public String isFree;
    public String matchFormat;
    public String seriesKey;
    public String poolAmount;
    /**
     * Stored unparsed; getTimeMillis does not read it and returns 0.
     */
    public String timeStamp;

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public long getTimeMillis() {
        return 0;
    }

    /**
     * Parameter order differs from field order: matchFormat comes first and ocUrl is second to
     * last. Since most parameters are Strings, a swapped argument still compiles, so callers must
     * match positions carefully.
     */
    public MatchItem(final String matchFormat, final String matchId, final String seriesKey, final String team1Key, final String team2Key, final String matchType, final String timeStamp, final String matchNumber, final String matchDate, final String isReady, final String seriesType, final String lineupsOut, final String poolAmount, final int ocUrl, final String isFree) {
        this.matchFormat = matchFormat;
        this.matchId = matchId;
        this.seriesKey = seriesKey;
        this.team1Key = team1Key;
        this.team2Key = team2Key;
        this.matchType = matchType;
        this.timeStamp = timeStamp;
        this.matchNumber = matchNumber;
        this.matchDate = matchDate;
        this.isReady = isReady;
        this.seriesType = seriesType;
        this.lineupsOut = lineupsOut;
        this.poolAmount = poolAmount;
        this.ocUrl = ocUrl;
        this.isFree = isFree;
    }
}
