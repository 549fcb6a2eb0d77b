/*
 * Turns one match record from a Firebase DataSnapshot into display strings: team info, per-score
 * runs, wickets and overs, a result line and theme colours. A caller builds the model with a
 * context, the app object and a key, then calls updateFromMatch with each new snapshot. That
 * method writes the public fields, which persist between calls, and the getters read them back.
 * Which fields a getter returns depends on matchFormat, which only updateFromMatch sets. So the
 * getters need at least one update that reaches its final assignments first.
 */
package app.contest.ui;

import com.google.firebase.database.DataSnapshot;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import in.telnetec.fantasy.Match.MatchActivity;
import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;
import app.fantasy.TeamInfo;
import app.util.TextBuilder;

import java.text.SimpleDateFormat;

/**
 * Holds mutable public state that each updateFromMatch call overwrites in part. Fields a given
 * call does not reach keep their previous values or their declared defaults.
 */
public final class MatchSummaryModel {


    /**
     * Colour value taken from themeValue.data. It first holds the ce_secondary_txt attribute, then
     * the ce_highlight_ac3 attribute whenever a result branch assigns it.
     */
    public int secondaryTextColor;
    /**
     * Only ever set to true, when the snapshot's "hb" value is "1". It stays true for the rest of
     * this object's life, and every balls/overs conversion receives it.
     */
    public boolean homeBattingFirst;
    /**
     * Set only at the end of updateFromMatch, from the result-type code. It stays null until then,
     * so calling any getter earlier throws NullPointerException.
     */
    public String matchFormat, resultText,
            firstInningsOvers = "0", secondInningsOvers = "0", thirdInningsOvers = "0",
            fourthInningsOvers = "0", firstInningsRuns = "0", secondInningsRuns = "0",
            thirdInningsRuns = "0", fourthInningsRuns = "0";

    public Context context;
    public MyApplication app;
    /**
     * The names do not describe the contents. In the four-score path, firstTeamOvers and
     * secondTeamOvers hold the runs of the first and second scores, and inningsTwoWickets and
     * inningsOneWickets hold the runs of the third and fourth. battingWickets holds the second
     * side's ball count.
     */
    public String matchKey, battingWickets = "", inningsOneWickets = "0",
            inningsTwoWickets = "0", secondTeamOvers = "0", firstTeamOvers = "0",
            ballsPlayed = "0", firstTeamName = "", secondTeamName = "";
    /**
     * Replaced on every update by getTeamInfoObj, even when the method later returns early.
     */
    public TeamInfo firstTeam = new TeamInfo(), secondTeam = new TeamInfo();
    /**
     * After an update, secondTeamRunRate holds the first side's overs and firstTeamRunRate the
     * second side's overs. secondTeamName and firstTeamName hold those sides' runs, and
     * secondTeamScore and firstTeamScore their wickets.
     */
    public String firstTeamScore = "", secondTeamScore = "", firstTeamRunRate = "0",
            secondTeamRunRate = "0", winnerId = "", statusCode = "";

    /**
     * One TypedValue is reused for both theme lookups, so its data reflects whichever attribute
     * was resolved last.
     */
    public TypedValue themeValue = new TypedValue();

    /**
     * Only stores the references; every other field keeps its default until updateFromMatch runs.
     */
    public MatchSummaryModel(Context context, MyApplication app, String key) {
        this.context = context;
        this.app = app;
        this.matchKey = key;
    }

    /**
     * When matchFormat is not "3", returns the first side's overs string computed from its ball
     * count. Otherwise returns the overs parsed from the first score.
     */
    public final String getFirstTeamOvers() {
        if (!matchFormat.equals("3")) {
            return secondTeamRunRate;
        }
        return firstInningsOvers;
    }

    /**
     * Mirror of getFirstTeamOvers for the second side: the converted overs of its balls, or the
     * second score's overs when matchFormat is "3".
     */
    public final String getSecondTeamOvers() {
        if (!matchFormat.equals("3")) {
            return firstTeamRunRate;
        }
        return secondInningsOvers;
    }

    /**
     * Returns the first side's runs. When matchFormat is "3", it returns the runs of the first
     * score, which are stored in firstTeamOvers.
     */
    public final String getFirstTeamRuns() {
        if (!matchFormat.equals("3")) {
            return secondTeamName;
        }
        return firstTeamOvers;
    }

    /**
     * Returns the second side's runs, or the runs of the second score when matchFormat is "3". The
     * four-score path leaves the second side's runs empty.
     */
    public final String getSecondTeamRuns() {
        if (!matchFormat.equals("3")) {
            return firstTeamName;
        }
        return secondTeamOvers;
    }

    // Reads the leading number of a score such as "123-4", falling back to the part before a space.
    public final int getOversCount(String overs) {
        // trim runs outside both try blocks, so a null argument throws instead of returning 0.
        // Examples: "123-4" gives 123, "45 ov" fails the first parse and gives 45, and "abc" gives
        // 0.
        overs = overs.trim();
        int oversCount = 0;
        try {
            oversCount = Integer.parseInt(overs.split("-")[0]);
        } catch (Exception e) {
            oversCount = 0;
            String gOvs = overs.split(" ")[0];
            try {
                oversCount = Integer.parseInt(gOvs);
            } catch (Exception e1) {
                oversCount = 0;
            }
        }
        return oversCount;
    }

    /**
     * Looks up full name, short name and logo through the app object, so a blank id still yields a
     * TeamInfo with whatever the app returns for it. The later "NA" check depends on these
     * lookups.
     */
    public final TeamInfo getTeamInfoObj(final String teamId) {
        final String fullName = app.getTeamName(teamId);
        final String shortName = app.getTeamShortName(teamId);
        final String flagUrl = app.getTeamLogoUrl(teamId);

        return new TeamInfo(teamId, fullName, shortName, flagUrl);
    }

    /**
     * Returns the first side's wickets, or the wickets of the first score (kept in
     * firstInningsRuns) when matchFormat is "3".
     */
    public final String getFirstTeamWickets() {
        if (!matchFormat.equals("3")) {
            return secondTeamScore;
        }
        return firstInningsRuns;
    }

    /**
     * Returns the second side's wickets, or the second score's wickets (kept in secondInningsRuns)
     * when matchFormat is "3".
     */
    public final String getSecondTeamWickets() {
        if (!matchFormat.equals("3")) {
            return firstTeamScore;
        }
        return secondInningsRuns;
    }

    /**
     * Exceptions are caught only around the winner logic and the overs conversions. The parses at
     * the target step, the innings status step and the abandon step all throw out of this method.
     */
    public final void updateFromMatch(DataSnapshot dataSnapshot) {
        final long t = System.currentTimeMillis();
        // Each absent child becomes an empty string, except "hb", which defaults to "0". Later
        // steps rely on these empty defaults to choose branches.
        String defaultStatus = dataSnapshot.hasChild("a") ? dataSnapshot.child("a").getValue().toString() : "";
        String teamAId = dataSnapshot.hasChild("b") ? dataSnapshot.child("b").getValue().toString() : "";
        String teamBId = dataSnapshot.hasChild("c") ? dataSnapshot.child("c").getValue().toString() : "";

        String statusCodeLocal = dataSnapshot.hasChild("d") ? dataSnapshot.child("d").getValue().toString() : "";
        String teamId = dataSnapshot.hasChild("e") ? dataSnapshot.child("e").getValue().toString() : "";
        String abandonReason = dataSnapshot.hasChild("f") ? dataSnapshot.child("f").getValue().toString() : "";

        // these values are read but not used
        if (dataSnapshot.hasChild("g")) {
            dataSnapshot.child("g").getValue().toString();
        }
        if (dataSnapshot.hasChild("h")) {
            dataSnapshot.child("h").getValue().toString();
        }
        if (dataSnapshot.hasChild("i")) {
            dataSnapshot.child("i").getValue().toString();
        }

        String teamAWickets = dataSnapshot.hasChild("j") ? dataSnapshot.child("j").getValue().toString() : "";
        String teamBWickets = dataSnapshot.hasChild("k") ? dataSnapshot.child("k").getValue().toString() : "";
        String teamCWickets = dataSnapshot.hasChild("l") ? dataSnapshot.child("l").getValue().toString() : "";
        String teamDWickets = dataSnapshot.hasChild("m") ? dataSnapshot.child("m").getValue().toString() : "";

        String matchFormatCode = dataSnapshot.hasChild("n") ? dataSnapshot.child("n").getValue().toString() : "";
        final String t1TargetRuns = dataSnapshot.hasChild("o") ? dataSnapshot.child("o").getValue().toString() : "";
        final String resultLocal = dataSnapshot.hasChild("p") ? dataSnapshot.child("p").getValue().toString() : "";
        String title = dataSnapshot.hasChild("q") ? dataSnapshot.child("q").getValue().toString() : "";
        String statusLocal = dataSnapshot.hasChild("s") ? dataSnapshot.child("s").getValue().toString() : "";
        String hostTeamC = dataSnapshot.hasChild("hb") ? dataSnapshot.child("hb").getValue().toString() : "0";

        firstTeam = getTeamInfoObj(teamAId);
        secondTeam = getTeamInfoObj(teamBId);
        // There is no else branch, so a snapshot with "hb" other than "1" does not clear a true
        // value from an earlier call.
        if (hostTeamC.equals("1")) {
            homeBattingFirst = true;
        }

        try {
            // If the "n" value is not an integer, the method returns here. By then only firstTeam,
            // secondTeam and homeBattingFirst have been updated for this call.
            int maxOvers = Integer.parseInt(matchFormatCode) / 12;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        int tossStatus = -1;
        try {
            // Expects a "x/y" value where both parts are integers; y picks the status token. For
            // example, "3/1" gives 1. A missing second part or a bad number is caught and leaves
            // -1, which falls back to the "a" value.
            if (!statusLocal.isEmpty() && statusLocal.split("/").length > 0) {
                Integer.parseInt(statusLocal.split("/")[0]);
                tossStatus = Integer.parseInt(statusLocal.split("/")[1]);
            }

        } catch (Exception e) {
            tossStatus = -1;
        }
        String t1n = firstTeam.shortName, t2n = secondTeam.shortName;
        String t1nf = firstTeam.fullName, t2nf = secondTeam.fullName;
        String temp_win_p;
        switch (tossStatus) {
            case 0: {
                temp_win_p = "$c";
                break;
            }
            case 1: {
                temp_win_p = "$d";
                break;
            }
            case 2: {
                temp_win_p = "$l";
                break;
            }
            default: {
                temp_win_p = defaultStatus;
                break;
            }
        }
        // Fills the chosen template with full team names. If the result is not empty, it later
        // takes priority over the computed winnerText.
        String resultTemp = StaticHelper.replaceTeamNames(context, temp_win_p, t1nf, t2nf);
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(R.attr.ce_secondary_txt, themeValue, true);
        this.secondaryTextColor = themeValue.data;

        if (StaticHelper.parseDate(temp_win_p) != null) {
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(StaticHelper.parseDate(temp_win_p));
        }
        String totalBalls;
        // An empty "p" value means the ball total comes from the format code and homeBattingFirst.
        // Otherwise the "p" value itself is used as the ball total.
        if (resultLocal.equals("")) {
            totalBalls = StaticHelper.getTotalBalls(matchFormatCode, homeBattingFirst);
        } else {
            totalBalls = resultLocal;
        }
        String formatType = StaticHelper.getFormatType(matchFormatCode);

        StaticHelper.processMatchInfo(
                context,
                teamId,
                matchFormatCode, resultLocal);

        String matchResultTypeCode = StaticHelper.getMatchType(
                StaticHelper.getMatchTypeKey(context, formatType, totalBalls), context);

        String runsT1, runsT2, ballsT1, ballsT2, wicketsT1, wicketsT2, inningsCount, targetRuns;

        // A formatType other than "2" takes the two-score path, using the "j" and "k" scores. A
        // formatType of "2" takes the four-score path over "j" to "m", with one active score
        // feeding the first side.
        if (!formatType.trim().equals("2")) {
            String oversT1 = StaticHelper.getOvers(teamAWickets);
            ballsT1 = "" + StaticHelper.oversToBalls(oversT1, homeBattingFirst);
            String oversT2 = StaticHelper.getOvers(teamBWickets);
            ballsT2 = "" + StaticHelper.oversToBalls(oversT2, homeBattingFirst);
            runsT1 = StaticHelper.getRuns(teamAWickets);
            runsT2 = StaticHelper.getRuns(teamBWickets);
            wicketsT1 = "" + StaticHelper.getWickets(teamAWickets);
            wicketsT2 = "" + StaticHelper.getWickets(teamBWickets);
            // With no "o" target and status "2", "4" or "6", the target is the first side's runs
            // plus one; for example, "150" gives "151". This parse is outside any try, so
            // non-numeric runs abort the whole method.
            if (t1TargetRuns.equals("") && (statusCodeLocal.equals("2") || statusCodeLocal.equals("4") || statusCodeLocal.equals("6"))) {
                targetRuns = "" + (Integer.parseInt(runsT1) + 1);
            } else {
                targetRuns = t1TargetRuns;
            }
            inningsCount = "";
        } else {
            // A non-numeric or empty "d" value throws here and ends the method. The result,
            // currentInningStatus, chooses the active score: "1" gives 0 (first), "2" gives 1
            // (second), "3" or "4" gives the third, and "5" or more gives the fourth.
            int currentInningStatus = (Integer.parseInt(statusCodeLocal) - 1);

            // Each non-empty score overwrites its runs, wickets and overs fields. An empty score
            // leaves that score's fields with their values from earlier calls, or their declared
            // "0" defaults.
            if (!teamAWickets.equals("")) {

                firstTeamOvers = StaticHelper.getRuns(teamAWickets);
                firstInningsRuns = TextBuilder.create("").append(StaticHelper.getWickets(teamAWickets)).toString();
                firstInningsOvers = StaticHelper.getOvers(teamAWickets);
                StaticHelper.parseScore(teamAWickets);

            }

            if (!teamBWickets.equals("")) {

                secondTeamOvers = StaticHelper.getRuns(teamBWickets);
                secondInningsRuns = TextBuilder.create("").append(StaticHelper.getWickets(teamBWickets)).toString();
                secondInningsOvers = StaticHelper.getOvers(teamBWickets);
                StaticHelper.parseScore(teamBWickets);

            }
            if (!teamCWickets.equals("")) {

                inningsTwoWickets = StaticHelper.getRuns(teamCWickets);
                thirdInningsRuns = TextBuilder.create("").append(StaticHelper.getWickets(teamCWickets)).toString();
                thirdInningsOvers = StaticHelper.getOvers(teamCWickets);
                StaticHelper.parseScore(teamCWickets);

            }
            if (!teamDWickets.equals("")) {

                inningsOneWickets = StaticHelper.getRuns(teamDWickets);
                fourthInningsRuns = TextBuilder.create("").append(StaticHelper.getWickets(teamDWickets)).toString();
                fourthInningsOvers = StaticHelper.getOvers(teamDWickets);

            }
            // Only the first side's runs, wickets and balls come from the active score. The second
            // side's values are blanked below.
            if (currentInningStatus > 3) {
                runsT1 = StaticHelper.getRuns(teamDWickets);
                wicketsT1 = "" + StaticHelper.getWickets(teamDWickets);
                ballsT1 = "" + StaticHelper.oversToBalls(StaticHelper.getOvers(teamDWickets), homeBattingFirst);
            } else if (currentInningStatus > 1) {
                runsT1 = StaticHelper.getRuns(teamCWickets);
                wicketsT1 = "" + StaticHelper.getWickets(teamCWickets);
                ballsT1 = "" + StaticHelper.oversToBalls(StaticHelper.getOvers(teamCWickets), homeBattingFirst);
            } else if (currentInningStatus > 0) {
                runsT1 = StaticHelper.getRuns(teamBWickets);
                wicketsT1 = "" + StaticHelper.getWickets(teamBWickets);
                ballsT1 = "" + StaticHelper.oversToBalls(StaticHelper.getOvers(teamBWickets), homeBattingFirst);
            } else {
                runsT1 = StaticHelper.getRuns(teamAWickets);
                wicketsT1 = "" + StaticHelper.getWickets(teamAWickets);
                ballsT1 = "" + StaticHelper.oversToBalls(StaticHelper.getOvers(teamAWickets), homeBattingFirst);
            }
            // inningsCount is the same number as currentInningStatus, as text. The innings-count
            // branches of the result logic use it.
            inningsCount = "" + (Integer.parseInt(statusCodeLocal) - 1);
            wicketsT2 = "";
            runsT2 = "";
            targetRuns = t1TargetRuns;
            ballsT2 = "";
        }

        String matchFormatTemp = StaticHelper.getMatchStatus(matchFormatCode);
        theme = context.getTheme();
        theme.resolveAttribute(R.attr.ce_highlight_ac3, themeValue, true);

        String winnerText = "";

        try {
            // Result-type "3" uses the innings-count branch. Other types compute margins from the
            // target, but only when the status is not "1".
            if (!matchResultTypeCode.equals("3")) {
                if (!statusCodeLocal.equals("1")) {
                    // Example: 120 total balls, 114 played and a target of 151 against 140 scored
                    // give ballsLeft 6 and winByRuns 10. With status "2" and 7 wickets down,
                    // winByWickets is 10 − 7 = 3. Any other status uses 2 − wickets instead.
                    int ballsLeft = Integer.parseInt(totalBalls) - Integer.parseInt(ballsT2);
                    int winByRuns = Integer.parseInt(targetRuns) - Integer.parseInt(runsT2) - 1;
                    int winByWickets;
                    if (!statusCodeLocal.equals("2")) {
                        winByWickets = 2 - Integer.parseInt(wicketsT2);
                    } else {
                        winByWickets = 10 - Integer.parseInt(wicketsT2);
                    }

                    // The DLS wording is used when both a "o" target and a "p" ball total are
                    // present. It replaces the numeric margin but not the super-over wording.
                    boolean byDLS = !t1TargetRuns.isEmpty() && !resultLocal.isEmpty();

                    // When matchFormatTemp is not "2" and the chase is still open (runs still
                    // needed, wickets and balls left), no result text is produced.
                    if (!matchFormatTemp.equals("2") && winByRuns >= 0 && winByWickets != 0 && ballsLeft != 0) {
                        winnerText = "";
                    } else if (winByRuns > 0 && (winByWickets == 0 || ballsLeft == 0)) {
                        winnerText = t1n + " Won";
                        if (statusCodeLocal.equals("4") || statusCodeLocal.equals("6")) {
                            winnerText = winnerText + " in Super Over";
                        } else {
                            winnerText = byDLS ? winnerText + " by (DLS method)" : winnerText + " by " + winByRuns + " run" + ((winByRuns > 1) ? "s" : "");
                        }
                    } else if (winByRuns != 0 || winByWickets != 0 && ballsLeft != 0) {
                        if (winByRuns < 0) {
                            winnerText = t2n + " Won";
                            if (statusCodeLocal.equals("4") || statusCodeLocal.equals("6")) {
                                winnerText = winnerText + " in Super Over";
                            } else {
                                winnerText = byDLS ? winnerText + " by (DLS method)" : winnerText + " by " + winByWickets + " wicket" + ((winByWickets > 1) ? "s" : "");
                            }
                        } else {
                            winnerText = "";
                        }
                    } else {
                        // Reached when winByRuns is 0 and either wickets or balls have run out.
                        winnerText = "Match Tied";
                    }
                    secondaryTextColor = themeValue.data;
                }
            } else {
                // Each innings-count case only writes text and colour when matchFormatTemp is "2".
                // Otherwise winnerText stays empty.
                if (inningsCount.equals("0")) {
                    if (matchFormatTemp.equals("2") && !firstInningsOvers.equals("") &&
                            !firstInningsOvers.equals("0.0") && !firstInningsOvers.equals("0")) {
                        secondaryTextColor = themeValue.data;
                        winnerText = "Match Drawn";
                    }
                } else if (inningsCount.equals("1")) {
                    if (matchFormatTemp.equals("2")) {
                        secondaryTextColor = themeValue.data;
                        winnerText = "Match Drawn";
                    }
                } else if (inningsCount.equals("2")) {
                    // Example: a first score of 300, active third-score runs of 150 and a second
                    // score of 500 give a lead of −50. With 10 wickets down, that becomes "Won by
                    // an inn & 50 runs".
                    int lead = getOversCount(firstTeamOvers) + Integer.parseInt(runsT1) - getOversCount(secondTeamOvers);
                    if (matchFormatTemp.equals("2")) {
                        if (lead < 0 && Integer.parseInt(wicketsT1) == 10) {
                            winnerText = t2n + " Won";
                            winnerText = winnerText + " by an inn & " + -lead + " runs";
                        } else {
                            winnerText = "Match Drawn";
                        }
                        secondaryTextColor = themeValue.data;
                    }
                } else if (inningsCount.equals("3")) {
                    // Here the active third score is subtracted. For example, 500 − 150 − 300 = 50
                    // gives the first side an innings win when 10 wickets are down.
                    int lead = getOversCount(firstTeamOvers) - Integer.parseInt(runsT1) - getOversCount(secondTeamOvers);
                    if (matchFormatTemp.equals("2")) {
                        if (lead > 0 && Integer.parseInt(wicketsT1) == 10) {
                            winnerText = t1n + " Won";
                            winnerText = winnerText + " by an inn & " + lead + " runs";
                        } else {
                            winnerText = "Match Drawn";
                        }
                        secondaryTextColor = themeValue.data;
                    }
                } else if (inningsCount.equals("4")) {
                    // Adds the active fourth score to the first score, then subtracts the second
                    // and third scores; for example, 300 + 200 − 250 − 240 = 10. A positive lead
                    // reports 10 minus the active wickets as the margin.
                    int lead = getOversCount(firstTeamOvers) + Integer.parseInt(runsT1) - getOversCount(secondTeamOvers)
                            - getOversCount(inningsTwoWickets);
                    if (matchFormatTemp.equals("2")) {
                        if (lead > 0) {
                            winnerText = t1n + " Won";
                            winnerText = winnerText + " by " + (10 - Integer.parseInt(wicketsT1)) + " wicket"
                                    + ((10 - Integer.parseInt(wicketsT1) > 1) ? "s" : "");
                        } else if (lead == 0 && Integer.parseInt(wicketsT1) == 10) {
                            winnerText = "Match Tied";
                        } else if (lead != 0 && Integer.parseInt(wicketsT1) == 10) {
                            winnerText = t2n + " Won";
                            winnerText = winnerText + " by " + -lead + " run" + ((-lead > 1) ? "s" : "");
                        } else {
                            winnerText = "Match Drawn";
                        }
                        secondaryTextColor = themeValue.data;
                    }
                } else {
                    // Reached for any other count, including empty or larger values. A negative
                    // lead reports the second side as winning by 10 minus the active wickets.
                    int lead = getOversCount(firstTeamOvers) + getOversCount(inningsTwoWickets) - Integer.parseInt(runsT1)
                            - getOversCount(secondTeamOvers);
                    if (matchFormatTemp.equals("2")) {
                        if (lead > 0 && Integer.parseInt(wicketsT1) == 10) {
                            winnerText = t1n + " Won";
                            winnerText = winnerText + " by " + lead + " run" + ((lead > 1) ? "s" : "");
                        } else if (lead == 0 && Integer.parseInt(wicketsT1) == 10) {
                            winnerText = "Match Tied";
                        } else if (lead >= 0) {
                            winnerText = "Match Drawn";
                        } else {
                            winnerText = t2n + " Won";
                            winnerText = winnerText + " by " + (10 - Integer.parseInt(wicketsT1)) + " wicket"
                                    + ((10 - Integer.parseInt(wicketsT1) > 1) ? "s" : "");
                        }
                        secondaryTextColor = themeValue.data;
                    }
                }
            }

        } catch (Exception e) {
            // Any parse failure in the result logic lands here. It leaves winnerText and the
            // colour as they were when the failure happened.
            e.printStackTrace();
        }

        String resultSeries;
        // title defaults to "" when absent. A leading '^'
        // marks the rest of the title as an id passed to getSeriesName.
        if (title.startsWith("^")) {
            title.substring(1);
            resultSeries = app.getSeriesName(title.substring(1));
        } else resultSeries = StaticHelper.formatSeriesName(title, t1nf, t2nf);

        Math.abs(abandonReason.trim().equals("") ? 0 : Integer.parseInt(abandonReason));

        // If either team or the series resolves to "NA", none of the fields below change. The UI
        // then keeps the values from the previous update.
        boolean B1 = firstTeam.shortName.equals("NA") || firstTeam.fullName.equals("NA"), B2 = secondTeam.shortName.equals("NA") || secondTeam.fullName.equals("NA"),
                B3 = resultSeries.equals("NA");

        if (!B1 && !B2 && !B3) {
            battingWickets = ballsT2;
            // Each conversion has its own try, so a bad ball count for one side does not block the
            // other. The failed field keeps its previous value.
            try {
                secondTeamRunRate = StaticHelper.ballsToOvers(Integer.parseInt(ballsT1), homeBattingFirst, "1");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                firstTeamRunRate = StaticHelper.ballsToOvers(Integer.parseInt(battingWickets), homeBattingFirst, "1");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Template text wins over the computed winnerText, and a leading "!" is dropped; for
            // example, "!Delayed" shows as "Delayed".
            if (!resultTemp.equals("")) {
                resultText = resultTemp.startsWith("!") ? resultTemp.substring(1) : resultTemp;
            } else if (!winnerText.equals("")) {
                resultText = winnerText;
            } else {
                resultText = "";
            }
            winnerId = statusCodeLocal;
            secondTeamName = runsT1;
            firstTeamName = runsT2;
            ballsPlayed = matchFormatTemp;
            // Also writes the shared static MatchActivity.matchType, so other code reading it sees
            // this model's latest result type.
            MatchActivity.matchType = matchFormat = matchResultTypeCode;
            secondTeamScore = wicketsT1;
            firstTeamScore = wicketsT2;
            statusCode = inningsCount;
        }
    }

}
