/*
 * Plain data for one team row of a contest leaderboard, filled through the constructor and read by
 * other code.
 */
package app.contest;

import app.contest.ui.CouponWon;

public final class TeamEntry {

    public String uuid;
    public String playerName;
    public String points;
    public String prize;
    public String rank;
    public String tid;
    public CouponWon couponWon;
    public String maxPoints;
    public String currPos;
    public int settledRank;
    public boolean timeAgo;
    /**
     * Not set by the constructor: the captain flags start false and valid starts at 0.
     */
    public boolean isCaptainSet = false;
    public boolean isViceCaptainSet = false;
    public int imageUri;
    public int color;
    public int valid;
    public String bonusWon;


    /**
     * Parameters are not in field order (bonusWon comes fifth), so check positions when calling.
     */
    public TeamEntry(String uuid, String playerName, String points, String prize, String bonusWon, int settledRank, String rank,
                     String tid, CouponWon couponWon, String maxPoints, int imageUri, int color, boolean timeAgo, String currPos) {
        this.uuid = uuid;
        this.playerName = playerName;
        this.points = points;
        this.prize = prize;
        this.rank = rank;
        this.tid = tid;
        this.couponWon = couponWon;
        this.maxPoints = maxPoints;
        this.settledRank = settledRank;
        this.timeAgo = timeAgo;
        this.imageUri = imageUri;
        this.color = color;
        this.currPos = currPos;
        this.bonusWon = bonusWon;
    }

    /**
     * A null prize reads as "0".
     */
    public String getPrize() {
        return prize == null ? "0" : prize;
    }
}
