package app.fantasy.ui;

import android.view.View;

import teamlist.AllTeamsAdapter;

/**
 * Triggers the edit callback for the team at the given position.
 */
public final class TeamEditClickListener implements View.OnClickListener {

    public final AllTeamsAdapter.TeamEditListener editListener;
    /**
     * Position is captured at construction; rebuild the listener on each bind.
     */
    public final int position;

    public TeamEditClickListener(AllTeamsAdapter.TeamEditListener editListener, int position) {
        this.editListener = editListener;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        editListener.onEdit(position);
    }
}
