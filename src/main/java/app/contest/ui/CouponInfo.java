package app.contest.ui;

/**
 * A contest's prize-pool coupon: its code, and the label shown in place of the winning amount.
 */
public final class CouponInfo {
    public String code;
    public CharSequence label;

    public CouponInfo(String code, CharSequence label) {
        this.code = code;
        this.label = label;
    }

    public CharSequence getLabel() {
        return label;
    }
}
