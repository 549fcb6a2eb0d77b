/*
 * A Fresco data subscriber that closes its data source as soon as a result or a failure arrives,
 * without reading the image. The activity, data source and url given to the constructor are kept
 * in fields.
 */
package app.home;

import in.telnetec.fantasy.Home.HomeActivity;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableImage;

public final class DataSourceReleaser extends BaseDataSubscriber<CloseableReference<CloseableImage>> {
    public final HomeActivity activity;
    public final DataSource<CloseableReference<CloseableImage>> dataSource;
    public final String url;

    @Override
    public void onNewResultImpl(final DataSource<CloseableReference<CloseableImage>> datasource) {
        // Closing the data source lets Fresco release the image it holds; a null source is
        // skipped.
        if (datasource != null)
            datasource.close();
    }

    @Override
    public void onFailureImpl(final DataSource<CloseableReference<CloseableImage>> datasource) {
        datasource.close();
    }

    public DataSourceReleaser(final HomeActivity activity, final DataSource<CloseableReference<CloseableImage>> dataSource, final String url) {
        super();
        this.activity = activity;
        this.dataSource = dataSource;
        this.url = url;
    }
}
