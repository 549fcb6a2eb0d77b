/*
 * Callback for a tapped leaderboard row, receiving that row's Contest.
 */
package app.leaderboard

interface LeaderboardItemClickListener {
    fun onItemClick(leaderboardContest: Contest)
}
