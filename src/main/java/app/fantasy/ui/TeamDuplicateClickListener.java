/*
 * Click handler that passes a fixed list position to the duplicate callback.
 */
package app.fantasy.ui;

import android.view.View;

import teamlist.AllTeamsAdapter;

/**
 * Triggers the duplicate callback for the team at the given position.
 */
public final class TeamDuplicateClickListener implements View.OnClickListener {

    public final AllTeamsAdapter.TeamDuplicateListener duplicateListener;
    /**
     * Captured when the listener is built, so the callback gets this value even if the list has
     * shifted since binding.
     */
    public final int position;

    public TeamDuplicateClickListener(AllTeamsAdapter.TeamDuplicateListener duplicateListener, int position) {
        this.duplicateListener = duplicateListener;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        duplicateListener.onDuplicate(position);
    }
}
