/*
 * Holds one rule's text with its position and the total rule count. RuleViewHolder uses these to
 * round the first and last rows.
 */
package app.contest;

public final class RuleInfo {
        String rule;
        int position, totalCount;

        RuleInfo(String rule, int position, int total) {
            this.rule = rule;
            this.position = position;
            this.totalCount = total;
        }
    }
