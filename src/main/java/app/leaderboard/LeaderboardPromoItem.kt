package app.leaderboard

import app.fantasy.FantasyItem
import org.json.JSONObject
import java.util.Date

class LeaderboardPromoItem(
    val id: Int,
    val startTime: Date,
    endTime: Date,
    val campaignUrl: String,
    val priority: Int,
    val upcomingBsUrl: String,
    var payload: JSONObject,
    val label: String
) : FantasyItem {
    /**
     * Every promo item reports timeMillis 1, an empty title and type 4.
     */
    override val timeMillis: Long
        get() = 1L

    override val title: String
        get() = ""

    override val type: Int
        get() = 4
}
