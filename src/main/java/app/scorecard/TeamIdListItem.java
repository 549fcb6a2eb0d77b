/*
 * Wraps a list of team entries as a single list row of type 22.
 */
package app.scorecard;

import app.fantasy.FantasyItem;

import java.util.ArrayList;

public final class TeamIdListItem implements FantasyItem{

    public ArrayList<TeamEntry> teams;

    public TeamIdListItem(ArrayList<TeamEntry> teamIdList) {
        this.teams = teamIdList;
    }
    public TeamIdListItem() {

    }
    @Override
    public long getTimeMillis() {
        // Uses the identity hash, so each instance gets its own id even when the lists are equal.
        // The no-argument constructor leaves teams null.
        return this.hashCode()  ;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int getType() {
        return 22;
    }


}
