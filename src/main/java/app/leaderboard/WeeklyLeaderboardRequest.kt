/*
 * Volley POST that sends user and guest ids as a JSON object and expects a JSON array in reply.
 * The body is built on each getBody call. Headers follow the same TextBuilder and AnalyticsLogger
 * steps as the other request classes here.
 */
package app.leaderboard

import com.android.volley.Response
import com.android.volley.toolbox.JsonArrayRequest
import `in`.telnetec.fantasy.weeklyleaderboard.WeeklyLeaderboardRepository
import app.prefs.PrefsHelper
import analytics.AnalyticsLogger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.util.TextBuilder

class WeeklyLeaderboardRequest(
    url: String,
    val repository: WeeklyLeaderboardRepository,
    val userId: Int,
    val guestUserId: Int,
    listener: Response.Listener<JSONArray>,
    errorListener: Response.ErrorListener
) : JsonArrayRequest(1, url, null, listener, errorListener) {

    override fun getBody(): ByteArray {
        val params = JSONObject()
        try {
            params.put("id", userId)
            val userUuid = PrefsHelper.getStringPref(repository.application, "loginPrefs", "uuid", "")
            params.put("user_id", userUuid)
            // guest_user_id is sent only when the stored uuid differs from guestUserId written as
            // a decimal string. For example, guestUserId 42 with uuid "42" leaves it out, while
            // uuid "a1" sends 42.
            if (userUuid != guestUserId.toString()) {
                params.put("guest_user_id", guestUserId)
            }
        } catch (e: JSONException) {
            // A JSONException is only logged, so the body carries whatever keys were added before
            // it.
            e.printStackTrace()
        }
        return params.toString().toByteArray(Charsets.UTF_8)
    }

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

    override fun getBodyContentType(): String {
        return "application/json; charset=utf-8"
    }

}
