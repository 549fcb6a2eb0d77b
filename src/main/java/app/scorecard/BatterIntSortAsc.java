/*
 * Orders BatsmanItem rows by balls, parsed as an int on every comparison; sortBatters uses it for
 * sort type 2. A value that does not parse throws NumberFormatException.
 */
package app.scorecard;

import java.util.Comparator;

public final class BatterIntSortAsc implements Comparator {
    public final int order;

    @Override
    public final int compare(Object b1, Object b2) {
        BatsmanItem p1 = (BatsmanItem) b1;
        BatsmanItem p2 = (BatsmanItem) b2;

        if (Integer.parseInt(p1.balls) > Integer.parseInt(p2.balls)) {
            // The direction comes only from order: 1 puts more balls first, any other value puts
            // fewer first.
            return order == 1 ? -1 : 1;
        } else if (Integer.parseInt(p1.balls) == Integer.parseInt(p2.balls)) {
            return 0;
        } else {
            return order == 1 ? 1 : -1;
        }
    }

    public BatterIntSortAsc(int order) {
        super();
        this.order = order;
    }
}
