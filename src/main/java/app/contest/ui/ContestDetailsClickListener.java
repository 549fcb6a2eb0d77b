/*
 * Uses the same dispatch as the card listener but passes false as the fifth argument to
 * onContestJoined. The constructor sets listener to null and stores only the contest data. onClick
 * acts only when listener is non-null, and a non-zero cancelled value routes the whole contest to
 * onDataLoaded.
 */
package app.contest.ui;

import android.view.View;

import app.prefs.ActionCallback;

public final class ContestDetailsClickListener implements View.OnClickListener {
    public final ActionCallback listener;
    public final ContestInfo data;

    public ContestDetailsClickListener(ContestInfo data) {
        this.listener = null;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        if (listener != null) {
            if (this.data.cancelled == 0) {
                String contestId = this.data.contestId;
                String categoryId = this.data.categoryId;
                String categoryName = this.data.categoryName;
                int couponCount = this.data.couponWon;
                this.listener.onContestJoined(view.getId(), contestId, categoryId, categoryName, false, couponCount, this.data.extraInfo, null, this.data);
            } else {
                this.listener.onDataLoaded(this.data);
            }

        }
    }
}
