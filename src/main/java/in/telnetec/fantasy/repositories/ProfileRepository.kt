package `in`.telnetec.fantasy.repositories

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.prefs.DeepLinkManager
import app.repo.ProfileRepositoryCallback
import com.android.volley.Response
import com.android.volley.VolleyError
import `in`.telnetec.fantasy.MyApplication
import `in`.telnetec.fantasy.StaticHelper
import j2.d_2
import java.nio.charset.StandardCharsets
import org.json.JSONArray
import org.json.JSONObject

/**
 * Issues four profile POST calls and exposes each result and error as LiveData. The Activity
 * argument is accepted but not kept.
 */
class ProfileRepository(mApplication: MyApplication, mContext: Context, mActivity: Activity) {
    var application: MyApplication
    var appContext: Context

    init {
        this.application = mApplication
        this.appContext = mContext
    }


    var profileSuccess: MutableLiveData<JSONArray> = MutableLiveData()
    var profileError: MutableLiveData<VolleyError> = MutableLiveData()
    var icProfileSuccess: MutableLiveData<JSONArray> = MutableLiveData()
    var icProfileError: MutableLiveData<VolleyError> = MutableLiveData()
    var summarySuccess: MutableLiveData<JSONObject> = MutableLiveData()
    var summaryError: MutableLiveData<VolleyError> = MutableLiveData()
    var screenProfileSuccess: MutableLiveData<JSONArray> = MutableLiveData()
    var screenProfileError: MutableLiveData<VolleyError> = MutableLiveData()
    /**
     * While a flag is true its load method returns at once without building a request, so a second
     * call cannot queue a duplicate. Nothing in this class sets a flag back to false.
     */
    var loadingProfile: Boolean = false
    var loadingScreenProfile: Boolean = false
    var loadingIcProfile: Boolean = false
    var loadingSummary: Boolean = false
    fun loadProfile(ic: Int) {
        if (loadingProfile) return
        loadingProfile = true
        // The URL is the native string passed through StaticHelper.decode and decoded as UTF-8. Every
        // line feed is removed because a URL cannot carry one.
        val url: String = String(StaticHelper.decode(b()), StandardCharsets.UTF_8).replace(Regex("\n"), "")
        // Success and error listeners are the same callback class, told apart only by the integer.
        // Each load method uses its own pair: 0/1, 2/3, 4/5 and 6/7.
        val listener: Response.Listener<JSONArray> = ProfileRepositoryCallback(this, 0)
        val errorListener: Response.ErrorListener = ProfileRepositoryCallback(this, 1)

        val request: PlainProfileArrayRequest = PlainProfileArrayRequest(url, this, ic, listener, errorListener)
        // Every request in this file gets d_2 built from the same two values.
        request.setRetryPolicy(d_2(
            30000, 1
        ))
        // Handing the request to the DeepLinkManager instance is the last step, after its URL,
        // listeners and retry policy are set.
        DeepLinkManager.getInstance(appContext).removeCachedRequest(request)
    }

    fun loadIcProfile(ic: Int) {
        if (loadingIcProfile) return
        loadingIcProfile = true
        val url: String = String(StaticHelper.decode(a()), StandardCharsets.UTF_8).replace(Regex("\n"), "")
        val listener: Response.Listener<JSONArray> = ProfileRepositoryCallback(this, 2)
        val errorListener: Response.ErrorListener = ProfileRepositoryCallback(this, 3)
        val request: IcProfileRequest = IcProfileRequest(url, this, ic, listener, errorListener)
        request.setRetryPolicy(d_2(
            30000, 1
        ))
        DeepLinkManager.getInstance(appContext).removeCachedRequest(request)
    }

    fun loadSummary() {
        if (loadingSummary) return
        loadingSummary = true
        val url: String = String(StaticHelper.decode(d()), StandardCharsets.UTF_8).replace(Regex("\n"), "")
        val listener: Response.Listener<JSONObject> = ProfileRepositoryCallback(this, 4)
        val errorListener: Response.ErrorListener = ProfileRepositoryCallback(this, 5)
        // The summary response is a single JSON object rather than an array, and no ic value is
        // passed.
        val request: ProfileObjectRequest = ProfileObjectRequest(url, this, listener, errorListener)
        request.setRetryPolicy(d_2(
            30000, 1
        ))
        DeepLinkManager.getInstance(appContext).removeCachedRequest(request)
    }

    fun loadScreenProfile(screen: Int) {
        if(loadingScreenProfile) return
        loadingScreenProfile = true
        val url: String = String(StaticHelper.decode(c()), StandardCharsets.UTF_8).replace(Regex("\n"), "")
        val listener: Response.Listener<JSONArray> = ProfileRepositoryCallback(this, 6)
        val errorListener: Response.ErrorListener = ProfileRepositoryCallback(this, 7)
        // screen is passed through unchanged. The request leaves it out of the body when it is 0.
        val request: ScreenProfileRequest = ScreenProfileRequest(url, this, screen, listener, errorListener)
        request.setRetryPolicy(d_2(
            30000, 1
        ))
        DeepLinkManager.getInstance(appContext).removeCachedRequest(request)
    }

    companion object {
        // Loads the library that implements the native methods below.
        init {
            // This runs once, when the companion is first initialised, so the library is loaded
            // before any external function below is called. A missing library fails here with
            // UnsatisfiedLinkError.
            System.loadLibrary("native-lib")
        }

        /**
         * Native methods returning the encoded request URLs.
         */
        external fun a(): String
        external fun b(): String
        external fun c(): String
        external fun d(): String
    }
}
