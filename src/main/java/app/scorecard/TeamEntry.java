/*
 * Pairs a team id with a checked flag and a float value that starts at zero.
 */
package app.scorecard;

public final class TeamEntry {
     public String teamId;
     public boolean checked;
     public float value;
    public TeamEntry(String id) {
        teamId = id;
        value = 0;
    }
}
