/*
 * Builds a Volley POST request (method 1) for one page of a contest's leaderboard. The JSON body
 * names the contest, the page and the current user, and the headers carry the saved login token.
 */
package `in`.telnetec.fantasy.weeklyleaderboard

import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONException
import org.json.JSONObject
import app.prefs.PrefsHelper

class LeaderboardRequest(
    url: String,
    private val repository: WeeklyLeaderboardRepository,
    private val contestId: Int,
    private val page: Int,
    listener: Response.Listener<JSONObject>,
    errorListener: Response.ErrorListener
) : JsonObjectRequest(1, url, null, listener, errorListener) {

    /**
     * The token comes from "loginPrefs" through repository.context on each call, and is empty when
     * absent.
     */
    public override fun getHeaders(): Map<String, String> {
        val headers: MutableMap<String, String> = HashMap<String, String>()
        headers.put("Content-Type", "application/json; charset=UTF-8")
        val myToken: String = PrefsHelper.getStringPref(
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
     * user_id is the stored "uuid" string read through repository.application, so a body looks
     * like {"id":7,"user_id":"42","page":2}. If a put throws, the keys added before it are still
     * sent.
     */
    public override fun getBody(): ByteArray {
        val body: JSONObject = JSONObject()
        try {
            body.put("id", contestId)
            body.put(
                "user_id",
                PrefsHelper.getStringPref(
                    repository.application,
                    "loginPrefs",
                    "uuid",
                    ""
                )
            )
            body.put("page", page)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return body.toString().toByteArray()
    }

    public override fun getBodyContentType(): String {
        return "application/json; charset=utf-8"
    }
}
