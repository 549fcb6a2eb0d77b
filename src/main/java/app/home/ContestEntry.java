/*
 * Plain holder for one contest entry's match and team details, filled in one call through the
 * eighteen-argument constructor and afterwards readable and writable through its public fields.
 * Its natural order sorts entries by contestTeamId from highest to lowest, so a sorted list puts
 * the largest ids first.
 */
package app.home;

public final class ContestEntry implements Comparable<ContestEntry> {
    public String code;
    public String contestsCancelled;
    /**
     * The only long field, and the only one compareTo reads, so two entries with equal ids compare
     * as equal whatever their other fields hold.
     */
    public long contestTeamId;
    public String detail;
    public String formatCode;
    public String team1;
    public String team1FullName;
    public String team2;
    public String team2FullName;
    public String matchFormat;
    public String matchNumber;
    public String noOfContests;
    public String seriesFormat;
    public String status;
    public int timeStamp;
    public String tournamentId;
    public String viceCaptain;
    public String viceCaptainTeam;

    public ContestEntry(String team1FullName, String team2FullName, String team1, String team2, String formatCode,
            String tournamentId, String matchNumber, String noOfContests, String noOfContestsCancelled, String code,
            long contestTeamId, String viceCaptain, String viceCaptainTeam, String matchFormat, String seriesFormat,
            String status, String detail, int timeStamp) {
        this.team1FullName = team1FullName;
        this.team2FullName = team2FullName;
        this.team1 = team1;
        this.team2 = team2;
        this.formatCode = formatCode;
        this.tournamentId = tournamentId;
        this.matchNumber = matchNumber;
        this.noOfContests = noOfContests;
        // The parameter noOfContestsCancelled is stored in the field contestsCancelled, the one
        // place where parameter and field names differ.
        this.contestsCancelled = noOfContestsCancelled;
        this.code = code;
        this.contestTeamId = contestTeamId;
        this.viceCaptain = viceCaptain;
        this.viceCaptainTeam = viceCaptainTeam;
        this.matchFormat = matchFormat;
        this.seriesFormat = seriesFormat;
        this.status = status;
        this.detail = detail;
        this.timeStamp = timeStamp;
    }

    // Orders entries by descending contestTeamId
    @Override
    public final int compareTo(ContestEntry other) {
        try {
            long own = this.contestTeamId;
            long others = other.contestTeamId;
            // Explicit comparisons rather than subtracting the ids avoid long overflow; for
            // example own 7 against others 3 returns -1, so 7 sorts before 3.
            if (own == others) {
                return 0;
            }
            if (own < others) {
                return 1;
            }
            return -1;
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }
}
