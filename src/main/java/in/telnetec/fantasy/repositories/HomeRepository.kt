/*
 * Fetches three kinds of data with Volley POST requests and publishes the results for observers
 * through LiveData. fetchHome, fetchUser and fetchPage each check and set their own busy flag.
 * Each one then builds a URL from a native string passed through StaticHelper.decode, wraps
 * HomeRepositoryCallback instances as success and error listeners, and builds one of the nested
 * request classes. Those classes read the login token from preferences for the authorization
 * header, and two of them send a JSON body with user_id and platform. No busy flag is set back to
 * false in this class, so a repeat of the same fetch returns at once until other code clears it.
 */
package `in`.telnetec.fantasy.repositories

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.prefs.DeepLinkManager
import app.repo.HomeRepositoryCallback
import app.prefs.PrefsHelper
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonArrayRequest
import com.android.volley.toolbox.JsonObjectRequest
import `in`.telnetec.fantasy.MyApplication
import `in`.telnetec.fantasy.StaticHelper
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.nio.charset.StandardCharsets

class HomeRepository(mApplication: MyApplication, mContext: Context, mActivity: Activity) {
    @JvmField var isFetchingHome = false
    @JvmField var isFetchingUser = false
    @JvmField var isFetchingPage = false
    @JvmField var isFetchingMatches = false

    @JvmField val pageLiveData: MutableLiveData<JSONArray> = MutableLiveData<JSONArray>()
    @JvmField val pageErrorLiveData: MutableLiveData<VolleyError> = MutableLiveData<VolleyError>()

    @JvmField val userLiveData: MutableLiveData<JSONObject> = MutableLiveData<JSONObject>()
    @JvmField val userErrorLiveData: MutableLiveData<VolleyError> = MutableLiveData<VolleyError>()

    @JvmField val homeLiveData: MutableLiveData<JSONObject> = MutableLiveData<JSONObject>()
    @JvmField val homeErrorLiveData: MutableLiveData<VolleyError> = MutableLiveData<VolleyError>()

    @JvmField val listLiveData: MutableLiveData<JSONArray> = MutableLiveData<JSONArray>()
    @JvmField val listErrorLiveData: MutableLiveData<VolleyError> = MutableLiveData<VolleyError>()

    @JvmField var context: Context = mContext
    @JvmField var app: MyApplication = mApplication

    fun fetchHome() {
        if (isFetchingHome) return
        isFetchingHome = true

        // The decoded bytes are read as UTF-8 and line breaks are removed, so the text forms a
        // single-line URL.
        val url = String(StaticHelper.decode(a()), StandardCharsets.UTF_8).replace("\n", "")

        // Each instance gets its own code, 0 for the listener and 1 for the error listener; the
        // unchecked cast lets it serve as a Listener of JSONArray, matching what HomeListRequest
        // delivers.
        @Suppress("UNCHECKED_CAST")
        val responseListener = HomeRepositoryCallback(this, 0) as Response.Listener<JSONArray>
        val errorListener = HomeRepositoryCallback(this, 1)

        val req = HomeListRequest(url, this, responseListener, errorListener)

        // This is Volley's DefaultRetryPolicy with a 30 000 ms first timeout, one retry and a
        // backoff multiplier of 1, so the retry waits 30 000 + 30 000 × 1 = 60 000 ms.
        req.setRetryPolicy(DefaultRetryPolicy(30000, 1, 1f))
        DeepLinkManager.getInstance(context).removeCachedRequest(req)
    }

    fun fetchUser(userId: String) {
        // An empty id sets an empty JSONObject on userLiveData at once, then still goes on to the
        // busy check and the request below.
        if (userId == "")
            userLiveData.setValue(JSONObject())

        if (isFetchingUser)
            return

        isFetchingUser = true

        val url = String(StaticHelper.decode(b()), StandardCharsets.UTF_8)
            .replace("\n", "")

        // The codes are 2 and 3 here and 6 and 7 in fetchPage; the cast matches the JSONObject
        // responses of UserInfoRequest and FeedPageRequest.
        @Suppress("UNCHECKED_CAST")
        val cb = HomeRepositoryCallback(this, 2) as Response.Listener<JSONObject>
        val errorCb = HomeRepositoryCallback(this, 3)

        val req = UserInfoRequest(url, this, userId, cb, errorCb)

        req.setRetryPolicy(DefaultRetryPolicy(30000, 1, 1f))
        DeepLinkManager.getInstance(context).removeCachedRequest(req)
    }

    fun fetchPage(page: Int, userId: String) {
        if (isFetchingPage) {
            return
        }

        isFetchingPage = true

        val url = String(StaticHelper.decode(c()), StandardCharsets.UTF_8)
            .replace("\n", "")
        @Suppress("UNCHECKED_CAST")
        val cb = HomeRepositoryCallback(this, 6) as Response.Listener<JSONObject>
        val errorCb = HomeRepositoryCallback(this, 7)
        val req = FeedPageRequest(url, this, userId, page, cb, errorCb)

        req.setRetryPolicy(DefaultRetryPolicy(30000, 1, 1f))

        DeepLinkManager.getInstance(context).removeCachedRequest(req)
    }

    // The home screen's names for the two home calls: upcoming matches are the home list (a),
    // the user's matches are the user call (b).
    fun fetchUpcomingMatches() = fetchHome()

    fun fetchUserMatches(userId: String) = fetchUser(userId)

    /**
     * Pull-to-refresh and a match going live reload both lists. A call while one is still loading
     * is dropped by that fetch's own flag.
     */
    fun refresh(userId: String) {
        fetchUser(userId)
        fetchHome()
    }

    companion object {
        init {
            System.loadLibrary("native-lib")
        }

        // Implemented in native-lib; the results are decoded with StaticHelper.decode.
        external fun a(): String

        external fun b(): String

        external fun c(): String

        external fun d(): String
    }

    /**
     * A POST (Volley method 1) whose body is built in getBody rather than passed in, so the null
     * JSON argument does not leave it empty.
     */
    class UserInfoRequest(url: String?, private val repository: HomeRepository,
                          private val userId: String, cb: Response.Listener<JSONObject>,
                          errorCb: Response.ErrorListener)
        : JsonObjectRequest(1, url, null, cb, errorCb) {
        override fun getBody(): ByteArray {
            val b = JSONObject()

            try {
                // Produces {"user_id": <id>, "platform": "8"}, with platform as a string, not a
                // number. If a put throws, the fields added before it are still sent.
                b.put("user_id", userId)
                b.put("platform", "8")
            }
            catch (e: JSONException) {
                e.printStackTrace()
            }

            // toByteArray uses UTF-8, matching the charset named in both content-type values.
            return b.toString().toByteArray()
        }

        override fun getBodyContentType(): String {
            return "application/json; charset=utf-8"
        }

        override fun getHeaders(): Map<String, String> {
            val params: MutableMap<String, String> = HashMap()
            params["Content-Type"] = "application/json; charset=UTF-8"
            // Read each time the headers are built, so the token stored at send time is used; the
            // !! throws a NullPointerException if getStringPref returns null.
            val token: String? = PrefsHelper.getStringPref(repository.context, "loginPrefs",
                "token", "")
            params["authorization"] = token!!
            return params
        }
    }

    /**
     * A POST with null as its JSON argument and no getBody override, so only the headers go out;
     * the response is parsed as a JSONArray.
     */
    class HomeListRequest(url: String?, private val repository: HomeRepository
                          , cb: Response.Listener<JSONArray>, errorCb: Response.ErrorListener)
        : JsonArrayRequest(1, url, null, cb, errorCb) {

        override fun getBodyContentType(): String {
            return "application/json; charset=utf-8"
        }

        override fun getHeaders(): Map<String, String> {
            val params: MutableMap<String, String> = HashMap()
            params["Content-Type"] = "application/json; charset=UTF-8"
            val token: String? = PrefsHelper.getStringPref(repository.context, "loginPrefs",
                "token", "")
            params["authorization"] = token!!
            return params
        }
    }

    /**
     * Sends the same headers as UserInfoRequest; its body also carries page as a JSON number, so
     * page 2 adds "page": 2 next to user_id and platform.
     */
    class FeedPageRequest(url: String?,
                          private val repository: HomeRepository,
                          private val userId: String, private val page: Int,
                          cb: Response.Listener<JSONObject>, errorCb: Response.ErrorListener)
        : JsonObjectRequest(1, url, null, cb, errorCb) {
        override fun getBody(): ByteArray {
            val b = JSONObject()

            try {
                b.put("user_id", userId)
                b.put("platform", "8")
                b.put("page", page)
            }
            catch (e: JSONException) {
                e.printStackTrace()
            }

            return b.toString().toByteArray()
        }

        override fun getBodyContentType(): String {
            return "application/json; charset=utf-8"
        }

        override fun getHeaders(): Map<String, String> {
            val params: MutableMap<String, String> = HashMap()
            params["Content-Type"] = "application/json; charset=UTF-8"
            val token: String? = PrefsHelper.getStringPref(repository.context, "loginPrefs",
                "token", "")
            params["authorization"] = token!!
            return params
        }
    }
}
