/*
 * Volley request with method 1, which is POST in Volley's Request.Method, expecting a JSON array
 * response. It sends the caller's body as UTF-8 JSON and adds the loginPrefs token as the
 * authorization header. The token is read through the repository's context on each header call,
 * and the !! throws if that lookup returns null.
 */
package app.repo

import app.prefs.PrefsHelper
import `in`.telnetec.fantasy.repositories.HomeRepository
import com.android.volley.Response
import com.android.volley.toolbox.JsonArrayRequest
import org.json.JSONArray
import org.json.JSONObject

class HomeDataRequest(
    url: String?,
    private val repository: HomeRepository,
    private val body: JSONObject,
    listener: Response.Listener<JSONArray>,
    errorListener: Response.ErrorListener
) : JsonArrayRequest(1, url, null, listener, errorListener) {

    override fun getHeaders(): Map<String, String> {
        val headers: MutableMap<String, String> = HashMap()
        headers["Content-Type"] = "application/json; charset=UTF-8"

        val token = PrefsHelper.getStringPref(repository.context, "loginPrefs", "token", "")
        headers["authorization"] = token!!
        return headers
    }

    override fun getBody(): ByteArray {
        return body.toString().toByteArray(Charsets.UTF_8)
    }

    override fun getBodyContentType(): String {
        return "application/json; charset=utf-8"
    }
}
