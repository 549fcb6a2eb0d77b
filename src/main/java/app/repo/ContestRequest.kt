/*
 * Volley POST whose body is a JSON object with mfkey, platform 8 and the user_id read from the
 * loginPrefs uuid preference, sent as UTF-8 bytes. The headers carry the JSON content type and the
 * loginPrefs token as authorization. Preferences are read each time Volley asks for the body or
 * headers: the body goes through the repository's mApplication and the headers through mContext. A
 * JSONException while building the body is only printed, and the fields put before it are still
 * sent.
 */
package app.repo

import app.prefs.PrefsHelper
import `in`.telnetec.fantasy.repositories.ContestRepository
import com.android.volley.Request
import com.android.volley.Response
import org.json.JSONException
import org.json.JSONObject
import com.android.volley.toolbox.JsonObjectRequest

class ContestRequest(
    url: String?,
    private val repository: ContestRepository,
    private val mfKey: String,
    listener: Response.Listener<JSONObject>,
    errorListener: Response.ErrorListener
) : JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener) {

    override fun getBody(): ByteArray? {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("mfkey", mfKey)
            jsonObject.put("platform", "8")
            jsonObject.put("user_id", PrefsHelper.getStringPref(repository.mApplication, "loginPrefs", "uuid", ""))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonObject.toString().toByteArray(Charsets.UTF_8)
    }

    override fun getHeaders(): Map<String?, String?> {
        val headers: MutableMap<String?, String?> = HashMap()
        headers["Content-Type"] = "application/json; charset=UTF-8"
        val token = PrefsHelper.getStringPref(
            repository.mContext,
            "loginPrefs",
            "token",
            ""
        )
        headers["authorization"] = token
        return headers
    }

    override fun getBodyContentType(): String {
        return "application/json; charset=utf-8"
    }
}
