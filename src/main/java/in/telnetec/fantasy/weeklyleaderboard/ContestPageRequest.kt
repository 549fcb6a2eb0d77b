package `in`.telnetec.fantasy.weeklyleaderboard

import j2.l_2
import k2.h_2
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.prefs.PrefsHelper

/**
 * Posts the requested contest page. The response is handled as a JSONArray, unlike the two
 * JSONObject requests.
 */
class ContestPageRequest(
    url: String,
    private val repository: WeeklyLeaderboardRepository,
    private val page: Int,
    listener: l_2.b_2<JSONArray>,
    errorListener: l_2.a_2
) : h_2(1, url, null, listener, errorListener) {

    /**
     * The token is read when headers are built, not at construction, so a request made after
     * re-login carries the current token.
     */
    public override fun p(): Map<String, String> {
        val headers: MutableMap<String, String> = HashMap<String, String>()
        headers.put("Content-Type", "application/json; charset=UTF-8")
        val myToken: String = PrefsHelper.getStringPreference(
            repository.context,
            "loginPrefs",
            "token",
            ""
        )
        headers.put(
            "authorization",
            myToken
        )
        return headers
    }

    /**
     * For page 2 the body is {"page":2}. A JSONException is only logged, and the body is still
     * sent.
     */
    public override fun l(): ByteArray? {
        val body: JSONObject = JSONObject()
        try {
            body.put("page", page)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return body.toString().toByteArray()
    }

    public override fun m(): String? {
        return "application/json; charset=utf-8"
    }
}
