package `in`.telnetec.fantasy.repositories

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonArrayRequest
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import `in`.telnetec.fantasy.StaticHelper.getStringPreference

/**
 * POST whose response is a JSON array. Passing null as the request body leaves the body entirely
 * to getBody.
 */
class IcProfileRequest(
    url: String,
    private val repository: ProfileRepository,
    private val ic: Int,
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
     * Rebuilt on every call, so the latest stored uuid is sent. A JSONException is only logged,
     * and whatever was put before it is still sent.
     */
    override fun getBody(): ByteArray {
        val body = JSONObject()
        try {
            body.put("platform", "8")
            body.put(
                "user_id",
                getStringPreference(
                    repository.application,
                    "loginPrefs",
                    "uuid",
                    ""
                )
            )
            // Only 1 adds "ic"; any other value leaves the key out.
            if (ic == 1) {
                body.put("ic",1)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Kotlin encodes as UTF-8, matching the declared charset.
        return body.toString().toByteArray()
    }

    override fun getHeaders(): Map<String?, String?> {
        val headers: MutableMap<String?, String?> = HashMap()
        headers["Content-Type"] = "application/json; charset=UTF-8"
        // The stored token is sent as is, with no scheme prefix.
        headers["authorization"] = getStringPreference(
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
