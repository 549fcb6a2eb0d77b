/*
 * A mutable row model. The constructor fills the identity, captain and vice-captain, and the role
 * counts. The list flags, type, points, category, contest list and joined count keep their
 * defaults until other code sets them. All fields are public and unchecked.
 */
package userteams;

import app.contest.ui.ContestInfo;

import java.util.ArrayList;

/**
 * One of the user's teams in a match, as the all-teams list shows it: captain and vice-captain
 * with their teams' images, the role counts, and the list state (selected, expanded, disabled
 * once the selection limit is reached, alreadyJoined in the contest at hand).
 */
public class UserTeam {
    public String teamKey;
    public String captainKey;
    public String viceCaptainKey;
    public String captainImage;
    public String viceCaptainImage;
    /**
     * type and category start as empty strings and points as "0", so none of them is null before
     * data arrives.
     */
    public String type = "";
    public String points = "0";
    public String name;
    public String category = "";
    public int wkCount;
    public int batCount;
    public int arCount;
    public int bowlCount;
    public int unannouncedCount;
    public int impactCount;
    /**
     * Not derived from the contests list in this class; the two can disagree.
     */
    public int joinedContestCount;
    public ArrayList<ContestInfo> contests = new ArrayList<>();
    public boolean selected = false;
    public boolean expanded = false;
    public boolean disabled = false;
    public boolean alreadyJoined = false;
    // The first team of the list, marked when the list arrives.
    public boolean primary = false;

    /** As AllTeamsRepository reads a team: id, captain, vice-captain, their teams, role counts, not-announced and impact counts. */
    public UserTeam(String teamKey, String captainKey, String viceCaptainKey, String captainImage, String viceCaptainImage,
                    int wkCount, int batCount, int arCount, int bowlCount, int unannouncedCount, int impactCount) {
        this.teamKey = teamKey;
        // The display name starts out equal to the key until something sets it.
        this.name = teamKey;
        this.captainKey = captainKey;
        this.viceCaptainKey = viceCaptainKey;
        this.captainImage = captainImage;
        this.viceCaptainImage = viceCaptainImage;
        this.wkCount = wkCount;
        this.batCount = batCount;
        this.arCount = arCount;
        this.bowlCount = bowlCount;
        this.unannouncedCount = unannouncedCount;
        this.impactCount = impactCount;
    }
}
