package leaderboard.rules

/**
 * One row of the rules list: a rule (viewType 2) with its title, text and background colour, or
 * the FAQ row (viewType 3) that ends the list.
 */
class LeaderboardEntry(
    val title: String,
    val description: String,
    val backgroundColor: String,
    val viewType: Int
)
