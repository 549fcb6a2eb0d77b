/*
 * Shares a bitmap, together with a promotional text and link, through the system chooser. The
 * bitmap is written as a full-quality JPEG to a fixed file in the app's cache. That file is
 * exposed through a FileProvider content URI with read permission granted, and the URI is attached
 * alongside the text. Any failure is logged, and the chooser is then not shown.
 */
package app.prefs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;

public final class ShareUtils
{

    public static void shareBitmap(Context mContext, String teamUrl, Bitmap b, View topView, String vsTxt ) {
        try {
            // The haptic tap has its own catch, so a failure there does not stop the share.
            try {
                topView.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
            } catch (Exception e) {
                e.printStackTrace();
            }

            File imagesFolder = new File(mContext.getCacheDir(), "images");// get cache directory
            if (!imagesFolder.exists()) {
                imagesFolder.mkdirs();
            }
            // Each share overwrites the same image.jpg, so only the latest image is kept.
            FileOutputStream fos = new FileOutputStream(imagesFolder + "/image.jpg");
            b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();

            File file = new File(imagesFolder, "image.jpg");
            // FileProvider throws if its authority or the cached images path is not configured for
            // it, and that exception lands in the outer catch.
            Uri uri = FileProvider.getUriForFile(mContext, "in.telnetec.fantasy.provider", file);
            String shareText = "Experience the thrill of the " + vsTxt + " match by joining with my team on Acme Play with one tap and win big! " + " \n" + teamUrl;
            Intent shareIntent = new Intent();
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            shareIntent.setAction(Intent.ACTION_SEND);
            if (uri != null) {
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                String mimeType = mContext.getContentResolver().getType(uri);
                // setDataAndType replaces the text/plain type set above with the type the content
                // resolver reports for the URI.
                shareIntent.setDataAndType(uri, mimeType);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            }
            mContext.startActivity(Intent.createChooser(shareIntent, "Choose an app"));
        } catch (Exception e) {
            Log.d("xxShareBitmapExcep", e + " .. " + e.getStackTrace()[0].getLineNumber());
            e.printStackTrace();
        }
    }
}
