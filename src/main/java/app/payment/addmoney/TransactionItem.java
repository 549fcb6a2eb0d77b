/*
 * Plain data record for one wallet transaction, filled entirely by its constructor, read field by
 * field by TransactionHistoryAdapter and copied into a TransactionDetail on tap.
 */
package app.payment.addmoney;

public final class TransactionItem {
    /**
     * Kept as text and parsed on each bind; the adapter's category rules decide whether it is
     * shown alone or combined with credit, amountCredit or couponId.
     */
    public String amount;

    public String status;
    public float credit;
    public String bonusText;
    public String team1Name, team2Name;
    public float amountCredit;
    public float couponValue;
    public int couponId;

    public String transactionRef;
    public String txnId, displayAmount, prizePool, gstPercent, discountPoints, contestSize;

    /**
     * Milliseconds since the epoch, as passed to new Date(long).
     */
    public long timestamp;

    public int category, subType, contestId, matchId;

    public String entryFee;

    /**
     * Whole values print without decimals and others with two: 25.0 gives "25" and 12.5 gives
     * "12.50". The minimum width of 2 pads single digits with a leading space, as in " 5".
     */
    public final String formatCredit() {
        return String.format(credit % 1 == 0 ? "%2.0f" : "%2.2f", credit);
    }

    /**
     * Parameter order differs from field order: displayAmount follows amount, and GSTPercent is
     * stored in gstPercent.
     */
    public TransactionItem(String txnId, String transactionRef, String amount, String displayAmount, int category, int subType, long timestamp, float credit, String status, String bonusText,
                           float amountCredit, String team1Name, String team2Name, int contestId, int matchId, String entryFee, float couponValue, int couponId, String GSTPercent, String discountPoints,
                           String prizePool, String contestSize) {
        this.txnId = txnId;
        this.transactionRef = transactionRef;
        this.amount = amount;
        this.displayAmount = displayAmount;
        this.category = category;
        this.subType = subType;
        this.timestamp = timestamp;
        this.credit = credit;
        this.status = status;
        this.bonusText = bonusText;
        this.amountCredit = amountCredit;
        this.team1Name = team1Name;
        this.team2Name = team2Name;
        this.contestId = contestId;
        this.matchId = matchId;
        this.entryFee = entryFee;
        this.couponValue = couponValue;
        this.couponId = couponId;
        this.gstPercent = GSTPercent;
        this.discountPoints = discountPoints;
        this.prizePool = prizePool;
        this.contestSize = contestSize;
    }
}
