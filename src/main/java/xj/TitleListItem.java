/*
 * List item that carries only a title. It reports type 1, so the adapter renders it as a header,
 * and it reports a time of zero.
 */
package xj;

import app.fantasy.FantasyItem;

public final class TitleListItem implements FantasyItem {
    public final String title;

    public TitleListItem(String title) {
        this.title = title;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final long getTimeMillis() {
        return 0L;
    }

    @Override
    public final int getType() {
        return 1;
    }
}
