package app.home;

import in.telnetec.fantasy.Home.HomeActivity;
import sources.FetchSource;
import subscribers.FetchSubscriber;

/**
 * The only work this subscriber does is close the fetch source it is handed.
 */
public final class DataSourceReleaser extends FetchSubscriber {
    public final HomeActivity activity;
    public final FetchSource dataSource;
    public final String url;

    @Override
    public void release(final FetchSource datasource) {
        // A null source is ignored.
        if (datasource != null)
            datasource.close();
    }

    public DataSourceReleaser(final HomeActivity activity, final FetchSource dataSource, final String url) {
        super();
        this.activity = activity;
        this.dataSource = dataSource;
        this.url = url;
    }
}
