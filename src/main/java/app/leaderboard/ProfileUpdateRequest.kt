/*
 * Volley POST that sends a profile update as a JSON body, built fresh on each getBody call. Its
 * headers follow the same TextBuilder and AnalyticsLogger steps as the other request classes here.
 */
package app.leaderboard

import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import `in`.telnetec.fantasy.weeklyleaderboard.WeeklyLeaderboardRepository
import app.prefs.PrefsHelper
import app.util.TextBuilder
import analytics.AnalyticsLogger
import org.json.JSONException
import org.json.JSONObject

class ProfileUpdateRequest(
    url: String,
    val repository: WeeklyLeaderboardRepository,
    val userId: Int,
    val mobile: String,
    val email: String,
    listener: Response.Listener<JSONObject>,
    errorListener: Response.ErrorListener
) : JsonObjectRequest(1, url, null, listener, errorListener) {

    /**
     * The body holds id, the stored "uuid" login preference as user_id, mob and email. If put
     * throws JSONException, the stack trace is printed and the object built so far is still sent.
     */
    override fun getBody(): ByteArray {
        val params = JSONObject()
        try {
            params.put("id", userId)
            params.put("user_id", PrefsHelper.getStringPref(repository.application, "loginPrefs", "uuid", ""))
            params.put("mob", mobile)
            params.put("email", email)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Encoding in UTF-8 matches the charset named in getBodyContentType and in the
        // Content-Type header.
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
