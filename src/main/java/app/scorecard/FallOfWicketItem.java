/*
 * Holds one fall-of-wicket entry and gives a FantasyItem id and type code, plus an ordering for
 * sorting entries. The id combines the over, localOver and team key, not the player.
 */
package app.scorecard;

import app.fantasy.FantasyItem;

public final class FallOfWicketItem implements Comparable, FantasyItem {
    public String name;
    public String head;
    public String wicketScore;
    public String wicketNo;
    public String over;
    public String playerId;
    public String localOver;
    public int teamFKey;
    public String inning;
    public boolean leadRole;

    public FallOfWicketItem(String name, String head, String wktscore, String wicketNo, String over, String pid, String localOver, int teamFKey, String inning, boolean leadRole) {
        this.name = name;
        this.head = head;
        this.wicketScore = wktscore;
        this.wicketNo = wicketNo;
        this.over = over;
        this.playerId = pid;
        this.localOver = localOver;
        this.teamFKey = teamFKey;
        this.inning = inning;
        this.leadRole = leadRole;
    }

    @Override
    public long getTimeMillis() {
        return ("FallOfWicket" + over + "_" + localOver + "_" + teamFKey).hashCode();
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public int getType() {
        return 8;
    }

    @Override
    public int compareTo(final Object o) {
        // The cast means o must be a FallOfWicketItem, or a ClassCastException is thrown.
        FallOfWicketItem obj = (FallOfWicketItem) o;

        // An entry whose wicketNo equals this item's playerId, ignoring case, ranks before one
        // that does not; two such entries compare equal.
        if (wicketNo.equalsIgnoreCase(playerId) && obj.wicketNo.equalsIgnoreCase(playerId)) {
            return 0;
        }

        if (wicketNo.equalsIgnoreCase(playerId) && !obj.wicketNo.equalsIgnoreCase(playerId)) {
            return -1;
        }

        // Otherwise wicketNo is parsed as a float, so a non-numeric value throws
        // NumberFormatException. Wicket "5" against "3" returns 1.
        if ((!wicketNo.equalsIgnoreCase(playerId) && obj.wicketNo.equalsIgnoreCase(playerId)) ||
                Float.compare(Float.parseFloat(wicketNo), Float.parseFloat(obj.wicketNo)) > 0) {
            return 1;
        }

        // Equal numbers give 0 and a smaller number gives -1, so "3" against "5" returns -1.
        return Float.compare(Float.parseFloat(wicketNo), Float.parseFloat(obj.wicketNo)) == 0 ? 0 : -1;
    }
}
