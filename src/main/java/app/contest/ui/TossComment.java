/*
 * Pairs a text with an int color in two public, mutable fields.
 */
package app.contest.ui;

public final class TossComment {
    public String text;
    public int color;

    public TossComment(String str, int colorInt) {
        this.text = str;
        this.color = colorInt;
    }
}
