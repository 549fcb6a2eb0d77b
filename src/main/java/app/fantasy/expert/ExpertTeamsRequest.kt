/*
 * Defines a Volley POST request that sends the activity's matchFormat as JSON and hands the
 * returned JSON array to the listeners it is given. Each request carries the stored login token as
 * its authorization header. The body and headers are built only when Volley calls getBody and
 * getHeaders, so they use the matchFormat and token current at send time, not at construction.
 */
package app.fantasy.expert

import app.prefs.PrefsHelper
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonArrayRequest
import `in`.telnetec.fantasy.ChooseContest.ChooseExpertTeamActivity
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ExpertTeamsRequest (
    private val activity: ChooseExpertTeamActivity,
    createListener: Response.Listener<JSONArray>?, errorListener: Response.ErrorListener?

) :
    JsonArrayRequest(
        Request.Method.POST,
        "https://api.example/pre-contest/fantasy/getExpertTeamsInMatch",
        null,
        createListener,
        errorListener
    ) {

    /**
     * The body is {"mfkey": <matchFormat>}. If put fails, an empty object is sent.
     */
    override fun getBody(): ByteArray? {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("mfkey", activity.matchFormat)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val requestBody = jsonObject.toString()
        // Kotlin's toByteArray defaults to UTF-8, which matches the charset declared in the
        // content type.
        return requestBody.toByteArray()
    }

    override fun getHeaders(): MutableMap<String, String>? {
        val headers = mutableMapOf<String, String>()
        headers["Content-Type"] = "application/json; charset=UTF-8"
        // Reads the token stored under "token" in the "loginPrefs" file, passing "" as the
        // fallback value; !! throws only if the helper itself returns null.
        val loginToken = PrefsHelper.getStringPref(activity, "loginPrefs", "token", "")
        headers["authorization"] = loginToken!!
        return headers
    }

    override fun getBodyContentType(): String {
        return "application/json; charset=utf-8"
    }
}
