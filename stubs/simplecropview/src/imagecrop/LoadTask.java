// Stand-in for SimpleCropView's load job (what CropImageView.loadAsync submits to its executor),
// under the name the app gives it: reads the bitmap behind a Uri, scaled down to at most 2048
// pixels a side, and shows it in the crop view on the main thread; then the callback hears
// onSuccess() and onDone(), or only onDone() when the image could not be read.
package imagecrop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.isseiaoki.simplecropview.CropImageView;

import java.io.InputStream;

import net.melsatia.CompletionCallback;

public final class LoadTask implements Runnable {
    private static final int MAX_SIDE = 2048;

    private final CropImageView view;
    private final Uri uri;
    private final CompletionCallback callback;

    public LoadTask(CropImageView view, Uri uri, CompletionCallback callback) {
        this.view = view;
        this.uri = uri;
        this.callback = callback;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = view.getContext().getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = view.getContext().getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final Bitmap loaded = bitmap;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (loaded != null) {
                view.setImageBitmap(loaded);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
            if (callback != null) {
                callback.onDone();
            }
        });
    }
}
