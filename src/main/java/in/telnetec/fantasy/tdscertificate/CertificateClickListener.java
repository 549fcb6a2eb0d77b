/*
 * Handles a tap on a certificate row. It reads the row's URL from the shared list and records it
 * and a derived file name on the activity. It then starts the download, or first asks for storage
 * permissions. pendingUrl is stored before any request so the activity's permission callback can
 * resume the same download.
 */
package in.telnetec.fantasy.tdscertificate;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class CertificateClickListener implements View.OnClickListener{
    public final TdsCertificateDownloadActivity.CertificateViewHolder holder;
    public final ArrayList items;
    public final int position;

    public CertificateClickListener(final TdsCertificateDownloadActivity.CertificateViewHolder holder, final ArrayList items, final int position){
        this.holder = holder;
        this.items = items;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        TdsCertificateDownloadActivity activity = holder.getActivity();
        String url = ((TdsCertificateDownloadActivity.CertificateItem)items.get(position)).url;
        activity.pendingUrl = url;
        List<String> pathList = Uri.parse(url).getPathSegments();
        try {
            // Path segments 1 and 2 are joined by an underscore and hyphens become underscores:
            // path /r/tds-a/q1.pdf gives segments r, tds-a, q1.pdf and the name tds_a_q1.pdf. With
            // fewer than three segments get throws, and the catch falls back to
            // tdsCertificate.pdf.
            activity.fileName = pathList.get(1) + "_" + pathList.get(2);
            activity.fileName = activity.fileName.replace("-", "_");
        } catch (Exception e) {
            activity.fileName = "tdsCertificate.pdf";
            e.printStackTrace();
        }
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Both WRITE_EXTERNAL_STORAGE and the SDK-dependent storagePermission must be granted.
            // storagePermission goes first in the request because the callback reads only
            // grantResults[0], and request code 1 matches that callback.
            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED
                    && activity.checkSelfPermission(activity.storagePermission)
                    == PackageManager.PERMISSION_GRANTED
            ) {
                activity.startDownload(url);
            }
            else {
                androidx.core.app.ActivityCompat.requestPermissions(activity,
                        new String[]{activity.storagePermission, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

            }
        } else {
            // Below Android 6.0 permissions are granted at install time, so no runtime check is
            // made.
            activity.startDownload(url);

        }
    }
}
