/*
 * Builds a Volley POST request (method 1) for one page of contests and expects a JSON array back.
 * getBody supplies the page number and getHeaders the saved login token.
 */
package `in`.telnetec.fantasy.weeklyleaderboard

import com.android.volley.Response
import com.android.volley.toolbox.JsonArrayRequest
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.prefs.PrefsHelper

class ContestPageRequest(
    url: String,
    private val repository: WeeklyLeaderboardRepository,
    private val page: Int,
    listener: Response.Listener<JSONArray>,
    errorListener: Response.ErrorListener
) : JsonArrayRequest(1, url, null, listener, errorListener) {

    /**
     * The token is read from "loginPrefs" on every call. When no token is stored, the
     * authorization header is sent empty.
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
     * For page 3 the body is {"page":3}, encoded as UTF-8. A JSONException leaves it as {}.
     */
    public override fun getBody(): ByteArray {
        val body: JSONObject = JSONObject()
        try {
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
