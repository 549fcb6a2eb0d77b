/*
 * Orders BowlerItem rows by wickets, parsed as an int on every comparison; sortBowlers uses it for
 * sort type 4. A value that does not parse throws NumberFormatException.
 */
package app.scorecard;

import java.util.Comparator;

public final class BowlerIntSortDesc implements Comparator {
    public final int order;

    @Override
    public final int compare(Object b1, Object b2) {
        BowlerItem p1 = (BowlerItem) b1;
        BowlerItem p2 = (BowlerItem) b2;

        if (Integer.parseInt(p1.wickets) > Integer.parseInt(p2.wickets)) {
            // An order of 1 puts more wickets first; any other order puts them last.
            return order == 1 ? -1 : 1;
        } else if (Integer.parseInt(p1.wickets) == Integer.parseInt(p2.wickets)) {
            return 0;
        } else {
            return order == 1 ? 1 : -1;
        }
    }

    public BowlerIntSortDesc(int order) {
        super();
        this.order = order;
    }
}
