/*
 * Closes the whole activity on click and sets no result of its own.
 */
package allteams.listeners;

import android.view.View;

import in.telnetec.fantasy.allteams.AllTeamsActivity;

/**
 * Listener that finishes the activity.
 */
public final class CloseClickListener implements View.OnClickListener {
    public final AllTeamsActivity activity;
    public CloseClickListener(final AllTeamsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // Any result already set on the activity is the one its caller receives.
        activity.finish();
    }
}
