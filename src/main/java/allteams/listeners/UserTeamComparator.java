package allteams.listeners;

import userteams.UserTeam;

import java.util.Comparator;

/**
 * Comparator for sorting user teams.
 */
public final class UserTeamComparator implements Comparator<Object> {

    /**
     * Unselected teams sort first and selected teams last. Within each group, names sort
     * case-sensitively by String.compareTo. Any argument that is not a UserTeam throws
     * ClassCastException.
     */
    @Override
    public final int compare(final Object o1, final Object o2) {
        final UserTeam t1, t2;

        // Cast the arguments to UserTeam.
        t1 = (UserTeam) o1;
        t2 = (UserTeam) o2;

        // Check if both teams are selected and compare their names in ascending order.
        if (t1.selected && t2.selected) {
            return t1.name.compareTo(t2.name);

            // If t1 is selected and t2 is not selected, t1 should come after t2.
        } else if (t1.selected && !t2.selected) {
            return 1;

            // If t2 is selected and t1 is not selected, t2 should come after t1.
        } else if (!t1.selected && t2.selected) {
            return -1;

            // If neither team is selected, compare their names in ascending order.
        } else {
            return t1.name.compareTo(t2.name);
        }
    }
}
