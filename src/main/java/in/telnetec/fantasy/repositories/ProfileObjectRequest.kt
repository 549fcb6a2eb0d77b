package `in`.telnetec.fantasy.repositories

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONException
import org.json.JSONObject
import `in`.telnetec.fantasy.StaticHelper.getStringPreference

/**
 * POST whose response is a single JSON object. The body carries only platform and user_id.
 */
class ProfileObjectRequest(
    url: String,
    private val repository: ProfileRepository,
    listener: Response.Listener<JSONObject>?,
    errorListener: Response.ErrorListener?
) : JsonObjectRequest(
    Request.Method.POST,
    url,
    null,
    listener,
    errorListener
) {
    /**
     * Built on each call, so a changed uuid is picked up. A JSONException is logged and the body
     * built so far is still returned.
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
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Encoded as UTF-8, matching the declared charset.
        return body.toString().toByteArray()
    }

    override fun getHeaders(): Map<String?, String?> {
        val headers: MutableMap<String?, String?> = HashMap()
        headers["Content-Type"] = "application/json; charset=UTF-8"
        // The stored token goes out unchanged.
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
