package app.fantasy.leaderboard

/**
 * A loaded page: the merged list shown, how it was merged (1 before, 2 after), the page number and
 * the number of rows this page brought.
 */
class PageResult(
    val list: ArrayList<LeaderboardEntry>,
    val mode: Int,
    val page: Int,
    val count: Int
)
