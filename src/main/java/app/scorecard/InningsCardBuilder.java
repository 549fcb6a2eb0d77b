/*
 * Turns one innings held in a Firebase DataSnapshot into the ordered scorecard rows in
 * displayRows: total score, batting, extras, yet-to-bat players, bowling, fall of wickets and a
 * closing header. populate drives the work, reading child keys c, d, x, b, e and a, and it must
 * read x before calling buildBattingRows, which tags names using captainId and keeperId.
 * buildBattingRows and addBowlers append rows straight into displayRows. populate then cuts those
 * rows back out by index, keeps them in batters or bowlers plus sorted copies, and re-adds them in
 * the order chosen by batSortType and bowlSortType.
 */
package app.scorecard;

import com.google.firebase.database.DataSnapshot;

import android.content.Context;

import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import app.createteam.PlayerData;
import app.fantasy.FantasyItem;
import app.util.TextBuilder;


import org.json.JSONObject;

import java.util.Iterator;

public final class InningsCardBuilder {

    public Context context;
    public MyApplication application;

    /**
     * Rows in display order; populate clears and rebuilds this list on each call, and the index
     * offsets used there depend on which rows come first.
     */
    public ArrayList<FantasyItem> displayRows = new ArrayList<>();

    /**
     * Players who have not batted, gathered by buildBattingRows when seriesType is below
     * inningNumber, or equal to it and some batter already has figures; populate shows them as one
     * YetToBatItem.
     */
    public ArrayList<YetToBatPlayer> notOutBatters = new ArrayList<>();

    /**
     * Maps a player id to an over-ball string such as "12-3"; only an entry holding a dash gives a
     * batting row its out over, out ball and bowler-to-batter text.
     */
    public JSONObject batOutInfo = new JSONObject();

    /**
     * Both lists of each pair hold the same row objects, one in source order and one sorted;
     * sorting the copy leaves the source list untouched, so a sort type of zero or less brings
     * back the source order.
     */
    public ArrayList<BatsmanItem> batters = new ArrayList<>();
    public ArrayList<BowlerItem> bowlers = new ArrayList<>();

    public ArrayList<BatsmanItem> sortedBatters;
    public ArrayList<BowlerItem> sortedBowlers;

    /**
     * When a player id is present here, its shortName goes on the batting, bowling, yet-to-bat and
     * wicket rows; otherwise an empty string and a false flag are passed.
     */
    public HashMap<String, PlayerData> playerInfoMap = new HashMap<>();

    /**
     * Kept between populate calls so the same TeamIdListItem row is reused with the new team id
     * list instead of being created again.
     */
    public TeamIdListItem extrasInfo;

    public String strikerName, captain, captainLabel, inningsScore, oversText, liveFlag;
    public String label = "";
    /**
     * Player ids from the first two slash parts of child x; buildBattingRows compares each
     * batter's id with them to append (c), (wk) or (c & wk).
     */
    public String captainId = "";
    public String keeperId = "";
    public String matchFormat;

    public int inningNumber, seriesType;
    /**
     * A sort type of zero or less keeps source order, and 1 to 5 choose the comparator in
     * sortBatters or sortBowlers. An order of 1 sorts largest first; any other order sorts
     * smallest first.
     */
    public int batSortType = -1;
    public int batSortOrder;
    public int bowlSortType = -1;
    public int bowlSortOrder;



    /**
     * A teamIds list with more than one entry adds a team row under the total and shifts the
     * batting rows down by one; the sort fields must be set before the call to take effect.
     */
    public final void populate(DataSnapshot teamData, String strikerName, int seriesType, int inningNumber, String liveFlag, MyApplication application, Context context, String matchFormat, HashMap playerInfoMap, ArrayList teamIds, String myFantasyTeam){
        displayRows.clear();
        notOutBatters.clear();

        this.strikerName = strikerName;
        this.application = application;
        this.context = context;
        this.seriesType = seriesType;
        this.inningNumber = inningNumber;
        this.liveFlag = liveFlag;
        this.matchFormat = matchFormat;
        this.playerInfoMap = playerInfoMap;
        this.captain = "";
        // Without child c the captain stays empty, and that empty value is passed into every row
        // built below.
        if (teamData.hasChild("c"))
            this.captain = teamData.child("c").getValue().toString();

        this.captainLabel = application.getTeamShortName(this.captain);


        // A failure anywhere in this block drops the total and team rows without logging.
        try {

            if (teamData.hasChild("d")) {
                String inningData = teamData.child("d").getValue().toString();
                // The text after the first "(" must parse whole as an int, which formatOvers turns
                // into the overs text; anything else throws and skips the block.
                int totalOvers = Integer.parseInt(inningData.split("\\(")[1]);
                // Ten wickets show the runs alone: 250 runs for 10 gives "250", while 180 for 6
                // gives "180/6".
                this.inningsScore = StaticHelper.getRuns(inningData) + (StaticHelper.getWickets(inningData) == 10 ? "" : "/" + StaticHelper.getWickets(inningData));
                this.oversText = StaticHelper.formatOvers(totalOvers, matchFormat.equals("4"), "1");
                boolean isDeclared = false;
                try {
                    if (teamData.hasChild("x")) {
                        String catchData = teamData.child("x").getValue().toString();
                        // A third slash part equal to "1" marks the innings declared and appends "
                        // d" to the score; a missing third part throws, is logged, and leaves the
                        // innings undeclared.
                        isDeclared = catchData.split("/")[2].equals("1");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The total row is placed at index 0; the batting offset below counts on it.
                displayRows.add(new TotalScoreItem(inningsScore + (isDeclared ? " d" : ""), oversText, captain, seriesType));

                // With more than one team id the team row goes at index 1, so batting rows start
                // one place later.
                if (teamIds.size() > 1) {
                    if (this.extrasInfo == null)
                        extrasInfo = new TeamIdListItem(teamIds);
                    else
                        extrasInfo.teams = teamIds;
                    displayRows.add(extrasInfo);
                }


            }

        } catch (Exception e) {
        }

        try {
            // Without child x, splitting "" gives a single empty part, so captainId becomes "" and
            // reading r[1] throws, leaving keeperId at its earlier value.
            String catchData = "";
            if (teamData.hasChild("x")) {
                catchData = teamData.child("x").getValue().toString();
            }
            String[] r = catchData.split("/");
            this.captainId = r[0];
            this.keeperId = r[1];
        } catch (Exception e) {
            e.printStackTrace();
        }

        ArrayList<FallOfWicketItem> falls = new ArrayList<>();


        try {
            // buildBattingRows appends its header and batter rows to displayRows and returns the
            // wicket rows, which are added near the end.
            falls = buildBattingRows(teamData.child("b"));

            if (batters == null) {
                batters = new ArrayList<>();
            }

            if (sortedBatters == null) {
                sortedBatters = new ArrayList<>();
            }

            batters.clear();
            sortedBatters.clear();

            // Skips the total row, the optional team row and the single batting header, so index i
            // is the first BatsmanItem.
            int i = 2;
            if (teamIds.size() > 1)
                i = 3;

                // Every row from i onward is cast to BatsmanItem; a playing-XI row or its headers
                // there throws ClassCastException, which the catch logs, leaving the rows as
                // buildBattingRows added them and unsorted.
                for (int j = i; j < displayRows.size(); j++) {
                    batters.add((BatsmanItem) displayRows.get(j));
                    sortedBatters.add((BatsmanItem) displayRows.get(j));
                }



            // Removing at a fixed index with no increment trims displayRows back to size i, so the
            // rows can be re-added in the chosen order.
            for (int index = i; index < displayRows.size(); ) {
                displayRows.remove(index);
            }

            // For example, batSortType 1 with batSortOrder 1 lists the highest run scorer first.
            if (batSortType > 0) {
                sortBatters(sortedBatters, batSortType, batSortOrder);
                displayRows.addAll(sortedBatters);
            } else {
                displayRows.addAll(batters);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        if (teamData.hasChild("e")) {
            DataSnapshot extraData = teamData.child("e");
            try {
                // Extras are dot-separated integers: "4.2.6.1.0" totals 13 and reads " (b 4, lb 2,
                // w 6, nb 1, p 0)". Fewer than five parts, or a part that is not a number, throws
                // and leaves out the row.
                String[] r = extraData.getValue().toString().split("\\.");
                int extras = 0;
                for (String e : r)
                    extras += Integer.parseInt(e);

                String extrasLabel = " " + extras;
                // This local string hides the extrasInfo field inside this block.
                String extrasInfo = " (b " + r[0] + ", lb " + r[1] + ", w " + r[2] + ", nb " + r[3] + ", p " + r[4] + ")";

                displayRows.add(new ExtrasItem(extrasLabel, extrasInfo, captain, this.seriesType));
            } catch (Exception e) {
            }
        }


        if (notOutBatters != null && notOutBatters.size() > 0) {
            // list the players yet to bat
            displayRows.add(new YetToBatItem(notOutBatters, captain, seriesType));
        }

        try {


            // Size before bowling; addBowlers starts with a title and a header row, so bowler rows
            // begin at temp + 2, and the loops below do nothing if no bowler was added.
            int temp = displayRows.size();
            addBowlers(teamData.child("a"));

            if (bowlers == null) {
                bowlers = new ArrayList<>();
            }

            if (sortedBowlers == null) {
                sortedBowlers = new ArrayList<>();
            }

            bowlers.clear();
            sortedBowlers.clear();


            for (int j = temp + 2; j < displayRows.size(); j++) {
                // Each cast has its own catch, so a row that is not a BowlerItem is skipped on its
                // own instead of ending the copy.
                try {
                    bowlers.add((BowlerItem) displayRows.get(j));
                    sortedBowlers.add((BowlerItem) displayRows.get(j));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }



            // Trims back to temp + 2, keeping the bowling title and header, before the rows are
            // re-added in the chosen order.
            for (int index = temp + 2; index < displayRows.size(); ) {
                displayRows.remove(index);
            }


            if (bowlSortType > 0) {
                sortBowlers(sortedBowlers, bowlSortType, bowlSortOrder);
                displayRows.addAll(sortedBowlers);
            } else {
                displayRows.addAll(bowlers);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Wicket rows come after bowling with their own title and header, and the closing header
        // row is added even when there were no wickets.
        if (falls.size() > 0) {
            this.displayRows.add(new TitleItem("Fall Of Wickets"));
            this.displayRows.add(new HeaderItem(7, 1));
            this.displayRows.addAll(falls);
        }

        this.displayRows.add(new HeaderItem(17, 0));

    }



    /**
     * Reads each player value as title/runs-balls, with a dot-separated title. One part means not
     * yet batted, five parts a not-out batter, and eight or more a dismissed batter, where part 5
     * gives the out overs, part 6 goes to the wicket row and part 7 is the dismissal code. Batter
     * rows go straight into displayRows, and wicket rows are returned.
     */
    public final ArrayList<FallOfWicketItem> buildBattingRows(DataSnapshot data) {
        Iterator<DataSnapshot> iterable = data.getChildren().iterator();


        ArrayList<FallOfWicketItem> falls = new ArrayList<>();

        // A separate iterator makes a full first pass, because the yet-to-bat choice for every
        // player depends on whether any player already has figures.
        Iterator<DataSnapshot> firstPass = data.getChildren().iterator();

        // set once any player already has batting figures
        boolean isTestMatch = false;

        while (firstPass.hasNext()) {
            DataSnapshot child = firstPass.next();
            // child child of firstPass
            DataSnapshot playerS = child;
            String playerData = playerS.getValue().toString();
            String title = playerData.split("/")[0];

            String[] titleParts = title.split("\\.");

            if (titleParts.length >= 2) {
                isTestMatch = true;
                break;
            }

        }

        int fowCount = 0;
        boolean hasExtrasHeader = false;
        boolean hasYetToBat = false;


        while (iterable.hasNext()) {
            String playerId;
            String[] titleParts;
            String playerData;
            String playerName;


            // A value that cannot be read or split skips that player entirely.
            try {
                DataSnapshot child = iterable.next();
                // child child of iterable
                DataSnapshot playerS = child;
                playerData = playerS.getValue().toString();
                String title = playerData.split("/")[0];
                titleParts = title.split("\\.");
                playerId = titleParts[0];
                playerName = getPlayerName(playerId);
            } catch (Exception e) {
                continue;
            }

            String runs = "-";
            String balls = "-";

            // A value ending in /45-30 gives runs "45" and balls "30"; with no slash part both
            // stay "-", and the failure is logged.
            try {
                String[] playerStatsArr = playerData.split("/")[1].split("-");
                runs = playerStatsArr.length >= 1 ? playerStatsArr[0] : "-";
                balls = playerStatsArr.length >= 2 ? playerStatsArr[1] : "-";

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The suffix is added before the not-batted branch, so playing-XI rows carry it as
                // well as batting rows.
                if (titleParts[0].equals(captainId) && titleParts[0].equals(keeperId)) {
                    playerName += " (c & wk)";
                } else if (titleParts[0].equals(keeperId)) {
                    playerName += " (wk)";
                } else if (titleParts[0].equals(captainId)) {
                    playerName += " (c)";
                }


                // fewer than two parts means the player has not batted

                if (titleParts.length < 2) {
                    if (titleParts.length > 0 && (!titleParts[0].equals(captainId) || !titleParts[0].equals(keeperId)) && !titleParts[0].equals(keeperId)) {
                        // the result is not used
                        titleParts[0].equals(captainId);
                    }
                    // With seriesType 1 and inningNumber 2 the player goes to the yet-to-bat list.
                    // When the two are equal, this happens only if some batter has figures;
                    // otherwise the player is listed under the playing-XI headers.
                    if (seriesType < inningNumber || seriesType == inningNumber && isTestMatch) {
                        notOutBatters.add(new YetToBatPlayer(playerId, runs, balls, captain, playerInfoMap.containsKey(playerId) ? playerInfoMap.get(playerId).shortName : "", playerInfoMap.containsKey(playerId)));
                    }
                    else {
                        // hasYetToBat puts the two header rows in once, ahead of the first such
                        // player.
                        if (!hasYetToBat) {
                            this.displayRows.add(new HeaderItem(21, 0));
                            this.displayRows.add(new HeaderItem(19, 1));
                            hasYetToBat = true;
                        }
                        this.displayRows.add(new PlayingXiItem(playerName, runs, balls, titleParts[0], captain));
                    }
                    continue;
                }

                // two to four parts are not listed
                if (titleParts.length <= 4) {
                    continue;
                }

                // The second line reads the batting string only when liveFlag is "1" and
                // seriesType equals inningNumber; otherwise it reads not out.
                if (titleParts.length == 5) {
                    // not dismissed
                    playerName = playerName + "\n" + (liveFlag.equals("1") && seriesType == inningNumber ? context.getResources().getString(R.string.batting2) : context.getResources().getString(R.string.not_out));
                } else {
                    // Part 7 is read first, so a value with six or seven parts throws here and
                    // skips the player before fowCount advances.
                    String dismissalType = titleParts[7].trim();
                    String outOvers = StaticHelper.formatOvers(Integer.parseInt(titleParts[5]), matchFormat.equals("4"), "2");
                    fowCount++;

                    // fowCount numbers wickets in source order here; after the main pass they are
                    // sorted and renumbered.
                    falls.add(new FallOfWicketItem(playerName, titleParts[6], "" + fowCount, outOvers, playerId, context.getResources().getString(R.string.over), captain, seriesType, playerInfoMap.containsKey(playerId) ? playerInfoMap.get(playerId).shortName : "", playerInfoMap.containsKey(playerId)));

                    String bowlerName;
                    String fielderName;

                    // Dismissal codes build text from part 8 and the optional part 9; code 2 gives
                    // c <part 9 name> b <part 8 name>. Code 7, and any code not listed such as 10,
                    // adds no second line.
                    if (dismissalType.equals("1")) {
                        bowlerName = formatBowlerName(titleParts, 8);
                        playerName += "\nb " + bowlerName;
                    } else if (dismissalType.equals("2")) {
                        bowlerName = formatBowlerName(titleParts, 8);
                        fielderName = formatBowlerName(titleParts, 9);
                        playerName += "\nc " + fielderName + " b " + bowlerName;
                    } else if (dismissalType.equals("3")) {
                        bowlerName = formatBowlerName(titleParts, 8);
                        playerName += "\nc&b " + bowlerName;
                    } else if (dismissalType.equals("4")) {
                        bowlerName = formatBowlerName(titleParts, 8);
                        fielderName = formatBowlerName(titleParts, 9);
                        // When part 9 is absent its name is empty, and only the part 8 name
                        // appears inside the brackets.
                        fielderName = !fielderName.isEmpty() ? " / " + fielderName : fielderName;
                        playerName += "\n" + context.getResources().getString(R.string.run_out) + " (" + bowlerName + fielderName + ")";
                    } else if (dismissalType.equals("5")) {
                        bowlerName = formatBowlerName(titleParts, 8);
                        playerName += "\nlbw b " + bowlerName;
                    } else if (dismissalType.equals("6")) {
                        bowlerName = formatBowlerName(titleParts, 8);
                        playerName += "\n" + context.getResources().getString(R.string.hit_wicket) + " b " + bowlerName;
                    } else if (dismissalType.equals("7")) {

                    } else if (dismissalType.equals("8")) {
                        bowlerName = formatBowlerName(titleParts, 8);
                        fielderName = formatBowlerName(titleParts, 9);
                        playerName += "\nst " + fielderName + " b " + bowlerName;
                    } else if (dismissalType.equals("9")) {
                        bowlerName = formatBowlerName(titleParts, 8);
                        playerName += "\n" + context.getResources().getString(R.string.mankaded) + " b " + bowlerName;
                    } else if (dismissalType.equals("11")) {
                        playerName += "\n" + context.getResources().getString(R.string.retired_hurt);
                    } else if (dismissalType.equals("12")) {
                        playerName += "\n" + context.getResources().getString(R.string.retired_out);
                    }
                }
            } catch (Exception e) {
                continue;
            }

            String four;
            String six;
            String sr;
            String minutes;
            String outOver = "";
            String outBall = "";
            String bowlerToBatsman = "";

            // Only values with exactly five parts, or with eight or more, reach here, so parts 1
            // to 4 exist.
            try {
                four = titleParts[2];
                six = titleParts[3];
                sr = titleParts[1];
                minutes = titleParts[4];

                try {
                    String outInfo = batOutInfo.has(playerId) ? batOutInfo.getString(playerId) : "";
                    // "12-3" sets outOver "12" and outBall "3", and the text becomes the short
                    // bowler name, " to ", and the last word of the batter's name. A missing entry
                    // splits into one part and leaves all three empty.
                    String[] outInfoArr = outInfo.split("-");
                    if (outInfoArr.length > 1) {
                        outOver = outInfoArr[0];
                        outBall = outInfoArr[1];
                        String bowler = formatBowlerName(titleParts, 8);
                        String[] batsman = application.getPlayerName(titleParts[0]).split(" ");
                        bowlerToBatsman = bowler + " to " + batsman[batsman.length - 1];
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The batting header is added once, just before the first BatsmanItem; it is the
                // single header that populate's offset counts.
                if (!hasExtrasHeader) {
                    this.displayRows.add(new HeaderItem(1, 1));
                    hasExtrasHeader = true;
                }
            } catch (Exception e) {
                continue;
            }

            try {
                // After the name, the arguments are parts 2, 3, 1 and 4 in that order.
                this.displayRows.add(new BatsmanItem(playerName, four, six, sr, minutes, playerId, outBall, outOver, bowlerToBatsman, seriesType, playerInfoMap.containsKey(playerId) ? playerInfoMap.get(playerId).shortName : "", playerInfoMap.containsKey(playerId)));
            } catch (Exception e) {
            }


        }

        // Sorts by FallOfWicketItem's own ordering, then overwrites wicketScore with the position
        // 1, 2, 3 and so on in that sorted order.
        Collections.sort(falls);
        int i = 0;
        for (FallOfWicketItem f : falls) {
            i++;
            f.wicketScore = TextBuilder.concat("", i);
        }

        return falls;
    }

    /**
     * Shortens a name to its last word. A last word of four characters or fewer gets the word
     * before it, cut to its initial when that word has six or more characters: "Abcdefg Xy" gives
     * "A Xy", "Abc Xyz" stays whole, and "Abc Uvwxyz" gives "Uvwxyz". An index past the end
     * returns "".
     */
    public final String formatBowlerName(String[] titleParts, int index) {
        if (titleParts.length > index) {
            String name = getPlayerName(titleParts[index]);
            String[] nameArr = name.split(" ");
            name = nameArr[nameArr.length - 1];
            if (name.length() <= 4 && nameArr.length >= 2) {
                name = (nameArr[nameArr.length - 2].length() >= 6 ? nameArr[nameArr.length - 2].charAt(0) : nameArr[nameArr.length - 2]) + " " + name;
            }
            return name;
        }

        return "";
    }

    /**
     * Each value is a single dot-separated string: part 0 is the id, 1 overs, 2 an int passed
     * through formatOvers, 3 endInfo and 4 dot. Part 5 is read as maidens only when matchFormat is
     * "4"; otherwise maidens is "0". Values with fewer than five parts are skipped.
     */
    public final void addBowlers(DataSnapshot data) {
        try {
            Iterator<DataSnapshot> iterable = data.getChildren().iterator();
            boolean hasHeader = false;
            int i = 0;
            while (iterable.hasNext()) {
                String[] titleParts;
                String bowlerId, bowlerName, endInfo, bowlerStats, maidens, dot, overs;

                DataSnapshot child = iterable.next();
                // child child of iterable
                DataSnapshot playerS = child;

                try {
                    String playerData = playerS.getValue().toString();

                    titleParts = playerData.split("\\.");
                    if (titleParts.length < 5) {
                        continue;
                    }


                    bowlerId = titleParts[0];
                    bowlerName = getPlayerName(bowlerId);
                    endInfo = titleParts[3];
                    bowlerStats = titleParts[2];
                    bowlerStats = StaticHelper.formatOvers(Integer.parseInt(bowlerStats), matchFormat.equals("4"), "2");

                    overs = titleParts[1];
                    dot = titleParts[4];
                    maidens = "0";

                    if (matchFormat.equals("4") && titleParts.length > 5) {
                        maidens = titleParts[5];
                    }




                    // The title and header go in once, before the first valid bowler, which is why
                    // populate starts bowler rows at temp + 2.
                    if (!hasHeader) {
                        this.displayRows.add(new TitleItem("Bowling"));
                        this.displayRows.add(new HeaderItem(5, 1));
                        hasHeader = true;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }

                try {
                    // i is raised before the row is built, so bowlers are numbered from 1 and the
                    // count still advances if the constructor throws; rowCount receives the final
                    // count.
                    i++;
                    this.displayRows.add(new BowlerItem(bowlerName, endInfo, bowlerStats, overs, dot, maidens, bowlerId, i, matchFormat, seriesType, playerInfoMap.containsKey(bowlerId) ? playerInfoMap.get(bowlerId).shortName : "", playerInfoMap.containsKey(bowlerId)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            rowCount = i;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A null or empty score both return "", so callers get a non-null string.
     */
    public final String getInningsScore() {
        if (inningsScore != null && !inningsScore.equals("")) {
            return inningsScore;
        }
        return "";
    }

    /**
     * Trimming stops a leading space from producing an empty first word when formatBowlerName
     * splits the name on spaces.
     */
    public final String getPlayerName(String id) {
        return application.getPlayerName(id).trim();
    }



    /**
     * Type 1 sorts by runs, 2 balls, 3 fours, 4 sixes and 5 strike rate; any other type keeps the
     * order. Collections.sort is stable, so ties keep their relative order, and a field that does
     * not parse throws out of this call.
     */
    public final void sortBatters(ArrayList<BatsmanItem> inningsDataList, int sortByType, int sortType) {

        Comparator c;
        if (sortByType == 1) {
            c = new BatterIntSortDesc(sortType);
        } else if (sortByType == 2) {
            c = new BatterIntSortAsc(sortType);
        } else if (sortByType == 3) {
            c = new BatterSecondIntSort(sortType);
        } else if (sortByType == 4) {
            c = new BatterThirdIntSort(sortType);
        } else if (sortByType == 5) {
            c = new BatterFloatSort(sortType);
        } else {
            c = new BatterNoOpSort();
        }


        Collections.sort(inningsDataList, c);
    }

    /**
     * Type 1 sorts by economy, 2 maiden, 3 runs, 4 wickets and 5 overs; any other type keeps the
     * order. The order argument and stability work as in sortBatters.
     */
    public final void sortBowlers(ArrayList<BowlerItem> inningsDataList, int sortByType, int sortType) {

        Comparator c;
        if (sortByType == 1) {
            c = new BowlerFloatSortDesc(sortType);
        } else if (sortByType == 2) {
            c = new BowlerIntSort(sortType);
        } else if (sortByType == 3) {
            c = new BowlerSecondIntSort(sortType);
        } else if (sortByType == 4) {
            c = new BowlerIntSortDesc(sortType);
        } else if (sortByType == 5) {
            c = new BowlerSecondFloatSort(sortType);
        } else {
            c = new BowlerNoOpSort();
        }


        Collections.sort(inningsDataList, c);
    }


    /**
     * Set by addBowlers to the number of bowler rows it counted.
     */
    public int rowCount = 0;

}
