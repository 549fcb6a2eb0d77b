/*
 * One coupon card for PrizeChartViewHolder: rank is the coupon's start rank, couponCardNumber is
 * its 1-based place and total is the card count.
 */
package app.contest;

import app.fantasy.Coupon;

public final class PrizeRankItem {
    public int rank;
    public Coupon coupon;
    public int total;
    public int couponCardNumber;

    public PrizeRankItem(int rank, Coupon coupon, int total, int couponCardNumber) {
        this.rank = rank;
        this.coupon = coupon;
        this.total = total;
        this.couponCardNumber = couponCardNumber;
    }
}
