/*
 * Click handler for the download-all-teams button, which works in two phases keyed on the
 * activity's isDownloadPending flag. When no file is ready, it deletes any old copy of the PDF and
 * queues a DownloadManager request for the URL in lastExtraComment. The file goes to the app's
 * external downloads folder. It then registers a DownloadCompleteReceiver and shows a progress
 * label. Once that receiver has set the flag, the next click clears it, closes the dialog and
 * opens the PDF in a chooser through a FileProvider URI.
 */
package app.contest.ui;

import android.content.Context;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import in.telnetec.fantasy.Match.MatchActivity;
import in.telnetec.fantasy.R;
import paths.PathUtil;

import java.io.File;
import java.util.Objects;

public final class DownloadTeamsClickListener implements View.OnClickListener {
    public final MatchActivity activity;

    public DownloadTeamsClickListener(MatchActivity matchActivity) {
        this.activity = matchActivity;
    }

    @Override
    public final void onClick(View view) {
        // Second phase. The flag is cleared first, so the click after this one starts a fresh
        // download.
        if (this.activity.isDownloadPending) {
            this.activity.isDownloadPending = false;
            Dialog dialog = this.activity.downloadDialog;
            if (dialog != null && dialog.isShowing()) {
                this.activity.downloadDialog.dismiss();
                Objects.requireNonNull(this.activity);
                try {
                    // The path is built from pendingTitle plus _All_Teams.pdf under the external
                    // downloads folder; a title of Final gives .../Final_All_Teams.pdf.
                    File file = new File(this.activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/" + new File(this.activity.pendingTitle + "_All_Teams.pdf"));
                    Intent intent = new Intent("android.intent.action.VIEW");
                    // The content URI comes from the provider whose authority is the package name
                    // plus .provider, so that provider must cover this folder for the lookup to
                    // succeed.
                    intent.setDataAndType(FileProvider.getUriForFile(this.activity, this.activity.getApplicationContext().getPackageName() + ".provider", file), "application/pdf");
                    // The read-permission flag lets the chosen viewer open the app-private file
                    // through the content URI.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    this.activity.startActivity(Intent.createChooser(intent, "Open File"));
                } catch (Exception e) {
                    // Any exception while resolving or launching ends in a short toast; if even
                    // the toast fails, the error is only logged.
                    try {
                        Toast.makeText(this.activity, "Some Error Occurred while opening", Toast.LENGTH_SHORT).show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } else {
            // Both the download URL and the file title come from activity fields, which must be
            // set before the first click.
            String downloadUrl = this.activity.lastExtraComment;
            String title = this.activity.pendingTitle;
            String filePath = PathUtil.concat(this.activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/", title, "_All_Teams.pdf");
            File file2 = new File(filePath);
            // Removes a previous copy so the file at this path comes from this request.
            if (file2.exists()) {
                file2.delete();
            }
            Uri parse = Uri.parse("file://" + filePath);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
            request.setDestinationUri(parse);
            request.setTitle(title + "_All_Teams.pdf");
            request.setDescription("");
            ((DownloadManager) this.activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
            // The receiver unregisters itself on its first completion broadcast.
            this.activity.registerReceiver(new DownloadCompleteReceiver(this.activity), new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
            Dialog dialog2 = this.activity.downloadDialog;
            // The label changes only while the dialog is still showing.
            if (dialog2 != null && dialog2.isShowing()) {
                ((TextView) this.activity.downloadDialog.findViewById(R.id.element_team_download_dialog_button_selected)).setText("Downloading ...");
            }
        }
    }
}
