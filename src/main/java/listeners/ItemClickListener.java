/*
 * Click handler built for each row from the holder, team entry, category name and mode. On click
 * it calls the holder's listener with the parent layout id, the entry's uuid and tid, the entry
 * itself, and fixed values for the remaining arguments.
 */
package listeners;

import android.view.View;

import app.contest.NotLiveItemViewHolder;
import app.contest.TeamEntry;

/**
 * A tap on a leaderboard row before the match is live: hands the row's team to the holder's
 * callback, as the live rows do, with the category name and the given view mode.
 */
public final class ItemClickListener implements View.OnClickListener {
    private final NotLiveItemViewHolder holder;
    private final TeamEntry entry;
    private final String categoryName;
    private final int mode;

    public ItemClickListener(NotLiveItemViewHolder holder, TeamEntry entry, String categoryName, int mode) {
        this.holder = holder;
        this.entry = entry;
        this.categoryName = categoryName;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, not at construction, so a listener set later still
        // receives the tap. With none set, the tap is ignored.
        if (holder.listener != null) {
            holder.listener.onContestJoined(holder.parentLayout.getId(), entry.uuid, "", categoryName, false, mode, entry.tid, entry, null);
        }
    }
}
