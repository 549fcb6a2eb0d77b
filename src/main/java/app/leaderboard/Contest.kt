package app.leaderboard

import java.util.Date

/**
 * One weekly leaderboard in the list of all leaderboards: its id, dates, whether it is running
 * (status 1) and its name.
 */
class Contest(
    val id: Int,
    val startDate: Date,
    val endDate: Date,
    val status: Int,
    val title: String
)
