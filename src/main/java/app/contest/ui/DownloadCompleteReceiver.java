/*
 * Receives the download-complete broadcast for the match screen. It marks the activity as having a
 * file ready, relabels the open dialog's button to offer opening the file, and unregisters itself
 * so each registration fires once.
 */
package app.contest.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import in.telnetec.fantasy.Match.MatchActivity;
import in.telnetec.fantasy.R;

public final class DownloadCompleteReceiver extends BroadcastReceiver {
    public final MatchActivity activity;

    public DownloadCompleteReceiver(MatchActivity matchActivity) {
        this.activity = matchActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Setting this flag makes the next click on the download button open the saved PDF instead
        // of queuing another download.
        this.activity.isDownloadPending = true;
        Dialog dialog = this.activity.downloadDialog;
        if (dialog != null && dialog.isShowing()) {
            ((TextView) this.activity.downloadDialog.findViewById(R.id.element_team_download_dialog_button_selected)).setText("Open All Teams");
        }
        // Each request registers a new instance, so removing it here stops later broadcasts from
        // repeating this update.
        this.activity.unregisterReceiver(this);
    }
}
