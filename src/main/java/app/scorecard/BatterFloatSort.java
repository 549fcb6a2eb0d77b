/*
 * Orders BatsmanItem rows by strikeRate, parsed as a float on every comparison; sortBatters uses
 * it for sort type 5. A value that does not parse throws NumberFormatException.
 */
package app.scorecard;

import java.util.Comparator;

public final class BatterFloatSort implements Comparator {
    public final int order;

    @Override
    public final int compare(Object b1, Object b2) {
        BatsmanItem p1 = (BatsmanItem) b1;
        BatsmanItem p2 = (BatsmanItem) b2;

        if (Float.parseFloat(p1.strikeRate) > Float.parseFloat(p2.strikeRate)) {
            // An order of 1 puts the higher rate first; any other order puts it last.
            return order == 1 ? -1 : 1;
        } else if (Float.parseFloat(p1.strikeRate) == Float.parseFloat(p2.strikeRate)) {
            return 0;
        } else {
            return order == 1 ? 1 : -1;
        }
    }

    public BatterFloatSort(int order) {
        super();
        this.order = order;
    }
}
