/*
 * Click handler that sends a fixed list position to the preview callback.
 */
package app.fantasy.ui;

import android.view.View;

import teamlist.AllTeamsAdapter;

/**
 * Triggers the preview callback for the team at the given position.
 */
public final class TeamPreviewClickListener implements View.OnClickListener {

    public final AllTeamsAdapter.TeamPreviewListener previewListener;
    /**
     * Set at construction and never updated, so a card bound to another position needs a new
     * listener to report it.
     */
    public final int position;

    public TeamPreviewClickListener(AllTeamsAdapter.TeamPreviewListener previewListener, int position) {
        this.previewListener = previewListener;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        previewListener.onPreview(position);
    }
}
