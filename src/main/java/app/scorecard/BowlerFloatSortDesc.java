/*
 * Orders BowlerItem rows by economy, parsed as a float on every comparison; sortBowlers uses it
 * for sort type 1. A value that does not parse throws NumberFormatException.
 */
package app.scorecard;

import java.util.Comparator;

public final class BowlerFloatSortDesc implements Comparator {
    public final int order;

    @Override
    public final int compare(Object b1, Object b2) {
        BowlerItem p1 = (BowlerItem) b1;
        BowlerItem p2 = (BowlerItem) b2;

        if (Float.parseFloat(p1.economy) > Float.parseFloat(p2.economy)) {
            // An order of 1 puts the higher economy first; any other order puts it last.
            return order == 1 ? -1 : 1;
        } else if (Float.parseFloat(p1.economy) == Float.parseFloat(p2.economy)) {
            return 0;
        } else {
            return order == 1 ? 1 : -1;
        }
    }

    public BowlerFloatSortDesc(int order) {
        super();
        this.order = order;
    }
}
