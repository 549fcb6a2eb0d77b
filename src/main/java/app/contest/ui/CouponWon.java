/*
 * Reads a coupon's id, code and description from a JSON object, using 0 or an empty string for any
 * missing key.
 */
package app.contest.ui;

import org.json.JSONObject;

public final class CouponWon {

    public int couponId;
    public String code;
    public String description;

    public CouponWon(JSONObject couponsWon) {
        // If a present key holds the wrong type, its getter throws. After the stack trace is
        // printed, the remaining fields stay at their Java defaults of 0 or null.
        try {
            couponId = couponsWon.has("id") ? couponsWon.getInt("id") : 0;
            code = couponsWon.has("code") ? couponsWon.getString("code") : "";
            description = couponsWon.has("description") ? couponsWon.getString("description") : "";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return "CouponWon{" +
                "id=" + couponId +
                ", code='" + code + '\'' +
                ", description='" + description + '\'' +
                '}';
    }

    public String getCode() {
        return this.code;
    }
}
