package app.contest;

/**
 * The row of the leaderboard that sums up the user's own team (shown by MyTeamViewHolder). The
 * row carries no values of its own: the holder fills it from the sheet.
 */
public final class ScoreSummary {
}
