package app.leaderboard

import `in`.telnetec.fantasy.weeklyleaderboard.WeeklyLeaderboardRepository
import j2.l_2
import k2.i_2
import app.util.TextBuilder
import analytics.AnalyticsLogger
import org.json.JSONObject

/**
 * No request body is defined here. It sends the JSON content type and the saved token as
 * authorization, and expects a JSONObject.
 */
class AuthenticatedJsonRequest(
    url: String,
    val repository: WeeklyLeaderboardRepository,
    listener: l_2.b_2<JSONObject>,
    errorListener: l_2.a_2
) : i_2(1, url, null, listener, errorListener) {

  override fun p(): Map<String, String> = TextBuilder.headerMapOf(
        "Content-Type",
        "application/json; charset=UTF-8"
    ).apply {
        AnalyticsLogger.putPreference(
            repository.context,
            "loginPrefs",
            "token",
            "",
            "getStringPreference(mCon\u2026REFERENCES_KEY_TOKEN, \"\")",
            this,
            "authorization"
        )
    }

    override fun m(): String {
        return "application/json; charset=utf-8"
    }

}
