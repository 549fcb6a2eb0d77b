package `in`.telnetec.fantasy.repositories

import android.app.Activity
import android.content.Context
import androidx.lifecycle.o_2
import app.prefs.DeepLinkManager
import app.repo.HomeRepositoryCallback
import com.android.volley.VolleyError
import `in`.telnetec.fantasy.MyApplication
import `in`.telnetec.fantasy.StaticHelper
import j2.d_2
import j2.l_2
import k2.h_2
import k2.i_2
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.nio.charset.StandardCharsets

class HomeRepository(mApplication: MyApplication, mContext: Context, mActivity: Activity) {
    var isFetchingHome = false
    var isFetchingUser = false
    var isFetchingPage = false
    var isFetchingMatches = false

    val pageLiveData: o_2<JSONArray> = o_2<JSONArray>()
    val pageErrorLiveData: o_2<VolleyError> = o_2<VolleyError>()

    val userLiveData: o_2<JSONObject> = o_2<JSONObject>()
    val userErrorLiveData: o_2<VolleyError> = o_2<VolleyError>()

    val homeLiveData: o_2<JSONObject> = o_2<JSONObject>()
    val homeErrorLiveData: o_2<VolleyError> = o_2<VolleyError>()

    val listLiveData: o_2<JSONArray> = o_2<JSONArray>()
    val listErrorLiveData: o_2<VolleyError> = o_2<VolleyError>()

    var context: Context = mContext
    var app: MyApplication = mApplication

    fun fetchHome() {
        // Only one home fetch runs at a time. A call made while the flag is set returns without
        // sending a request, and this method never clears the flag.
        if (isFetchingHome) return
        isFetchingHome = true

        // The native string is decoded and read as UTF-8. Line breaks are then removed so the
        // result is a single-line URL.
        val url = String(StaticHelper.decode(a()), StandardCharsets.UTF_8).replace("\n", "")

        val responseListener = HomeRepositoryCallback(this, 0)
        val errorListener = HomeRepositoryCallback(this, 1)

        val req = HomeListRequest(url, this, responseListener, errorListener)

        req.l = d_2(30000, 1)
        DeepLinkManager.getInstance(context).removeCachedRequest(req)
    }

    fun fetchUser(userId: String) {
        if (userId == "")
            userLiveData.j(JSONObject())

        // The busy check comes after the empty-id branch. So an empty id still posts an empty
        // object, even while a user fetch is running.
        if (isFetchingUser)
            return

        isFetchingUser = true

        val url = String(StaticHelper.decode(b()), StandardCharsets.UTF_8)
            .replace("\n", "")

        val cb = HomeRepositoryCallback(this, 2)
        val errorCb = HomeRepositoryCallback(this, 3)

        val req = UserInfoRequest(url, this, userId, cb, errorCb)

        req.l = d_2(30000, 1)
        DeepLinkManager.getInstance(context).removeCachedRequest(req)
    }

    fun fetchPage(page: Int, userId: String) {
        // A page asked for while another page is loading is dropped, not queued. It has to be
        // requested again after the flag clears.
        if (isFetchingPage) {
            return
        }

        isFetchingPage = true

        val url = String(StaticHelper.decode(c()), StandardCharsets.UTF_8)
            .replace("\n", "")
        val cb = HomeRepositoryCallback(this, 6)
        val errorCb = HomeRepositoryCallback(this, 7)
        val req = FeedPageRequest(url, this, userId, page, cb, errorCb)

        req.l = d_2(30000, 1)

        DeepLinkManager.getInstance(context).removeCachedRequest(req)
    }

    companion object {
        init {
            // This loads the library once, before any of the external functions below can run. A
            // missing library throws UnsatisfiedLinkError here.
            System.loadLibrary("native-lib")
        }

        // Implemented in native-lib; the results are decoded with StaticHelper.decode.
        external fun a(): String

        external fun b(): String

        external fun c(): String

        external fun d(): String
    }

    class UserInfoRequest(url: String?, private val repository: HomeRepository,
                          private val userId: String, cb: l_2.b_2<JSONObject>,
                          errorCb: l_2.a_2)
        : i_2(1, url, null, cb, errorCb) {
        override fun l(): ByteArray {
            // The body is JSON. platform is sent as the string "8", not as a number.
            val b = JSONObject()

            try {
                b.put("user_id", userId)
                b.put("platform", "8")
            }
            catch (e: JSONException) {
                e.printStackTrace()
            }

            // toByteArray() without a charset encodes as UTF-8, which matches the charset declared
            // in m().
            return b.toString().toByteArray()
        }

        override fun m(): String? {
            return "application/json; charset=utf-8"
        }

        override fun p(): Map<String, String> {
            val params: MutableMap<String, String> = HashMap()
            params["Content-Type"] = "application/json; charset=UTF-8"
            // The stored login token is sent as the authorization header. The !! throws if the
            // lookup returns null.
            val token: String? = StaticHelper.getStringPreference(repository.context, "loginPrefs",
                "token", "")
            params["authorization"] = token!!
            return params
        }
    }

    class HomeListRequest(url: String?, private val repository: HomeRepository
                          , cb: l_2.b_2<JSONArray>, errorCb: l_2.a_2)
        : h_2(1, url, null, cb, errorCb) {

        override fun m(): String? {
            return "application/json; charset=utf-8"
        }

        /**
         * These headers match UserInfoRequest and FeedPageRequest. Keep the three copies in step.
         */
        override fun p(): Map<String, String> {
            val params: MutableMap<String, String> = HashMap()
            params["Content-Type"] = "application/json; charset=UTF-8"
            val token: String? = StaticHelper.getStringPreference(repository.context, "loginPrefs",
                "token", "")
            params["authorization"] = token!!
            return params
        }
    }

    class FeedPageRequest(url: String?,
                          private val repository: HomeRepository,
                          private val userId: String, private val page: Int,
                          cb: l_2.b_2<JSONObject>, errorCb: l_2.a_2)
        : i_2(1, url, null, cb, errorCb) {
        override fun l(): ByteArray {
            val b = JSONObject()

            try {
                b.put("user_id", userId)
                b.put("platform", "8")
                // page goes out as a JSON number, unlike platform.
                b.put("page", page)
            }
            catch (e: JSONException) {
                e.printStackTrace()
            }

            return b.toString().toByteArray()
        }

        override fun m(): String? {
            return "application/json; charset=utf-8"
        }

        override fun p(): Map<String, String> {
            val params: MutableMap<String, String> = HashMap()
            params["Content-Type"] = "application/json; charset=UTF-8"
            val token: String? = StaticHelper.getStringPreference(repository.context, "loginPrefs",
                "token", "")
            params["authorization"] = token!!
            return params
        }
    }
}
