package `in`.telnetec.fantasy.repositories

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonArrayRequest
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import `in`.telnetec.fantasy.StaticHelper.getStringPreference

/**
 * POST whose response is a JSON array. null is passed as the request body so getBody alone
 * supplies it.
 */
class PlainProfileArrayRequest(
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
     * Built afresh on each call from the stored uuid. If a put throws, the error is logged and the
     * partial body is still sent.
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
            // The key is added only when ic is exactly 1; 0 or any other value omits it.
            if (ic == 1) {
                body.put("ic",1)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // UTF-8 bytes, agreeing with the content type below.
        return body.toString().toByteArray()
    }

    override fun getHeaders(): Map<String?, String?> {
        val headers: MutableMap<String?, String?> = HashMap()
        headers["Content-Type"] = "application/json; charset=UTF-8"
        // The raw stored token is used as the whole header value.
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
