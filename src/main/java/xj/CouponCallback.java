package xj;

/**
 * The host of the coupon list (AllCouponsActivity). Coupon rows keep it and their click handler
 * casts it back to the activity to hand over the chosen coupon.
 */
public interface CouponCallback {
}
