/*
 * Renders one coupon prize card of the contest prize chart. bindPrizeRow writes the rank range and
 * coupon code, picks the card shape from the item's position, and sets a CouponInfoClickListener.
 * That listener calls back showBalloon, which shows the coupon description in a tooltip over the
 * info view.
 */
package app.contest;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.skydoves.balloon.Balloon;

import app.fantasy.Coupon;
import app.helper.AnalyticsLogger;
import app.util.TextBuilder;
import in.telnetec.fantasy.R;

public final class PrizeChartViewHolder extends RecyclerView.ViewHolder {

    public View prizeCouponsParent, separator, couponInfo;
    public TextView rankText, couponNameText;

    public PrizeChartViewHolder(View itemView) {
        super(itemView);
        prizeCouponsParent = itemView.findViewById(R.id.prize_chart_coupons_small_parent);
        separator = itemView.findViewById(R.id.separator);
        rankText = itemView.findViewById(R.id.contest_detail_prize_chart_ranks);
        couponNameText = itemView.findViewById(R.id.coupon_view_name);
        couponInfo = itemView.findViewById(R.id.coupon_info);
    }

    public void bindPrizeRow(PrizeRankItem data, Context mContext) {
        // A range such as startRank 2, endRank 5 passes the prefix "Rank 2-" and 5 to setRankText;
        // equal ranks pass "Rank " and the start rank.
        if (data.coupon.startRank < data.coupon.endRank) {
            AnalyticsLogger.setRankText(TextBuilder.start("Rank ").append(data.coupon.startRank).append("-"), data.coupon.endRank, rankText);
        } else {
            AnalyticsLogger.setRankText(TextBuilder.start("Rank "), data.coupon.startRank, rankText);
        }
        couponNameText.setText(data.coupon.code);
        // rank holds the coupon's startRank, so the first-card check expects the first coupon to
        // start at rank 1. For example, start ranks 1, 2 and 6 with total 3 give a top-rounded, a
        // flat and a bottom-rounded card.
        if (data.rank == 1) {
            // A single card is rounded on all sides and needs no separator.
            if (data.total == 1) {
                prizeCouponsParent.setBackground(mContext.getResources().getDrawable(R.drawable.full_rounded_7sdp_fantasy_secondary_fg, mContext.getTheme()));
                separator.setVisibility(View.GONE);
            } else {
                prizeCouponsParent.setBackground(mContext.getResources().getDrawable(R.drawable.top_rounded_secondary_fg_7sdp, mContext.getTheme()));
                separator.setVisibility(View.VISIBLE);
            }
        } else if (data.couponCardNumber == data.total) {
            prizeCouponsParent.setBackground(mContext.getResources().getDrawable(R.drawable.bottom_rounded_secondary_fg_5sdp, mContext.getTheme()));
            separator.setVisibility(View.VISIBLE);
        } else {
            // Clears a rounded drawable left from an earlier bind of this recycled holder before
            // the plain theme color is applied.
            prizeCouponsParent.setBackground(null);
            TypedValue typedValue = new TypedValue();
            mContext.getTheme().resolveAttribute(R.attr.ce_primary_fg, typedValue, true);
            prizeCouponsParent.setBackgroundColor(typedValue.data);
            separator.setVisibility(View.VISIBLE);
        }
        // A new listener is set on each bind, so taps use the data last bound.
        prizeCouponsParent.setOnClickListener(new CouponInfoClickListener(this, mContext, data));

    }

    /**
     * Package-private and reached through CouponInfoClickListener. The context must be a
     * LifecycleOwner or the cast below throws.
     */
    void showBalloon(Context context, Coupon coupon) {

        TypedValue typedValue = new TypedValue();
        TypedValue typedValue2 = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.typo, typedValue, true);
        context.getTheme().resolveAttribute(R.attr.tool_tip_bg, typedValue2, true);
        Balloon.Builder builder = new Balloon.Builder(context);
        builder.setArrowSize(10);
        builder.setArrowPositionRules(com.skydoves.balloon.ArrowPositionRules.ALIGN_ANCHOR);
        builder.setWidth(Integer.MIN_VALUE);
        builder.setPaddingLeft(8);
        builder.setPaddingTop(6);
        builder.setPaddingRight(8);
        builder.setPaddingBottom(6);
        builder.setMarginRight(10);
        builder.setTextSize(15.0f);
        builder.setCornerRadius(8f);
        builder.setAlpha(0.9f);
        builder.setArrowOrientation(com.skydoves.balloon.ArrowOrientation.TOP);
        builder.setDismissWhenTouchOutside(true);
        builder.setAutoDismissDuration(5000L);
        builder.setText(coupon.description);
        builder.setTextColor(typedValue.data);
        builder.setBackgroundColor(typedValue2.data);
        builder.setBalloonAnimation(com.skydoves.balloon.BalloonAnimation.FADE);
        builder.setLifecycleOwner((androidx.lifecycle.LifecycleOwner) context);
        Balloon balloon = builder.build();
        // Anchored to couponInfo, not to the tapped parent view.
        balloon.showAlignTop(couponInfo);
    }
}
