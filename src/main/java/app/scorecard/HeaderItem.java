package app.scorecard;

import app.fantasy.FantasyItem;

public final class HeaderItem implements FantasyItem {
    public int type;
    public final int kind;

    /**
     * type is both the view type and part of the id; kind only changes the id prefix.
     */
    public HeaderItem(int type, int kind) {
        this.kind = kind;
        this.type = type;
    }

    @Override
    public long getTimeMillis() {
        // kind selects between a generic row id and a header row id
        switch (kind) {
            case 0:
                String generatedId = "Generic" + type;
                return generatedId.hashCode();
            default:
                generatedId = "Header" + type;
                return generatedId.hashCode();
        }
    }

    @Override
    public String getTitle() {
        // The title is null for every kind.
        switch (kind) {
            case 0:
                return null;
            default:
                return null;
        }
    }

    @Override
    public int getType() {
        switch (kind) {
            case 0:
                return type;
            default:
                return type;
        }
    }
}
