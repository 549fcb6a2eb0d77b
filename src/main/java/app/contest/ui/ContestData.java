/*
 * An immutable record of the match and contest values an invite needs: the match key, each team's
 * flag and short name, and the contest's cat, fcbId, fee and prize amount. The constructor sets
 * every value once and each getter returns its field.
 */
package app.contest.ui;

/**
 * The "players joined / invite friends" row of the contest details list: the match and contest
 * that an invite names, as InviteFriendsClickListener shares them.
 */
public final class ContestData {
    /**
     * All final: a changed contest needs a new ContestData object.
     */
    private final String matchKey, team1Flag, team2Flag, team1ShortName, team2ShortName, cat, fcbId, fee, prizeAmount;

    /**
     * Values are stored as given, with no checks, so any of them may be null.
     */
    public ContestData(String matchKey, String team1Flag, String team2Flag, String team1ShortName, String team2ShortName,
                       String cat, String fcbId, String fee, String prizeAmount) {
        this.matchKey = matchKey;
        this.team1Flag = team1Flag;
        this.team2Flag = team2Flag;
        this.team1ShortName = team1ShortName;
        this.team2ShortName = team2ShortName;
        this.cat = cat;
        this.fcbId = fcbId;
        this.fee = fee;
        this.prizeAmount = prizeAmount;
    }

    public String getMatchKey() {
        return matchKey;
    }

    public String getTeam1Flag() {
        return team1Flag;
    }

    public String getTeam2Flag() {
        return team2Flag;
    }

    public String getTeam1ShortName() {
        return team1ShortName;
    }

    public String getTeam2ShortName() {
        return team2ShortName;
    }

    public String getCat() {
        return cat;
    }

    public String getFcbId() {
        return fcbId;
    }

    public String getFee() {
        return fee;
    }

    public String getPrizeAmount() {
        return prizeAmount;
    }
}
