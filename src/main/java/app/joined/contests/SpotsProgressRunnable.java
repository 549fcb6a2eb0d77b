package app.joined.contests;

import android.view.ViewGroup;

import app.contest.ui.ContestInfo;

/**
 * Sizes the filled spots bar once its background has been measured: a linear share of the
 * background's width, or with fcbId (the contest's progress-bar type) set, the same piecewise
 * scale as the contest lobby (the first 20% filled takes 40% of the bar, up to 60% the next 40%).
 */
public final class SpotsProgressRunnable implements Runnable {
    public final JoinedContestViewHolder holder;
    public final ContestInfo data;

    public SpotsProgressRunnable(JoinedContestViewHolder holder, ContestInfo data) {
        this.holder = holder;
        this.data = data;
    }

    @Override
    public final void run() {
        try {
            int viewWidth = holder.spotsProgressBackground.getMeasuredWidth();
            int usersJoined = Integer.parseInt(data.usersJoined);
            int totalSpots = Integer.parseInt(data.totalSpots);
            int progressWidth;
            if (data.fcbId == 0) {
                progressWidth = viewWidth * usersJoined / totalSpots;
            } else {
                float percentage = usersJoined * 100f / totalSpots;
                int firstPart = (int) Math.ceil(viewWidth * 0.40);
                if (percentage <= 20) {
                    progressWidth = (int) (percentage / 20 * firstPart);
                } else if (percentage <= 60) {
                    progressWidth = firstPart + (int) ((percentage - 20) / 40 * firstPart);
                } else {
                    int upTo60 = (int) Math.ceil(viewWidth * 0.80);
                    progressWidth = upTo60 + (int) ((percentage - 60) / 40f * (viewWidth - upTo60));
                }
            }
            ViewGroup.LayoutParams layoutParams = holder.spotsProgressLayout.getLayoutParams();
            layoutParams.width = progressWidth;
            holder.spotsProgressLayout.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
