/*
 * Plain holder for one team's display values; displayName starts as Your Team, and the constructor
 * never sets teamSubtitle.
 */
package app.contest.ui;

public final class TeamInfo {
    public String captainFlag;
    public String teamColor;
    public String teamId;
    public String teamName;
    public String teamSubtitle;
    public String viceCaptainFlag;
    public String viceCaptainTeam;
    public String displayName = "Your Team";

    /**
     * Watch the argument order: the fourth fills viceCaptainFlag, the fifth viceCaptainTeam and
     * the sixth captainFlag.
     */
    public TeamInfo(String teamName, String teamId, String teamColor, String vcf, String vcTeam, String cf) {
        this.teamName = teamName;
        this.teamId = teamId;
        this.teamColor = teamColor;
        this.viceCaptainTeam = vcTeam;
        this.viceCaptainFlag = vcf;
        this.captainFlag = cf;
    }
}
