// Stand-in for SimpleCropView's crop-and-save job (what CropImageView's crop/save calls submit to
// its executor), under the name the app gives it: cuts the view's bitmap to its crop frame, scales
// it down to the view's output limits S x T when they are set, keeps it on the view
// (getCroppedBitmap), writes it as JPEG to the save Uri when one is given, and tells the callback
// on the main thread.
package imagecrop;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import callback.ActionCallback;

import com.isseiaoki.simplecropview.CropImageView;

import java.io.OutputStream;

public final class CropTask implements Runnable {
    private final CropImageView view;
    private final Uri saveUri;
    private final ActionCallback callback;
    private final Bitmap source;
    private final RectF frame;
    private final int maxWidth;
    private final int maxHeight;

    /** Takes the view's image, frame and limits now, on the calling (main) thread. */
    public CropTask(CropImageView view, Uri saveUri, ActionCallback callback) {
        this.view = view;
        this.saveUri = saveUri;
        this.callback = callback;
        this.source = view.getImageBitmap();
        this.frame = view.getFrameRect();
        this.maxWidth = view.S;
        this.maxHeight = view.T;
    }

    @Override
    public void run() {
        Bitmap result = null;
        if (source != null && !frame.isEmpty()) {
            try {
                int left = Math.max(0, Math.round(frame.left));
                int top = Math.max(0, Math.round(frame.top));
                int width = Math.min(source.getWidth() - left, Math.round(frame.width()));
                int height = Math.min(source.getHeight() - top, Math.round(frame.height()));
                result = Bitmap.createBitmap(source, left, top, width, height);
                float scale = 1f;
                if (maxWidth > 0 && width > maxWidth) {
                    scale = Math.min(scale, maxWidth / (float) width);
                }
                if (maxHeight > 0 && height > maxHeight) {
                    scale = Math.min(scale, maxHeight / (float) height);
                }
                if (scale < 1f) {
                    result = Bitmap.createScaledBitmap(result, Math.max(1, Math.round(width * scale)),
                            Math.max(1, Math.round(height * scale)), true);
                }
                if (saveUri != null) {
                    try (OutputStream out = view.getContext().getContentResolver().openOutputStream(saveUri)) {
                        // The image is always saved as JPEG at quality 100 here, whatever compress
                        // format and quality were set on the view, unlike SimpleCropView, which
                        // saves with the format and quality chosen through setCompressFormat and
                        // setCompressQuality.
                        result.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        final Bitmap done = result;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (done != null) {
                view.setCroppedBitmap(done);
            }
            if (callback != null) {
                callback.onDone();
            }
        });
    }
}
