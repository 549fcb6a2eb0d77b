package app.contest;

/**
 * The closing help card ("still not sure?") of the contest details list.
 */
public final class StillNotSureItem {
}
