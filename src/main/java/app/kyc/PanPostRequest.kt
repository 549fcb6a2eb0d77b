/*
 * Sends a POST whose JSON body carries the stored user uuid and a fixed platform value, authorized
 * by the stored login token. Both values are read from preferences each time Volley asks for them.
 * A missing uuid or token is sent as an empty string.
 */
package app.kyc

import app.prefs.PrefsHelper
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import `in`.telnetec.fantasy.KYC.PanActivityKotlin
import org.json.JSONObject

class PanPostRequest(
    url: String,
    private val activity: PanActivityKotlin,
    listener: Response.Listener<JSONObject>,
    errorListener: Response.ErrorListener
) : JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener) {

    /**
     * The body is built here rather than passed to the superclass, which receives null, so it
     * reflects preferences at send time.
     */
    override fun getBody(): ByteArray {
        val jsonBody = JSONObject().apply {
            put("user_id", PrefsHelper.getStringPref(activity, "loginPrefs", "uuid", ""))
            put("platform", "8")
        }
        return jsonBody.toString().toByteArray(Charsets.UTF_8)
    }

    override fun getHeaders(): MutableMap<String, String> {
        val headers: MutableMap<String, String> = HashMap()
        headers["Content-Type"] = "application/json; charset=UTF-8"
        // Sent unprefixed; an empty token still produces the header.
        headers["authorization"] = PrefsHelper.getStringPref(activity, "loginPrefs", "token", "")
        return headers
    }

    override fun getBodyContentType(): String = "application/json; charset=utf-8"
}
