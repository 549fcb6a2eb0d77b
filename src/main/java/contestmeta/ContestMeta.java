package contestmeta;

/**
 * The match a contest list response names under "nm" (f_key, t1f, t2f, oc_url, dt, ftid, mn,
 * series_type, sfkey), kept as the screens received it, plus the tapped contest's details that a
 * screen copies in before opening the contest sheet (TeamSelection.series).
 */
public final class ContestMeta {
    public String fKey, team1Flag, team2Flag, openContestUrl, date, ftid, matchNo, seriesType, seriesKey;
    public String minFill, joiningCost, categoryId;

    public ContestMeta(String fKey, String team1Flag, String team2Flag, String openContestUrl, String date,
                       String ftid, String matchNo, String seriesType, String seriesKey) {
        this.fKey = fKey;
        this.team1Flag = team1Flag;
        this.team2Flag = team2Flag;
        this.openContestUrl = openContestUrl;
        this.date = date;
        this.ftid = ftid;
        this.matchNo = matchNo;
        this.seriesType = seriesType;
        this.seriesKey = seriesKey;
    }
}
