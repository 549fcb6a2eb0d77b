/*
 * Plain data holder for a coupon: an id, a code, a description and a start and end rank, with a
 * toString that prints the fields in a fixed text layout.
 */
package app.fantasy;

import app.text.AnalyticsLogger;
import app.util.TextBuilder;

public final class Coupon {
    public String couponId;
    public String code;
    public String description;

    public int startRank;
    public int endRank;
    public Coupon(String id, String code, String description, int startRank, int endRank){
        this.couponId = (id);
        this.code = (code);
        this.description = (description);
        this.startRank = (startRank);
        this.endRank = (endRank);
    }
    @Override
    public final String toString() {
        // Produces text shaped like Coupon{id='X', code='Y', description='Z', startRank=1,
        // endRank=5, startDate=0, endDate=0}. Each AnalyticsLogger.append call is given the field
        // value, a closing quote and the label that follows.
        StringBuilder builder = TextBuilder.newBuilder("Coupon{id='");
        AnalyticsLogger.append(builder, couponId, '\'', ", code='");
        AnalyticsLogger.append(builder, code, '\'', ", description='");
        AnalyticsLogger.append(builder, description, '\'', ", startRank=");
        builder.append(startRank);
        builder.append(", endRank=");
        builder.append(endRank);
        builder.append(", startDate=");
        builder.append(0L);
        builder.append(", endDate=");
        builder.append(0L);
        builder.append('}');
        return builder.toString();
    }

}
