/*
 * Builds a Volley POST request (method 1) for one contest's details. The base body is null, so
 * getBody supplies the JSON, and the headers carry the saved login token.
 */
package `in`.telnetec.fantasy.weeklyleaderboard

import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONException
import org.json.JSONObject
import app.prefs.PrefsHelper

class ContestDetailRequest(
    url: String,
    private val repository: WeeklyLeaderboardRepository,
    private val contestId: Int,
    listener: Response.Listener<JSONObject>,
    errorListener: Response.ErrorListener
) : JsonObjectRequest(1, url, null, listener, errorListener) {

    /**
     * The token is read from "loginPrefs" on each call. With none saved, the authorization header
     * goes out empty.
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
     * For contestId 12 this sends {"id":12} as UTF-8 bytes. On a JSONException the empty object {}
     * is sent instead.
     */
    public override fun getBody(): ByteArray {
        val body: JSONObject = JSONObject()
        try {
            body.put("id", contestId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return body.toString().toByteArray()
    }

    public override fun getBodyContentType(): String {
        return "application/json; charset=utf-8"
    }
}
