/*
 * Declares one callback that takes a leaderboard entry and is passed into each participant holder.
 */
package app.fantasy.leaderboard

interface LeaderboardClickListener {
    fun onParticipantClick(participant: LeaderboardEntry)
}
