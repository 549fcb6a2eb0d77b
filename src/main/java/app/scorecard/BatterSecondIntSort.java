/*
 * Orders BatsmanItem rows by fours, parsed as an int on every comparison; sortBatters uses it for
 * sort type 3. A value that does not parse throws NumberFormatException.
 */
package app.scorecard;

import java.util.Comparator;

public final class BatterSecondIntSort implements Comparator {
    public final int order;

    @Override
    public final int compare(Object b1, Object b2) {
        BatsmanItem p1 = (BatsmanItem) b1;
        BatsmanItem p2 = (BatsmanItem) b2;

        if (Integer.parseInt(p1.fours) > Integer.parseInt(p2.fours)) {
            // An order of 1 puts more fours first; any other order puts them last.
            return order == 1 ? -1 : 1;
        } else if (Integer.parseInt(p1.fours) == Integer.parseInt(p2.fours)) {
            return 0;
        } else {
            return order == 1 ? 1 : -1;
        }
    }

    public BatterSecondIntSort(int order) {
        super();
        this.order = order;
    }
}
