/*
 * Orders TeamEntry values ascending by bonusWon, equal counts comparing as 0, using comparisons
 * that cannot overflow.
 */
package app.valdazo;

import app.contest.ui.TeamEntry;

import java.util.Comparator;

public final class RankComparator implements Comparator<TeamEntry> {

    @Override
    public final int compare(TeamEntry lhs, TeamEntry rhs) {
        int a = lhs.bonusWon;
        int b = rhs.bonusWon ;

        return a > b ? 1 : a < b ? -1 : 0;
    }
}
