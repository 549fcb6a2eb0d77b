/*
 * Prepares a suggestion request for a match and exposes LiveData fields for its JSON result and
 * Volley error. loadSuggestions runs at most once per instance. It decodes the endpoint from the
 * native function a() through StaticHelper.decode and builds a SuggestionRequest with two
 * ContestSuggestionCallback listeners that wrap this repository. It then sets a retry policy and
 * hands the request to DeepLinkManager.removeCachedRequest. SuggestionRequest reads the login
 * token and uuid from preferences each time Volley asks for its headers or body.
 */
package `in`.telnetec.fantasy.Match

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.contest.ui.ContestSuggestionCallback
import app.prefs.DeepLinkManager
import app.prefs.PrefsHelper
import com.android.volley.VolleyError
import `in`.telnetec.fantasy.MyApplication
import `in`.telnetec.fantasy.StaticHelper
import com.android.volley.Response.ErrorListener
import com.android.volley.Response.Listener as ResponseListener
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONException
import org.json.JSONObject
import java.nio.charset.StandardCharsets

class ContestSuggestionInMatchRepository(mApplication: MyApplication, mContext: Context, mActivity: Activity) {
    var successLiveData : MutableLiveData<JSONObject> = MutableLiveData<JSONObject>()
    var errorLiveData: MutableLiveData<VolleyError> = MutableLiveData<VolleyError>()
    /**
     * Set on the first loadSuggestions call and never cleared here, so later calls return at once.
     */
    var requested = false
    var application: MyApplication = mApplication
    var context: Context = mContext
    var activity: Activity = mActivity

    fun loadSuggestions(mfkey : String,point : Float,teamId : String,screen : Int)
    {
        if(requested)
            return
        requested = true
        // The encoded endpoint URL is supplied by the native library
        val text: ByteArray = StaticHelper.decode(a())
        // Convert the byte array to a string using UTF_8 charset and strip line breaks
        val urlString: String =
            String(
                text,
                StandardCharsets.UTF_8
            ).replace("\n", "")

        // The success and error listeners are separate instances of the same callback type, each
        // built around this repository.
        var successCallback = ContestSuggestionCallback(this)
        var errorCallback = ContestSuggestionCallback(this)
        var suggestionRequest = SuggestionRequest(urlString,this,mfkey,point,screen,teamId,successCallback,errorCallback)
        // The policy uses a 30000 ms timeout, 1 retry and a backoff multiplier of 1f, so the retry
        // also waits 30 s.
        suggestionRequest.setRetryPolicy(DefaultRetryPolicy(30000, 1, 1f))
        DeepLinkManager.getInstance(context).removeCachedRequest(suggestionRequest)
    }

    /**
     * Method 1 is Volley's POST. The jsonRequest argument is null because getBody is overridden to
     * build the payload.
     */
    class SuggestionRequest(url: String,val repository: ContestSuggestionInMatchRepository, val mfkey: String,val point: Float,val screen: Int,val team_id : String, responseListener: ResponseListener<JSONObject>, errorListener: ErrorListener) : JsonObjectRequest(1,url, null,responseListener,errorListener)
    {
        override fun getHeaders(): Map<String, String> {
            val headers: HashMap<String, String> = HashMap()
            headers["Content-Type"] = "application/json; charset=UTF-8"
            // Uses the token stored under loginPrefs, or an empty string if none is saved.
            headers["authorization"] = PrefsHelper.getStringPreference(repository.context, "loginPrefs", "token", "")
            return headers
        }

        override fun getBodyContentType(): String
        {
            return "application/json; charset=utf-8"
        }

        override fun getBody(): ByteArray {
            val params = JSONObject()
            try {
                params.put("mfkey", mfkey)
                params.put("point", point)
                params.put("screen", screen)
                // An empty teamId leaves team_id out of the body. mfkey, point, screen and user_id
                // are always sent.
                if(team_id!="")
                    params.put("team_id", team_id)

                params.put(
                    "user_id",
                    PrefsHelper.getStringPreference(
                        repository.application,
                        "loginPrefs",
                        "uuid",
                        ""
                    )
                )
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // Kotlin's toByteArray defaults to UTF-8, which matches the charset declared in the
            // headers.
            return params.toString().toByteArray()
        }
    }

    companion object{
        /**
         * Loads the native library when the companion initialises, so that a() can resolve.
         */
        init {
            System.loadLibrary("native-lib")
        }

        external fun a(): String
    }
}
