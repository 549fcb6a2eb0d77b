/*
 * Mutable holder whose constructor fills the nine match, team and series fields; the tapped
 * contest's three fields are assigned separately afterwards.
 */
package contestmeta;

/**
 * The next match ("nm" of the user-contests responses) in which a contest can be joined again:
 * its match, teams and series, and the contest (its fcb id, entry fee and category) that was tapped.
 */
public final class ContestMeta {
    public String matchKey, team1Key, team2Key, ocUrl, startTime, ftid, matchNo, seriesType, seriesKey;
    /**
     * Empty rather than null, so they can be compared or concatenated before anything sets them.
     */
    public String fcbId = "", entryFee = "", category = "";

    public ContestMeta(String matchKey, String team1Key, String team2Key, String ocUrl, String startTime,
                       String ftid, String matchNo, String seriesType, String seriesKey) {
        this.matchKey = matchKey;
        this.team1Key = team1Key;
        this.team2Key = team2Key;
        this.ocUrl = ocUrl;
        this.startTime = startTime;
        this.ftid = ftid;
        this.matchNo = matchNo;
        this.seriesType = seriesType;
        this.seriesKey = seriesKey;
    }
}
