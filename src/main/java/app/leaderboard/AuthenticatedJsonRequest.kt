/*
 * Volley JSON-object request sent with method 1, which is Volley's POST, and a null JSON body. Its
 * headers start from a Content-Type map built by TextBuilder.headersWith. That map is then passed,
 * with the "loginPrefs" and "token" names and the "authorization" key, to
 * AnalyticsLogger.putPreference.
 */
package app.leaderboard

import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import `in`.telnetec.fantasy.weeklyleaderboard.WeeklyLeaderboardRepository
import app.util.TextBuilder
import analytics.AnalyticsLogger
import org.json.JSONObject

class AuthenticatedJsonRequest(
    url: String,
    val repository: WeeklyLeaderboardRepository,
    listener: Response.Listener<JSONObject>,
    errorListener: Response.ErrorListener
) : JsonObjectRequest(1, url, null, listener, errorListener) {

  override fun getHeaders(): Map<String, String> = TextBuilder.headersWith(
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

    /**
     * Matches the Content-Type header value except for the case of the charset name.
     */
    override fun getBodyContentType(): String {
        return "application/json; charset=utf-8"
    }

}
