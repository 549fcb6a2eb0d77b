/*
 * Orders ContestEntry rows for Collections.sort by delegating to ContestEntry.compareTo.
 */
package in.telnetec.fantasy.Home;

import java.util.Comparator;

import app.home.ContestEntry;

public final class MatchComparator implements Comparator{
    @Override
    public final int compare(Object o1, Object o2) {
        return ((ContestEntry)o1).compareTo((ContestEntry)o2);
    }
}
