package app.contest.model;

/**
 * The heading row above a match's top winners.
 */
public final class TopWinnerHeaderData {
}
