/*
 * Holds one bowling-card row as public fields. The constructor turns the overs string into a ball
 * count and works out the economy rate from it. A parse failure or a zero ball count sets the
 * economy to a dash.
 */
package app.scorecard;

import app.fantasy.FantasyItem;

import java.util.Locale;

public final class BowlerItem implements FantasyItem {
    public int inning;
    public String bowlerName;
    public String maiden;
    public String overs;
    public String runs;
    public String wickets;
    public String dotBalls;
    public int bowlerNum;
    public String expandedBowlers;
    public boolean inMyTeam;
    public String economy;
    public String playerId;

    public BowlerItem(String bowlerName, String maiden, String overs, String run, String wickets, String dotBalls, String pid, int bowlerNum, String type, int inning, String leadRole, boolean inMyTeam) {
        this.bowlerName = bowlerName;
        this.maiden = maiden;
        this.overs = overs;
        this.runs = run;
        this.wickets = wickets;
        this.dotBalls = dotBalls;
        this.bowlerNum = bowlerNum;
        this.inning = inning;
        this.expandedBowlers = leadRole;
        this.playerId = pid;
        this.inMyTeam = inMyTeam;

        int ball;

        try {
            // Format "4" gives the overs as a ball count and uses five-ball overs;
            // otherwise "3.4" means 3 overs and 4 balls
            if (type.equals("4")) {
                ball = Integer.parseInt(this.overs);
            } else {
                double oversDecimalVal = Double.parseDouble(this.overs);
                // Whole overs times six, plus the tenths digit as extra balls: "2.5" gives 2 × 6 +
                // 5 = 17 balls.
                ball = (int) (oversDecimalVal * 10 % 10 + (int) oversDecimalVal * 6);
            }
            if (ball == 0) {
                throw new NumberFormatException();
            }
            if (type.equals("4")) {
                // Runs per five-ball over: 25 runs in 20 balls gives 6.25.
                this.economy = String.format(Locale.US, "%2.2f", (Double.parseDouble(this.runs) * 5) / ball);
            } else {
                // Runs per six-ball over: 30 runs in 17 balls gives 10.59. The US locale keeps a
                // dot as the decimal mark.
                this.economy = String.format(Locale.US, "%2.2f", (Double.parseDouble(this.runs) * 6) / ball);
            }
            if (this.economy.trim().equals("NaN")) {
                this.economy = "-";
            }
        } catch (Exception e) {
            this.economy = "-";
        }
    }

    @Override
    public long getTimeMillis() {
        // The id is hashed from the player id and the innings, so one bowler gets a separate id in
        // each innings.
        String generatedId = "Bowler" + playerId + "_" + inning;
        return generatedId.hashCode();
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public int getType() {
        return 6;
    }
}
