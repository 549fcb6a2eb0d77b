/*
 * Data for the discount-points row bound by BonusViewHolder; bonusPer is shown as text and coupon
 * may be null.
 */
package app.contest;

import app.profile.Coupon;

public final class DiscountBonus {
    public String bonusPer;
    /**
     * Both flags default to true, so a no-arg instance binds as applied.
     */
    public boolean isBonusApplied = true;
    public boolean isEnoughBonusAvailable = true;
    public Coupon coupon;

    public DiscountBonus() {
    }

    public DiscountBonus(String bonusPer, boolean isBonusApplied, boolean isEnoughBonusAvailable, Coupon coupon) {
        this.bonusPer = bonusPer;
        this.isBonusApplied = isBonusApplied;
        this.isEnoughBonusAvailable = isEnoughBonusAvailable;
        this.coupon = coupon;
    }
}
