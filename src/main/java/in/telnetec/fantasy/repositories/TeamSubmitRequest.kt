/*
 * Sends a caller-built JSON object with platform added, and expects a JSONObject reply.
 * TeamsRepository.submitTeam supplies the payload and chooses the URL.
 */
package `in`.telnetec.fantasy.repositories

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONException
import org.json.JSONObject
import app.prefs.PrefsHelper

class TeamSubmitRequest(
    url: String,
    private val repository: TeamsRepository,
    private val payload: JSONObject,
    listener: Response.Listener<JSONObject>?,
    errorListener: Response.ErrorListener?
) : JsonObjectRequest(
    Request.Method.POST,
    url,
    null,
    listener,
    errorListener
) {
    override fun getBody(): ByteArray {
        // Parsing the payload's text gives a separate copy, so adding platform never changes the
        // caller's object. If the payload already has a platform key, the request sends "8"
        // instead.
        val body = JSONObject(payload.toString())
        try {
            body.put("platform", "8")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return body.toString().toByteArray()
    }

    override fun getHeaders(): Map<String?, String?> {
        val headers: MutableMap<String?, String?> = HashMap()
        headers["Content-Type"] = "application/json; charset=UTF-8"
        // The token is read from the repository's appContext when the headers are built.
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
