/*
 * Sends team-detail and team-submit requests and publishes their results through public
 * MutableLiveData fields. Each method checks and sets its own flag, then decodes its URL from a
 * native string. It builds a TeamDetailRequest or TeamSubmitRequest and passes it to
 * DeepLinkManager. Detail successes go to a ContestDetailsSheet built from this repository, the
 * team id and a number. The other outcomes go to TeamsRepositoryCallback instances numbered 0 to
 * 3.
 */
package `in`.telnetec.fantasy.repositories

import android.app.Activity
import android.content.Context
import sheets.ContestDetailsSheet
import androidx.lifecycle.MutableLiveData
import app.prefs.DeepLinkManager
import app.repo.TeamsRepositoryCallback
import com.android.volley.Response
import com.android.volley.VolleyError
import `in`.telnetec.fantasy.MyApplication
import `in`.telnetec.fantasy.StaticHelper
import com.android.volley.DefaultRetryPolicy
import java.nio.charset.StandardCharsets
import org.json.JSONArray
import org.json.JSONObject

/**
 * The request classes read appContext back from this repository for the authorization token.
 */
class TeamsRepository(mApplication: MyApplication, mContext: Context, mActivity: Activity) {
    @JvmField var application: MyApplication
    @JvmField var appContext: Context

    init {
        this.application = mApplication
        this.appContext = mContext
        // Two LiveData instances are created here but never stored
        MutableLiveData<Any>()
        MutableLiveData<Any>()
    }


    /**
     * These fields have no accessors, so listeners given this repository reach them directly.
     * teamsByKeySuccess pairs a team id with its array.
     */
    @JvmField var teamSubmitSuccess: MutableLiveData<JSONObject> = MutableLiveData()
    @JvmField var teamSubmitError: MutableLiveData<VolleyError> = MutableLiveData()
    @JvmField var teamDetailSuccess: MutableLiveData<JSONArray> = MutableLiveData()
    @JvmField var teamsByKeySuccess: MutableLiveData<Pair<String, JSONArray>> = MutableLiveData()
    @JvmField var teamDetailError: MutableLiveData<VolleyError> = MutableLiveData()
    // The names ChooseContestActivity observes: the players of one team (a Pair of team id and
    // players array) and its failures.
    @JvmField val playersResponse: MutableLiveData<Pair<String, JSONArray>> = teamsByKeySuccess
    /**
     * This is its own instance, not an alias of teamDetailError.
     */
    @JvmField val playersError: MutableLiveData<VolleyError> = MutableLiveData()
    /**
     * Detail and players calls use separate flags, so both can be pending for the same team at
     * once.
     */
    @JvmField var loadingTeamSubmit: Boolean = false
    @JvmField var loadingTeamDetail: Boolean = false
    @JvmField var loadingTeamPlayers: Boolean = false
    fun loadTeamDetail(mfkey: String, teamId: String) {
        if (loadingTeamDetail) return
        loadingTeamDetail = true
        // Same decoding as the submit URLs: native string, StaticHelper.decode, UTF-8, line feeds
        // removed.
        val url: String = String(StaticHelper.decode(c()), StandardCharsets.UTF_8).replace(Regex("\n"), "")
        // The sheet instance acts as the success listener and receives the team id and 3.
        val detailListener: Response.Listener<JSONArray> = ContestDetailsSheet(this, teamId, 3)
        val errorListener: Response.ErrorListener = TeamsRepositoryCallback(this, 0)
        val request: TeamDetailRequest = TeamDetailRequest(url, this, mfkey, teamId, detailListener, errorListener)
        // The first attempt times out after 30000 ms, and the one retry allows 60000 ms.
        request.setRetryPolicy(DefaultRetryPolicy(30000, 1, 1f))
        DeepLinkManager.getInstance(appContext).removeCachedRequest(request)
    }

    /**
     * The same detail request as loadTeamDetail, for ChooseContestActivity: the players array
     * arrives paired with its team id in playersResponse, failures in playersError.
     */
    fun loadTeamPlayers(mfkey: String, teamId: String) {
        if (loadingTeamPlayers) return
        loadingTeamPlayers = true
        val url: String = String(StaticHelper.decode(c()), StandardCharsets.UTF_8).replace(Regex("\n"), "")
        // Uses the same URL and request class as loadTeamDetail; only the numbers differ, with the
        // sheet given 4 and the callback 3.
        val request = TeamDetailRequest(url, this, mfkey, teamId, ContestDetailsSheet(this, teamId, 4), TeamsRepositoryCallback(this, 3))
        request.setRetryPolicy(DefaultRetryPolicy(30000, 1, 1f))
        DeepLinkManager.getInstance(appContext).removeCachedRequest(request)
    }

    /**
     * param 1 selects the URL from a(); any other value, such as 0 or 2, selects b(). bd is passed
     * unchanged, because TeamSubmitRequest copies it before adding platform.
     */
    fun submitTeam(bd: JSONObject, param: Int) {
        if (loadingTeamSubmit) return
        loadingTeamSubmit = true
        var url = ""
        if(param == 1){
            url = String(StaticHelper.decode(a()), StandardCharsets.UTF_8).replace(Regex("\n"), "")
        }else {
            url = String(StaticHelper.decode(b()), StandardCharsets.UTF_8).replace(Regex("\n"), "")
        }

        // Callback numbers 1 and 2 keep submit outcomes apart from the detail calls, which use 0
        // and 3.
        val listener: Response.Listener<JSONObject> = TeamsRepositoryCallback(this, 1)
        val errorListener: Response.ErrorListener = TeamsRepositoryCallback(this, 2)
        val request: TeamSubmitRequest = TeamSubmitRequest(url, this, bd, listener, errorListener)
        request.setRetryPolicy(DefaultRetryPolicy(30000, 1, 1f))
        DeepLinkManager.getInstance(appContext).removeCachedRequest(request)
    }

    companion object {
        // Loads the library that implements the native methods below.
        init {
            // This must run before a(), b() or c() is called. These are this class's own natives,
            // separate from ProfileRepository's functions with the same names.
            System.loadLibrary("native-lib")
        }

        /**
         * Native methods returning the encoded request URLs.
         */
        external fun a(): String
        /**
         * c() serves both detail methods, while a() and b() serve submitTeam.
         */
        external fun b(): String
        external fun c(): String
    }
}
