/*
 * Forwards a tap on a contest's join control to the given ActionCallback. A contest with cancelled
 * equal to 0 goes to onContestJoined with the view id, its identifiers, true and its couponWon
 * count. Any other cancelled value sends the whole ContestInfo to onDataLoaded, and a null
 * callback makes the tap do nothing.
 */
package app.contest.ui;

import android.view.View;

import app.prefs.ActionCallback;

public final class ContestJoinClickListener implements View.OnClickListener {
    public final ActionCallback listener;
    public final ContestInfo data;

    public ContestJoinClickListener(ActionCallback listener, ContestInfo data) {
        this.listener = listener;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        if (listener != null) {
            if (this.data.cancelled == 0) {
                String contestId = this.data.contestId;
                String categoryId = this.data.categoryId;
                String contestName = this.data.categoryName;
                int couponId = this.data.couponWon;
                this.listener.onContestJoined(view.getId(), contestId, categoryId, contestName, true, couponId, this.data.extraInfo, null, this.data);
            } else {
                this.listener.onDataLoaded(this.data);
            }
        }
    }
}
