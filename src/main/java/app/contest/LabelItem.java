/*
 * Text row with a type code; ContestPrizeList uses 1 and 2.
 */
package app.contest;

public final class LabelItem {
    public String label;
    public int type;

    public LabelItem(String label, int type) {
        this.label = label;
        this.type = type;
    }
}
