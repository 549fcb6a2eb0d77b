package `in`.telnetec.fantasy.weeklyleaderboard

import j2.l_2
import k2.i_2
import org.json.JSONException
import org.json.JSONObject
import app.prefs.PrefsHelper

/**
 * Requests one page of a contest's leaderboard for the logged-in user.
 */
class LeaderboardRequest(
    url: String,
    private val repository: WeeklyLeaderboardRepository,
    private val contestId: Int,
    private val page: Int,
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
     * For contest 7, page 1 the body is {"id":7,"user_id":"<stored uuid>","page":1}. user_id goes
     * as a string, exactly as stored, while id and page are numbers.
     */
    public override fun l(): ByteArray? {
        val body: JSONObject = JSONObject()
        try {
            body.put("id", contestId)
            body.put(
                "user_id",
                PrefsHelper.getStringPreference(
                    repository.application,
                    "loginPrefs",
                    "uuid",
                    ""
                )
            )
            // If an earlier put throws, page is skipped and the partial body is still sent.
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
