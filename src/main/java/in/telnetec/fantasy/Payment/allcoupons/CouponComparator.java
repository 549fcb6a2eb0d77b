/*
 * Orders coupon rows in the offers list by three numeric Coupon fields, comparing them in turn
 * until one differs.
 */
package in.telnetec.fantasy.Payment.allcoupons;

import app.profile.Coupon;

import java.util.Comparator;

//Orders by maxDiscount ascending, then discountValue, then minEligibleValue descending
public class CouponComparator implements Comparator {
    /**
     * Both arguments are cast to Coupon, so any other item type throws ClassCastException.
     * Example: maxDiscount 50 against 100 gives -1, so the 50 coupon sorts first. With equal
     * maxDiscount, discountValue 10 against 20 gives -11, and only the sign matters to sorting.
     * With both of those equal, minEligibleValue 500 against 200 gives -1, so the 500 coupon comes
     * first.
     */
    public int compare(Object o1, Object o2)
    {
        Coupon coupon1 = (Coupon)o1;
        Coupon coupon2 = (Coupon)o2;

        if (coupon1.maxDiscount > coupon2.maxDiscount)
            return 1;
        else if (coupon1.maxDiscount < coupon2.maxDiscount)
            return -1;
        else if (coupon1.discountValue < coupon2.discountValue)
            return -11;
        else if (coupon1.discountValue > coupon2.discountValue)
            return 1;
        else if (coupon1.minEligibleValue > coupon2.minEligibleValue)
            return -1;
        else if (coupon1.minEligibleValue < coupon2.minEligibleValue)
            return 1;
        else
            return 0;
    }
}
