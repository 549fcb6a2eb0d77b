/*
 * Value holder for one team's leaderboard entry. currentRank and currentBonus start at 0 and are
 * not set by the constructor, and the teamPoints field holds a CouponWon.
 */
package app.contest.ui;

public final class TeamEntry {
    public String teamId;
    public String username;
    public CouponWon teamPoints;
    public String prizeWon;
    public float rank;
    public int bonusWon;
    public int currentRank = 0;

    public int currentBonus = 0;

    public TeamEntry(String teamId, String username, String prizeWon, int bonusWon, float rank, CouponWon teamPoints) {
        this.teamId = teamId;
        this.username = username;
        this.bonusWon = bonusWon;
        this.rank = rank;
        this.teamPoints = teamPoints;
        this.prizeWon = prizeWon;
    }
}
