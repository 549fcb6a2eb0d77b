/*
 * Orders BowlerItem rows by maiden, parsed as an int on every comparison; sortBowlers uses it for
 * sort type 2. A value that does not parse throws NumberFormatException.
 */
package app.scorecard;

import java.util.Comparator;

public final class BowlerIntSort implements Comparator {
    public final int order;

    @Override
    public final int compare(Object b1, Object b2) {
        BowlerItem p1 = (BowlerItem) b1;
        BowlerItem p2 = (BowlerItem) b2;

        if (Integer.parseInt(p1.maiden) > Integer.parseInt(p2.maiden)) {
            // An order of 1 puts more maidens first; any other order puts them last.
            return order == 1 ? -1 : 1;
        } else if (Integer.parseInt(p1.maiden) == Integer.parseInt(p2.maiden)) {
            return 0;
        } else {
            return order == 1 ? 1 : -1;
        }
    }

    public BowlerIntSort(int order) {
        super();
        this.order = order;
    }
}
