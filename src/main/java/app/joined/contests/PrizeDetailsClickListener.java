package app.joined.contests;

import android.content.Context;
import android.view.View;

import app.contest.ui.ContestInfo;

/**
 * Tapping the prize area of a coupon contest shows the first coupon's description in a tooltip
 * above the prize info icon.
 */
public final class PrizeDetailsClickListener implements View.OnClickListener {
    public final JoinedContestViewHolder holder;
    public final ContestInfo data;
    public final Context context;

    public PrizeDetailsClickListener(JoinedContestViewHolder holder, ContestInfo data, Context context) {
        this.holder = holder;
        this.data = data;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        try {
            JoinedContestViewHolder.showBalloon(holder, data.coupons.get(0).description, holder.firstPrizeInfoView, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
