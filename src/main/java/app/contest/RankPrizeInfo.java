/*
 * Holds one prize row: its rank, PrizeBreakup amount, total, prize pool flag, percentage and
 * label. The constructor takes amount before total, unlike the order the fields are declared in.
 */
package app.contest;

import app.contest.ui.PrizeBreakup;

public final class RankPrizeInfo {
        int rank, total;
        PrizeBreakup amount;
        boolean prizePool;
        float percentage;
        String label;

        RankPrizeInfo(int rank, PrizeBreakup amount, int total, boolean prizePool, float percentage, String label) {
            this.rank = rank;
            this.amount = amount;
            this.total = total;
            this.prizePool = prizePool;
            this.percentage = percentage;
            this.label = label;
        }
    }
