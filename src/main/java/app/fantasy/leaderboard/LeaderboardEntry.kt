package app.fantasy.leaderboard

/**
 * One participant row of a weekly leaderboard page: the name, the user's id, rank, points and
 * the claim status (-1 when the row carries none, 1 when it has a prize to claim).
 */
class LeaderboardEntry(
    val name: String,
    val userId: Int,
    val rank: Int,
    val points: Float,
    val status: Int
)
