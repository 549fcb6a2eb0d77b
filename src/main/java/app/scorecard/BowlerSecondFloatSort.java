/*
 * Orders BowlerItem rows by overs, parsed as a float on every comparison; sortBowlers uses it for
 * sort type 5. A value that does not parse throws NumberFormatException.
 */
package app.scorecard;

import java.util.Comparator;

public final class BowlerSecondFloatSort implements Comparator {
    public final int order;

    @Override
    public final int compare(Object b1, Object b2) {
        BowlerItem p1 = (BowlerItem) b1;
        BowlerItem p2 = (BowlerItem) b2;

        if (Float.parseFloat(p1.overs) > Float.parseFloat(p2.overs)) {
            // An order of 1 puts more overs first; any other order puts them last.
            return order == 1 ? -1 : 1;
        } else if (Float.parseFloat(p1.overs) == Float.parseFloat(p2.overs)) {
            return 0;
        } else {
            return order == 1 ? 1 : -1;
        }
    }

    public BowlerSecondFloatSort(int order) {
        super();
        this.order = order;
    }
}
