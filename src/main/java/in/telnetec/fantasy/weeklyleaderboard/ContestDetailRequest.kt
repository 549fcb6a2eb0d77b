package `in`.telnetec.fantasy.weeklyleaderboard

import j2.l_2
import k2.i_2
import org.json.JSONException
import org.json.JSONObject
import app.prefs.PrefsHelper

/**
 * Fetches the detail of a single contest, identified only by its id.
 */
class ContestDetailRequest(
    url: String,
    private val repository: WeeklyLeaderboardRepository,
    private val contestId: Int,
    listener: l_2.b_2<JSONObject>,
    errorListener: l_2.a_2
) : i_2(1, url, null, listener, errorListener) {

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
     * For contest 7 the body is {"id":7}. A JSONException leaves an empty object, which is still
     * sent.
     */
    public override fun l(): ByteArray? {
        val body: JSONObject = JSONObject()
        try {
            body.put("id", contestId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return body.toString().toByteArray()
    }

    public override fun m(): String? {
        return "application/json; charset=utf-8"
    }
}
