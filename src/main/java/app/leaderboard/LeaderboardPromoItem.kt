/*
 * Promotional leaderboard entry that holds campaign data as public JVM fields. As a FantasyItem it
 * reports fixed values: time 1, an empty title and type 4.
 */
package app.leaderboard

import app.fantasy.FantasyItem
import org.json.JSONObject
import java.util.Date

class LeaderboardPromoItem(
    @JvmField val id: Int,
    @JvmField val startTime: Date,
    endTime: Date,
    @JvmField val campaignUrl: String,
    @JvmField val priority: Int,
    @JvmField val upcomingBsUrl: String,
    @JvmField var payload: JSONObject,
    @JvmField val label: String
) : FantasyItem {
    override fun getTimeMillis(): Long = 1L

    override fun getTitle(): String = ""

    override fun getType(): Int = 4
}
