/*
 * Wraps a title string as a row of type 11. Its id hashes "TITLE" plus the title, so rows with
 * equal titles share an id.
 */
package app.scorecard;

import app.fantasy.FantasyItem;

public final class TitleItem implements FantasyItem {
    public String title;

    public TitleItem(String title) {
        this.title = title;
    }

    @Override
    public long getTimeMillis() {
        String generatedId = "TITLE" + title;

        return generatedId.hashCode();
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getType() {
        return 11;
    }
}
