package app.contest.model;

/**
 * The description row under a match's top winners.
 */
public final class TopWinnerDescData {
}
