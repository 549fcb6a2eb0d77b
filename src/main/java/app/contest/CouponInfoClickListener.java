/*
 * Click handler for a prize-chart coupon row. It logs an analytics event when the application
 * object is MyApplication, then asks the holder to show the coupon's description in a tooltip.
 */
package app.contest;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.helper.AnalyticsLogger;
import in.telnetec.fantasy.MyApplication;

public final class CouponInfoClickListener implements View.OnClickListener {

    public final PrizeChartViewHolder outer;
    public final Context context;
    public final PrizeRankItem data;

    public CouponInfoClickListener(final PrizeChartViewHolder outer, final Context context, final PrizeRankItem data) {
        this.outer = outer;
        this.context = context;
        this.data = data;
    }

    @Override
    public void onClick(final View v) {
        if (context.getApplicationContext() != null) {
            if (context.getApplicationContext() instanceof MyApplication) {
                Bundle bundle = AnalyticsLogger.bundleOf("from", "contest details rank");
                ((MyApplication) context.getApplicationContext()).logAnalyticsEvent("coupon_info_click", bundle);
            }
        }
        // The tooltip is shown even when logging is skipped.
        outer.showBalloon(context, data.coupon);
    }
}
