/*
 * Passes clicks on a team row to the callback stored on the MyTeamViewHolder, sending the view id
 * to onItemRemoved. The callback is read at click time, not at construction.
 */
package app.contest.ui;

import android.view.View;

import app.prefs.ActionCallback;

public final class TeamClickListener implements View.OnClickListener {
    public final MyTeamViewHolder holder;

    public TeamClickListener(MyTeamViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        ActionCallback callback = this.holder.clickListener;
        callback.onItemRemoved(view.getId());
    }
}
