/*
 * Reports every pair of BatsmanItem rows as equal, so the stable Collections.sort leaves their
 * order unchanged.
 */
package app.scorecard;

import java.util.Comparator;

public final class BatterNoOpSort implements Comparator {

    @Override
    public final int compare(Object b1, Object b2) {

        BatsmanItem p1 = (BatsmanItem) b1;
        BatsmanItem p2 = (BatsmanItem) b2;


        return 0;
    }
}
