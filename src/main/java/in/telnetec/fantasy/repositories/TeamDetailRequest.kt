/*
 * Sends a POST naming a team by mfkey and teamId, and expects a JSONArray back. TeamsRepository
 * builds it for both loadTeamDetail and loadTeamPlayers, which differ only in their listeners.
 */
package `in`.telnetec.fantasy.repositories

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonArrayRequest
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.prefs.PrefsHelper

class TeamDetailRequest(
    url: String,
    private val repository: TeamsRepository,
    private val mfkey: String,
    private val teamId: String,
    listener: Response.Listener<JSONArray>?,
    errorListener: Response.ErrorListener?
) : JsonArrayRequest(
    Request.Method.POST,
    url,
    null,
    listener,
    errorListener
) {
    /**
     * Unlike the profile requests, the body has no user_id. Both ids are sent as given strings,
     * for example {"platform":"8","mfkey":"k1","teamId":"7"}.
     */
    override fun getBody(): ByteArray {
        val body = JSONObject()
        try {
            body.put("platform", "8")
            body.put("mfkey", mfkey)
            body.put("teamId", teamId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return body.toString().toByteArray()
    }

    override fun getHeaders(): Map<String?, String?> {
        val headers: MutableMap<String?, String?> = HashMap()
        headers["Content-Type"] = "application/json; charset=UTF-8"
        // The token is read from appContext through PrefsHelper.getStringPref.
        headers["authorization"] = PrefsHelper.getStringPref(
            repository.appContext,
            "loginPrefs",
            "token",
            ""
        )
        return headers
    }

    override fun getBodyContentType(): String {
        return "application/json; charset=utf-8"
    }
}
