/*
 * Reports every pair of BowlerItem rows as equal, so the stable Collections.sort leaves their
 * order unchanged.
 */
package app.scorecard;

import java.util.Comparator;

public final class BowlerNoOpSort implements Comparator {

    @Override
    public final int compare(Object b1, Object b2) {

        BowlerItem p1 = (BowlerItem) b1;
        BowlerItem p2 = (BowlerItem) b2;


        return 0;
    }
}
