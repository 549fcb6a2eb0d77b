package app.contest;

/**
 * The prize-pool row of the contest details list; the row shows no data of its own.
 */
public final class PrizePoolItem {
}
