/*
 * Closes the activity's contest joining dialog on click. It expects contestJoiningDialog to have
 * been created before the click.
 */
package allteams.listeners;

import android.view.View;

import in.telnetec.fantasy.allteams.AllTeamsActivity;

public final class DismissClickListener implements View.OnClickListener{
    public final AllTeamsActivity activity;
    public DismissClickListener(final AllTeamsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.contestJoiningDialog.dismiss();
    }
}
