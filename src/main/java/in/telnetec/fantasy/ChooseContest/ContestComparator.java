/*
 * Orders Coupon objects so the best one sorts first: a larger maxDiscount wins, then a larger
 * depositCoupon, then a smaller minEligibleValue.
 */
package in.telnetec.fantasy.ChooseContest;

import java.util.Comparator;

import app.profile.Coupon;

public final class ContestComparator implements Comparator {
    @Override
    public final int compare(Object j1, Object j2) {
        Coupon c1 = (Coupon) j1;
        Coupon c2 = (Coupon) j2;
        if (c1.maxDiscount > c2.maxDiscount) {
            return -1;
        } else if (c1.maxDiscount < c2.maxDiscount) {
            return 1;
        } else {
            // A tie on all three fields returns 0. A smaller depositCoupon, or an equal one with a
            // larger minEligibleValue, falls through to return 1.
            if (c1.depositCoupon >= c2.depositCoupon) {
                if (c1.depositCoupon > c2.depositCoupon) {
                    return -1;
                } else if (c1.minEligibleValue < c2.minEligibleValue) {
                    return -1;
                } else if (!(c1.minEligibleValue > c2.minEligibleValue)) {
                    return 0;
                }
            }
            return 1;
        }
    }
}
