package app.contest;

/**
 * The row where the user picks how the prize table is shown (fill types) in the contest details list.
 */
public final class FillTypeItem {
}
