/*
 * Holds one player's match figures and derives fantasy-point components from them on demand. The
 * constructor stores the figures and normalises an empty role to "1"; each bonus or penalty then
 * has its own method that reads the stored fields. Most scoring methods branch on playerType,
 * which starts at 2 and is public, so changing it after construction changes which thresholds
 * apply. Role "3" is excluded from the strike-rate and team penalties. All economy figures go
 * through computeEconomy, so they share its rounding to two decimals.
 */
package app.fantasy;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class PlayerPoints {
    /**
     * Field initialisers run before the constructor body, so every branch inside the constructor
     * sees type 2.
     */
    public int playerType = 2;
    public String playerCode, tfKey, role;
    public float points;
    /**
     * teamName and teamColor are used as counts: teamPenalty multiplies teamName by -4 for type 3,
     * and battingBonus multiplies teamColor by 4.
     */
    public int runs, batBalls, fours, sixes, balls, ballRuns, wickets, lbws, bowled, catches, out, teamName, teamColor, numDucks, fifty;
    public float runouts;
    public int maiden;
    public String name, image;

    public PlayerPoints(String playerCode, String role, float points, int runs, int batBalls, int fours, int sixes, int balls, int ballRuns, int wickets, int lbws, int bowled, int catches, float runouts, int maiden, int out, String tfKey, String name, String image, int teamName, int teamColor, int numDucks, int fifty) {
        super();
        this.playerCode = playerCode;
        this.role = role;
        this.points = points;
        this.runs = runs;
        this.batBalls = batBalls;
        this.fours = fours;
        this.sixes = sixes;
        this.balls = balls;
        this.ballRuns = ballRuns;
        this.wickets = wickets;
        this.lbws = lbws;
        this.bowled = bowled;
        this.catches = catches;
        this.runouts = runouts;
        this.maiden = maiden;
        this.name = name;
        this.image = image;
        this.out = out;
        this.tfKey = tfKey;
        this.teamName = teamName;
        this.teamColor = teamColor;
        this.numDucks = numDucks;
        this.fifty = fifty;

        // Both the field and the parameter are replaced, so the role.equals calls below and in
        // later methods never see null.
        if (role == null || role.equals("")) {
            this.role = role = "1";
        }

        if (out == 1 && !role.equals("3")) {

        }

        // strike-rate bands currently carry no adjustment
        if (balls >= 10 && !role.equals("3")) {
            float strikeRate = (float) runs / balls * 100;
            if (strikeRate >= 60 && strikeRate <= 70) {
            } else if (strikeRate >= 50 && strikeRate < 60) {
            } else if (strikeRate < 50) {
            } else if (strikeRate > 170) {
            } else if (strikeRate > 150 && strikeRate <= 170) {
            }
        }

        float economy = 0;
        float overs = 0;
        if (playerType == 2) {
            economy = computeEconomy(balls, runs);
            overs = oversFromBalls(balls);
        } else if (playerType==1) {
            economy = computeEconomy(balls, runs);
            overs = oversFromBalls(balls);
        } else if (playerType==4) {
            economy = computeEconomy(balls, runs);
            overs = oversFromBalls(balls);
        }
    }

    /**
     * Builds "overs.balls" text rather than decimal overs: 14 balls gives "2.2" and 2.2f, meaning
     * two overs and two balls, not 2.2 overs of play.
     */
    public static float oversFromBalls(int ballsDone) {
        return Float.parseFloat(ballsDone / 6 + "." + ballsDone % 6);

    }

    /**
     * Converts balls to true fractional overs and divides runs by them, rounding to two decimals.
     * Example: 14 balls and 30 runs give 2 + 2/6 = 2.333 overs, 30 / 2.333 = 12.857, formatted
     * "12.86" and returned as 12.86. Zero balls returns 0 instead of dividing by zero.
     */
    public final float computeEconomy(int ballsdone, int runs) {
        float economy = 0f;
        // ballsdone / 6 is already integer division, so floor only widens the whole overs to
        // double.
        double ballbyoversIfBallIsComplete = Math.floor(ballsdone / 6);
        double ballsbyoversIfNotComplete = Math.floor(ballsdone % 6) / 6;
        if (ballbyoversIfBallIsComplete + ballsbyoversIfNotComplete != 0.0) {
            // fixed symbols so the formatted text can always be parsed back
            economy = Float.parseFloat(new DecimalFormat("##.00", DecimalFormatSymbols.getInstance(Locale.US)).format(runs / (ballbyoversIfBallIsComplete + ballsbyoversIfNotComplete)));
        }
        return (economy);
    }

    /**
     * Returns the wicket threshold reached for the current type. Example: type 2 with 4 wickets
     * gives 4, and type 4 with 6 wickets gives 3. Types outside 1 to 5 and counts below the lowest
     * tier give 0.
     */
    public final int wicketHaulBonus() {
        int value = 0;
        if (playerType == 1) {
            if (wickets >= 5)
                value = 5;
            else if (wickets >= 4)
                value = 4;
        } else if (playerType == 2) {
            if (wickets >= 5)
                value = 5;
            else if (wickets >= 4)
                value = 4;
            else if (wickets >= 3)
                value = 3;
        } else if (playerType == 3) {
            if (wickets >= 5)
                value = 5;
            else if (wickets >= 4)
                value = 4;
        } else if (playerType == 4) {
            if (wickets >= 3)
                value = 3;
            else if (wickets >= 2)
                value = 2;
        } else if (playerType == 5) {
            if (wickets >= 5)
                value = 5;
            else if (wickets >= 4)
                value = 4;
            else if (wickets >= 3)
                value = 3;
            else if (wickets >= 2)
                value = 2;
        }
        return value;
    }

    /**
     * Type 3 scores from teamColor and numDucks instead of runs; teamColor is checked first, so
     * when both are positive the result is 50, not 100. Every other type uses run tiers: 75 runs
     * gives 50 and 29 gives 0.
     */
    public final int milestoneBonus() {
        int value = 0;
        if (playerType == 3) {
            if (teamColor > 0)
                value = 50;
            else if (numDucks > 0)
                value = 100;
        } else {
            if (runs >= 100) {
                value = 100;
            } else if (runs >= 50 && runs < 100) {
                value = 50;
            } else if (runs >= 30) {
                value = 30;
            }
        }
        return value;
    }

    /**
     * Run-tier bonus whose points depend on type: 60 runs is 8 for type 2, 4 for type 1, 16 for
     * type 4 and 10 for type 5. Any other type besides 3 gets 0.
     */
    public final float battingBonus() {
        float value = 0;

        if (playerType == 2) {
            if (runs >= 100) {
                value = 16;
            } else if (runs >= 50 && runs < 100) {
                value = 8;
            } else if (runs >= 30) {
                value = 4;
            }
        } else if (playerType == 1) {
            if (runs >= 100) {
                value = 8;
            } else if (runs >= 50 && runs < 100) {
                value = 4;
            }
        } else if (playerType == 4) {
            if (runs >= 50) {
                value = 16;
            } else if (runs >= 30) {
                value = 8;
            }
        } else if (playerType == 5) {
            if (runs >= 100) {
                value = 20;
            } else if (runs >= 50) {
                value = 10;
            } else if (runs >= 30) {
                value = 5;
            }
        } else if (playerType == 3) {
            // When both counts are positive, only teamColor scores, so 2 and 3 give 8. Otherwise
            // the positive one scores: teamColor 0 and numDucks 3 give 24.
            if (teamColor > 0 && numDucks > 0) {
                value = 4 * teamColor;
            } else {
                if (teamColor > 0)
                    value = 4 * teamColor + value;
                if (numDucks > 0)
                    value = 8 * numDucks + value;
            }
        }
        return value;
    }

    /**
     * Type 3 scales by teamName, so 2 gives -8 and 0 gives 0. Other types take a flat -2 or -3
     * once teamName is positive, and type 3 players are not checked. Role "3" always gets 0.
     */
    public final int teamPenalty() {
        int value = 0;
        if (playerType == 3 && !role.equals("3")) {
            value = -4 * teamName;
        } else if (teamName > 0 && !role.equals("3")) {
            if (playerType == 2 || playerType == 4 || playerType == 5) {
                value = -2;
            } else if (playerType == 1) {
                value = -3;
            }
        }
        return value;
    }

    /**
     * Reads the conceded figure, ballRuns, through economyRate. Only types 2, 1 and 4 score, and
     * only once a minimum number of overs is bowled. Economies between the reward and penalty
     * bands give 0: type 2 at 7.5 scores nothing.
     */
    public final float economyBonus() {
        float value = 0;
        float economy = economyRate();
        // Thresholds compare the "overs.balls" value, so overs >= 2 needs at least 12 balls; 11
        // balls is 1.5 and misses it.
        float overs = oversFromBalls(balls);

        if (playerType == 2) {
            if (economy != -1 && overs >= 2) {
                // With 12 or more balls, economy is 0 only when no runs were conceded, which falls
                // in the top band and gives 6.
                if (economy < 5) {
                    value = 6;
                } else if (economy >= 5 && economy < 6) {
                    value = 4;
                } else if (economy >= 6 && economy <= 7) {
                    value = 2;
                } else if (economy >= 10 && economy <= 11) {
                    value = -2;
                } else if (economy > 11 && economy <= 12) {
                    value = -4;
                } else if (economy > 12) {
                    value = -6;
                }
            }
        } else if (playerType == 1) {
            if (economy != -1 && overs >= 5) {
                if (economy < 2.5) {
                    value = 6;
                } else if (economy >= 2.5 && economy < 3.5) {
                    value = 4;
                } else if (economy >= 3.5 && economy <= 4.5) {
                    value = 2;
                } else if (economy >= 7 && economy <= 8) {
                    // An economy of exactly 8 satisfies this band first, so it gets -2, not -4.
                    value = -2;
                } else if (economy >= 8 && economy <= 9) {
                    value = -4;
                } else if (economy > 9) {
                    value = -6;
                }
            }
        } else if (playerType == 4) {
            if (economy != -1 && overs >= 1) {
                if (economy < 7) {
                    value = 6;
                } else if (economy >= 7 && economy < 8) {
                    value = 4;
                } else if (economy >= 8 && economy <= 9) {
                    value = 2;
                } else if (economy >= 14 && economy <= 15) {
                    value = -2;
                } else if (economy > 15 && economy <= 16) {
                    value = -4;
                } else if (economy > 16) {
                    value = -6;
                }
            }
        }

        return value;
    }

    /**
     * Linear in maidens: 3 maidens score 36 for type 2, 12 for type 1 and 48 for type 4. Other
     * types get 0.
     */
    public final int maidenBonus() {
        int value = 0;
        if (playerType == 2) {
            value = 12 * maiden;
        } else if (playerType == 1) {
            value = 4 * maiden;
        } else if (playerType == 4) {
            value = 16 * maiden;
        }
        return value;
    }

    /**
     * Uses batting balls (batBalls), unlike the constructor's check on balls. Each type needs a
     * minimum number of balls faced before any band applies.
     */
    public final float strikeRateBonus() {
        float value = 0;
        // Guards the division below; a player who faced no balls scores 0 whatever the type.
        if (batBalls == 0) {
            return 0;
        }
        if (playerType == 2) {
            if (batBalls >= 10 && !role.equals("3")) {
                // Example for type 2: 25 runs off 20 balls is 125, which falls between the penalty
                // and reward bands and scores 0; 40 off 20 is 200 and scores 6.
                float strikeRate = (float) runs / batBalls * 100;
                if (strikeRate >= 60 && strikeRate <= 70) {
                    value = -2;
                } else if (strikeRate >= 50 && strikeRate < 60) {
                    value = -4;
                } else if (strikeRate < 50) {
                    value = -6;
                } else {
                    if (strikeRate > 170) {
                        value = 6;
                    } else if (strikeRate > 150 && strikeRate <= 170) {
                        value = 4;
                    } else if (strikeRate >= 130 && strikeRate <= 150) {
                        value = 2;
                    }
                }
            }
        } else if (playerType == 1) {
            if (batBalls >= 20 && !role.equals("3")) {
                float strikeRate = (float) runs / batBalls * 100;
                if (strikeRate >= 40 && strikeRate <= 50) {
                    value = -2;
                } else if (strikeRate >= 30 && strikeRate < 40) {
                    value = -4;
                } else if (strikeRate < 30) {
                    value = -6;
                } else {
                    if (strikeRate > 140) {
                        value = 6;
                    } else if (strikeRate > 120 && strikeRate <= 140) {
                        value = 4;
                    } else if (strikeRate >= 100 && strikeRate <= 120) {
                        value = 2;
                    }
                }
            }
        } else if (playerType == 4) {
            if (batBalls >= 5 && !role.equals("3")) {
                float strikeRate = (float) runs / batBalls * 100;
                // Type 4 bands are tested from the bottom up, and rates between 80 and 150 score
                // 0.
                if (strikeRate < 60) {
                    value = -6;
                } else if (strikeRate >= 60 && strikeRate < 70) {
                    value = -4;
                } else if (strikeRate >= 70 && strikeRate <= 80) {
                    value = -2;
                } else if (strikeRate >= 150 && strikeRate <= 170) {
                    value = 2;
                } else if (strikeRate > 170 && strikeRate <= 190) {
                    value = 4;
                } else if (strikeRate > 190) {
                    value = 6;
                }
            }
        }

        return value;
    }

    /**
     * Economy is from runs conceded (ballRuns), not runs scored, over the same balls field.
     */
    public final float economyRate() {
        return computeEconomy(balls, ballRuns);
    }

    public final int getTeamColor() {
        // Negative stored counts are reported as 0, and so is getNumDucks below; the scoring
        // methods read the raw fields instead.
        return (teamColor >= 0) ? teamColor : 0;
    }

    public final int getNumDucks() {
        return (numDucks >= 0) ? numDucks : 0;
    }

    /**
     * The label lists the same thresholds that wicketHaulBonus uses for each type; any type other
     * than 1 to 4 gets the four-tier label.
     */
    public final String wicketBonusLabel() {
        if (playerType == 1) {
            return "4/5 Wicket bonus";
        } else if (playerType == 2) {
            return "3/4/5 Wicket bonus";
        } else if (playerType == 3) {
            return "4/5 Wicket bonus";
        } else if (playerType == 4) {
            return "2/3 Wicket bonus";
        } else {
            return "2/3/4/5 Wicket bonus";
        }
    }

    /**
     * Scores the wickets argument rather than the field. Type 2 requires at least 3: 3 gives 4, 4
     * gives 8 and 5 or more gives 16. Types 1 and 3 start at exactly 4, and type 4 starts at 2.
     */
    public final int wicketBonus(int wickets) {
        int value = 0;
        if (playerType == 2) {
            if (wickets == 3) {
                value = 4;
            } else if (wickets == 4) {
                value = 8;
            } else if (wickets > 4) {
                value = 16;
            }
        } else if (playerType == 1) {
            if (wickets == 4) {
                value = 4;
            } else if (wickets > 4) {
                value = 8;
            }
        } else if (playerType == 4) {
            if (wickets == 2) {
                value = 8;
            } else if (wickets >= 3) {
                value = 16;
            }
        } else if (playerType == 3) {
            if (wickets == 4) {
                value = 4;
            } else if (wickets > 4) {
                value = 8;
            }
        } else if (playerType == 5) {
            // Each nested test overwrites the value with a higher one, so 3 wickets ends at 5 and
            // 6 wickets at 20.
            if (wickets >= 2) {
                value = 3;
                if (wickets >= 3) {
                    value = 5;
                    if (wickets >= 4) {
                        value = 10;
                        if (wickets >= 5) {
                            value = 20;
                        }
                    }
                }
            }
        }
        return value;
    }
}
