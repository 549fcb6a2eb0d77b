/*
 * Value holder for one user's settled result: identifiers, a numeric username field, rank and
 * prize strings, and a CouponWon.
 */
package app.contest.ui;

public final class SettledUserRank {

    public String uuid;
    public String teamId;
    public int username;
    public String rank;
    public CouponWon bonusWon;
    public String prize;

    /**
     * The constructor takes prize before bonusWon, the opposite of the field order.
     */
    public SettledUserRank(String uuid, String teamId, int username, String rank, String prize,CouponWon bonusWon) {
        this.uuid = uuid;
        this.teamId = teamId;
        this.username = username;
        this.rank = rank;
        this.bonusWon = bonusWon;
        this.prize = prize;
    }

    @Override
    public String toString() {
        return "SettledUserRank{" +
                "uuid='" + uuid + '\'' +
                ", username='" + teamId + '\'' +
                ", prize='" + rank + '\'' +
                ", rank=" + username +
                '}';
    }
}
