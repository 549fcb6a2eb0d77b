package app.contest.ui;

/**
 * A contest's prize-pool coupon: its code, and the label shown in place of the winning amount.
 */
public final class CouponInfo {
    public String code;
    public String label;

    public CouponInfo(String code, String label) {
        this.code = code;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
