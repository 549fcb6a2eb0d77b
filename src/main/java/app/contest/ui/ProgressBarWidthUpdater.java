/*
 * Runnable that sets the joined-spots bar in a ContestViewHolder to a pixel width taken from the
 * contest's joined and total spot counts, measured against separatorView's width. It must run
 * after layout, because getMeasuredWidth returns 0 before measurement.
 */
package app.contest.ui;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Objects;

public final class ProgressBarWidthUpdater implements Runnable {
    public final ContestViewHolder holder;
    public final ContestInfo data;

    public ProgressBarWidthUpdater(ContestViewHolder holder, ContestInfo data) {
        this.holder = holder;
        this.data = data;
    }

    @Override
    public final void run() {
        int progressWidth;
        // With fcbId 0 the width is linear, and the multiplication happens before the integer
        // division. For example, a 300 px width with 45 of 100 spots joined gives 135 px. The
        // counts are parsed from strings, so non-numeric text throws NumberFormatException and a
        // totalSpots of 0 throws ArithmeticException.
        if(data.fcbId == 0) {
            progressWidth = (int) (holder.separatorView.getMeasuredWidth() * (Integer.parseInt(data.usersJoined)) / Integer.parseInt(data.totalSpots));
        }
        else {
            int viewWidth = holder.separatorView.getMeasuredWidth();

            int usersJoined = Integer.parseInt(data.usersJoined);
            int totalSpots = Integer.parseInt(data.totalSpots);

            ContestViewHolder contestViewHolder = this.holder;
            Objects.requireNonNull(contestViewHolder);

            float percentage = (usersJoined / (totalSpots * 1f)) * 100f;

            // Piecewise scale: up to 20% fills 40% of the bar, 20-60% the next 40%, the rest the remainder
            if (percentage <= 20) {
                progressWidth = (int)((percentage / 20) * ((int) Math.ceil(viewWidth * 0.40)));
            } else if (percentage <= 60) {
                // For a viewWidth of 300, 10% gives 0.5 × 120 = 60 px, and 50% gives 120 + (30/40)
                // × 120 = 210 px. In the last band, 80% gives 240 + (20/40) × 60 = 270 px.
                progressWidth = ((int) Math.ceil(viewWidth * 0.40)) + (int) (((percentage - 20) / 40) * ((int) Math.ceil(viewWidth * 0.40)));
            } else {
                progressWidth = ((int) Math.ceil(viewWidth * 0.80)) + (int) (((percentage - 60) / 40f) * (viewWidth - ((int) Math.ceil(viewWidth * 0.80))));
            }
        }

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.joinedSpotsProgress.getLayoutParams();
        layoutParams.width = progressWidth;
        holder.joinedSpotsProgress.setLayoutParams(layoutParams);
    }
}
