/*
 * Orders coupon items for display: the larger maxDiscount first, then the larger depositCoupon,
 * then the smaller minEligibleValue.
 */
package in.telnetec.fantasy.Payment;

import app.fantasy.FantasyItem;
import app.profile.Coupon;

import java.util.Comparator;

public final class ItemComparator implements Comparator {

    @Override
    public final int compare(Object itemModel, Object t1) {
        FantasyItem i1 = (FantasyItem) itemModel;
        FantasyItem i2 = (FantasyItem) t1;
        // Any item that is not a Coupon throws ClassCastException. For example, with maxDiscount
        // 50 on both coupons and depositCoupon 1 against 0, the first coupon sorts ahead and
        // compare returns -1.
        Coupon c1 = (Coupon) i1;
        Coupon c2 = (Coupon) i2;
        // Higher maxDiscount first, then higher depositCoupon, then lower minEligibleValue
        return c1.maxDiscount > c2.maxDiscount ? -1 : (
                c1.maxDiscount < c2.maxDiscount
                        ? 1 : c1.depositCoupon > c2.depositCoupon ? -1 : c1.depositCoupon < c2.depositCoupon ? 1
                        : c1.minEligibleValue < c2.minEligibleValue ? -1 : c1.minEligibleValue > c2.minEligibleValue ? 1 : 0);
    }
}
