/*
 * Click handler that reports a category tap through the row holder's callback.
 */
package app.contest;

import android.view.View;

import in.telnetec.fantasy.R;

public final class OnCategoryClickListener implements View.OnClickListener {

    public final MyTeamViewHolder outer;
    public final ScoreSummary data;
    public final String categoryName;

    public OnCategoryClickListener(final MyTeamViewHolder outer, final ScoreSummary data, final String categoryName) {
        this.outer = outer;
        this.data = data;
        this.categoryName = categoryName;
    }

    @Override
    public void onClick(final View v) {
        // Skipped when no callback is set. Otherwise only the leaderboard item id and categoryName
        // carry data, and the other arguments are empty, false, 0 or null.
        if (outer.contestListener != null)
            outer.contestListener.onContestJoined(R.id.leaderboard_item_parent, null, "", categoryName, false, 0, null, null, null);
    }
}
