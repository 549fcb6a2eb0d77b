/*
 * Forwards a tap on a contest card to an ActionCallback, choosing between onContestJoined and
 * onDataLoaded by the contest's cancelled flag. The constructor stores only the contest data and
 * sets listener to null, and onClick acts only when listener is non-null.
 */
package app.contest.ui;

import android.view.View;

import app.prefs.ActionCallback;

public final class ContestCardClickListener implements View.OnClickListener {
    public final ActionCallback listener;
    public final ContestInfo data;

    public ContestCardClickListener(ContestInfo data) {
        this.listener = null;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        if (listener != null) {
            if (this.data.cancelled == 0) {
                int viewId = view.getId();
                String contestId = this.data.contestId;
                String categoryId = this.data.categoryId;
                String categoryName = this.data.categoryName;
                int couponCount = this.data.couponWon;
                // Passes true as the fifth argument, where the details and share listeners pass
                // false.
                this.listener.onContestJoined(viewId, contestId, categoryId, categoryName, true, couponCount, this.data.extraInfo, null, this.data);
            } else {
                this.listener.onDataLoaded(this.data);
            }
        }
    }
}
