package app.contest;

/**
 * The user's own team row at the top of a leaderboard (LeaderboardAdapter's MY_TEAM row). Its row
 * binds no value from it, so it carries none.
 */
public final class ScoreSummary {
}
