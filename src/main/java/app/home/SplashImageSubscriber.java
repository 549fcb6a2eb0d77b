package app.home;

import android.app.Activity;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableImage;

import app.prefs.PrefsHelper;

/**
 * Waits for the prefetch of the remote splash image. Once the image is in Fresco's cache its URL
 * is saved (extras "splash_url"), so the next start can show it; a failed fetch keeps the old one.
 * The data source is closed either way.
 */
public final class SplashImageSubscriber extends BaseDataSubscriber<CloseableReference<CloseableImage>> {
    public final Activity activity;
    public final DataSource<CloseableReference<CloseableImage>> dataSource;
    public final String url;

    public SplashImageSubscriber(Activity activity, DataSource<CloseableReference<CloseableImage>> dataSource, String url) {
        this.activity = activity;
        this.dataSource = dataSource;
        this.url = url;
    }

    @Override
    protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> source) {
        if (!source.isFinished()) {
            return;
        }
        CloseableReference<CloseableImage> result = source.getResult();
        try {
            if (result != null) {
                PrefsHelper.putStringPref(activity.getApplicationContext(), "extras", "splash_url", url);
            }
        } finally {
            CloseableReference.closeSafely(result);
            source.close();
        }
    }

    @Override
    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> source) {
        source.close();
    }
}
