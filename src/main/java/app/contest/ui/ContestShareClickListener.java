/*
 * Forwards a tap to the given ActionCallback the same way the join listener does, except that
 * onContestJoined receives false as its fifth argument. With a null callback the tap is ignored,
 * and a contest whose cancelled value is not 0 is handed whole to onDataLoaded.
 */
package app.contest.ui;

import android.view.View;

import app.prefs.ActionCallback;

public final class ContestShareClickListener implements View.OnClickListener {
    public final ActionCallback listener;
    public final ContestInfo data;

    public ContestShareClickListener(ActionCallback listener, ContestInfo data) {
        this.listener = listener;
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
