package `in`.telnetec.fantasy.repositories

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonArrayRequest
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import `in`.telnetec.fantasy.StaticHelper.getStringPreference

/**
 * POST whose response is a JSON array. null is passed as the request body so getBody supplies it.
 */
class ScreenProfileRequest(
    url: String,
    private val repository: ProfileRepository,
    private val screen: Int,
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
     * Rebuilt on every call from the stored uuid. A JSONException is only logged and the partial
     * body is still sent.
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
            // 0 means the key is left out; any other value, negative ones included, is sent. For
            // example screen 3 adds "screen":3.
            if (screen != 0) {
                body.put("screen", screen)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // UTF-8 bytes, agreeing with the content type.
        return body.toString().toByteArray()
    }

    override fun getHeaders(): Map<String?, String?> {
        val headers: MutableMap<String?, String?> = HashMap()
        headers["Content-Type"] = "application/json; charset=UTF-8"
        // The stored token is sent with no prefix.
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
