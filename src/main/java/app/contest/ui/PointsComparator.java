/*
 * Orders ContestInfo objects by their cancelled values, lower first, by subtracting one from the
 * other. An exception during the subtraction is logged and the pair counts as equal. The casts sit
 * outside the try, so other argument types throw.
 */
package app.contest.ui;

import java.util.Comparator;

public final class PointsComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        ContestInfo contestInfo = (ContestInfo) o1;
        ContestInfo contestInfo2 = (ContestInfo) o2;
        int cancelled;
        try {
            cancelled = contestInfo.cancelled - contestInfo2.cancelled;
        } catch (Exception e) {
            e.printStackTrace();
            cancelled = 0;
        }
        return cancelled;
    }
}
