/*
 * Holds one batting-card row for a scorecard list as public string fields, and works out the
 * strike rate once, in the constructor, from the runs and balls strings. getTimeMillis and getType
 * give the row's id and type code through FantasyItem.
 */
package app.scorecard;

import app.fantasy.FantasyItem;

import java.util.Locale;

public final class BatsmanItem implements FantasyItem {

    public int inning;
    public String playerName;
    public String balls;
    public String fours;
    public String sixes;
    public String dismissalBall;
    public String dismissalOver;
    public String dismissalComment;
    public String runs;
    public String expandedBatsmen = "";
    public String strikeRate;
    public String secondaryName = "";
    public boolean ready = false;
    public boolean leadRole;
    public String playerId;

    /**
     * playerName must be non-null. A name with a line break is split so that its first line
     * becomes playerName and its second becomes secondaryName; any further lines are dropped.
     */
    public BatsmanItem(String playerName, String balls, String fours, String run, String sixes, String pid, String dComm, String dOver, String dBall, int inning, String expandedBatsmen, boolean leadRole) {
        this.playerName = playerName;
        String[] name = playerName.split("\n");
        if (name.length > 1) {
            this.playerName = name[0];
            this.secondaryName = name[1];
        }
        this.balls = balls;
        this.fours = fours;
        this.runs = run;
        this.sixes = sixes;
        this.dismissalComment = dComm;
        this.dismissalOver = dOver;
        this.dismissalBall = dBall;
        this.inning = inning;
        this.playerId = pid;
        this.expandedBatsmen = expandedBatsmen;
        this.leadRole = leadRole;
        try {
            if (Integer.parseInt(this.balls) == 0) {
                throw new Exception();
            }
            // Runs divided by balls, times 100, formatted to two decimals with a US locale so the
            // decimal mark is a dot: 45 runs off 30 balls gives 150.00.
            double sr = Double.parseDouble(this.runs) / Integer.parseInt(this.balls) * 100;
            String sr_string = String.format(Locale.US, "%.2f", sr);
            this.strikeRate = sr_string;
        } catch (final Exception e) {
            // Header row carries the column labels instead of numbers
            if (this.balls.equals("B") && this.fours.equals("4s")) {
                this.strikeRate = "SR";
            } else {
                // Zero balls or a non-numeric runs or balls value in a data row shows as 0.00.
                this.strikeRate = "0.00";
            }
        }

        try {
            ready = false;

        } catch (Exception e) {
            ready = false;
            e.printStackTrace();
        }
    }

    @Override
    public long getTimeMillis() {
        // The id is the hash of a string built from the player id and the innings, so the same
        // batsman gets a different id in another innings.
        String generatedId = "Batsman" + playerId + "_" + inning;
        return generatedId.hashCode();
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public int getType() {
        return 2;
    }
}
