/*
 * Value holder for one prize tier: an amount for the rank range startRank to endRank, a category
 * id, assured amount and image fields, and a bonus.
 */
package app.contest.ui;

public final class PrizeBreakup {
    public float amount;
    public int startRank;
    public int endRank;
    public float catId;
    public String assuredAmt;
    public float assuredImg;
    public float bonus;

    /**
     * bonus arrives as an int and is widened to float.
     */
    public PrizeBreakup(float amount, int startRank, int endRank, float catId, String assuredAmt, float assuredImg, int bonus) {
        this.amount = amount;
        this.startRank = startRank;
        this.endRank = endRank;
        this.catId = catId;
        this.assuredAmt = assuredAmt;
        this.assuredImg = assuredImg;
        this.bonus = bonus;
    }
}
