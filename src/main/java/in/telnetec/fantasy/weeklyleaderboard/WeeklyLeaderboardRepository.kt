/*
 * Loads weekly-leaderboard data over Volley and turns the JSON replies into model objects and
 * LiveData values. Each load method checks and sets its own busy flag, then decodes an endpoint
 * string. It builds one of the request classes with listeners that receive this repository and an
 * integer code, sets a retry policy, and passes the request to DeepLinkManager. The parse methods
 * fill the shared contests and leaderboardEntries lists, which loadContests and loadLeaderboard
 * clear first.
 */
package `in`.telnetec.fantasy.weeklyleaderboard

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.fantasy.leaderboard.DescriptionItem
import app.fantasy.leaderboard.LeaderboardEntry
import app.fantasy.leaderboard.PageResult
import app.leaderboard.Contest
import app.leaderboard.LeaderboardPromoItem
import app.leaderboard.LeaderboardResponseListener
import app.leaderboard.RepositoryResponseListener
import app.leaderboard.WeeklyLeaderboardConfig
import app.prefs.DeepLinkManager
import app.prefs.PrefsHelper
import com.android.volley.VolleyError
import `in`.telnetec.fantasy.MyApplication
import `in`.telnetec.fantasy.StaticHelper
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import org.json.JSONArray
import org.json.JSONObject
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Date

@Suppress("UNCHECKED_CAST")
class WeeklyLeaderboardRepository(@JvmField var application: MyApplication, @JvmField var context: Context, @JvmField var activity: Activity) {

    /**
     * While a busy flag is true, its load method returns at once, so repeated calls cannot start a
     * duplicate request.
     */
    @JvmField var isLeaderboardLoading = false
    @JvmField var isDetailLoading = false
    @JvmField var isContestsLoading = false
    @JvmField var isSettling = false
    @JvmField var isJoining = false
    @JvmField var isRefreshing = false

    /**
     * Results and errors are published through these LiveData fields. parseLeaderboard sets
     * userEntryResult with setValue, which LiveData allows only on the main thread.
     */
    @JvmField var pageResult: MutableLiveData<PageResult> = MutableLiveData<PageResult>()
    @JvmField var userEntryResult: MutableLiveData<LeaderboardEntry> = MutableLiveData<LeaderboardEntry>()
    @JvmField var contestError: MutableLiveData<VolleyError> = MutableLiveData<VolleyError>()
    @JvmField var contestDetailError: MutableLiveData<VolleyError> = MutableLiveData<VolleyError>()
    @JvmField var pageError: MutableLiveData<VolleyError> = MutableLiveData<VolleyError>()
    @JvmField var detailError: MutableLiveData<VolleyError> = MutableLiveData<VolleyError>()
    /**
     * parseLeaderboard and parseContests append to these lists. The matching load method empties
     * its list before building a request, so each load starts from an empty list.
     */
    @JvmField var leaderboardEntries: ArrayList<LeaderboardEntry> = ArrayList<LeaderboardEntry>()
    @JvmField var contests: ArrayList<Contest> = ArrayList<Contest>()
    @JvmField var detailResult: MutableLiveData<WeeklyLeaderboardConfig> = MutableLiveData<WeeklyLeaderboardConfig>()
    @JvmField var contestsResult: MutableLiveData<ArrayList<Contest>> = MutableLiveData<ArrayList<Contest>>()
    @JvmField var contestDetailResult: MutableLiveData<LeaderboardPromoItem> = MutableLiveData<LeaderboardPromoItem>()
    @JvmField var leaderboardResult: MutableLiveData<ArrayList<DescriptionItem>> = MutableLiveData<ArrayList<DescriptionItem>>()
    @JvmField var intResult: MutableLiveData<Int> = MutableLiveData<Int>()
    @JvmField var booleanResult: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    @JvmField val pageEntries: ArrayList<DescriptionItem> = ArrayList<DescriptionItem>()

    /**
     * userId and mainLeaderboardList go only to LeaderboardResponseListener. The request body
     * takes the user from the stored uuid instead.
     */
    fun loadLeaderboard(contestId: Int, page: Int, userId: Int, mainLeaderboardList: ArrayList<LeaderboardEntry>) {
        if (isLeaderboardLoading) {
            return
        }
        isLeaderboardLoading = true
        leaderboardEntries.clear()
        // The endpoint comes encoded from the native library; line breaks are stripped after decoding
        val url: String = String(StaticHelper.decode(a()), StandardCharsets.UTF_8).replace(Regex("\n"), "")
        val applicationResponse: Request<*> = LeaderboardRequest(url, this@WeeklyLeaderboardRepository, contestId, page, LeaderboardResponseListener(this, page, userId, mainLeaderboardList) as Response.Listener<JSONObject>, RepositoryResponseListener(this, 0))
        // The first attempt times out after 30000 ms, and one retry is allowed. With multiplier 1
        // the timeout grows by its own size, so the retry waits up to 60000 ms.
        applicationResponse.setRetryPolicy(DefaultRetryPolicy(30000, 1, 1f))
        DeepLinkManager.getInstance(context).removeCachedRequest(applicationResponse)
    }

    /**
     * Follows the loadLeaderboard pattern under its own flag. Success and error both go to
     * RepositoryResponseListener, told apart by codes 3 and 4.
     */
    fun loadContestDetail(contestId: Int) {
        if (isDetailLoading) {
            return
        }
        isDetailLoading = true
        val url: String = String(StaticHelper.decode(b()), StandardCharsets.UTF_8).replace(Regex("\n"), "")
        val applicationResponse: Request<*> = ContestDetailRequest(url, this@WeeklyLeaderboardRepository, contestId, RepositoryResponseListener(this, 3) as Response.Listener<JSONObject>, RepositoryResponseListener(this, 4))
        applicationResponse.setRetryPolicy(DefaultRetryPolicy(30000, 1, 1f))
        DeepLinkManager.getInstance(context).removeCachedRequest(applicationResponse)
    }

    /**
     * The reply is a JSON array, so the success listener is cast to Response.Listener<JSONArray>.
     * Codes 5 and 6 separate success from error.
     */
    fun loadContests(page: Int) {
        if (isContestsLoading) {
            return
        }
        isContestsLoading = true
        contests.clear()
        val url: String = String(StaticHelper.decode(c()), StandardCharsets.UTF_8).replace(Regex("\n"), "")
        val applicationResponse: Request<*> = ContestPageRequest(url, this@WeeklyLeaderboardRepository, page, RepositoryResponseListener(this, 5) as Response.Listener<JSONArray>, RepositoryResponseListener(this, 6))
        applicationResponse.setRetryPolicy(DefaultRetryPolicy(30000, 1, 1f))
        DeepLinkManager.getInstance(context).removeCachedRequest(applicationResponse)
    }

    /**
     * Appends one Contest per well-formed item. Missing id, is_active and name take defaults (0, 0
     * and empty). A missing date stays empty, which makes parse throw, so the outer catch drops
     * that item and the loop moves on.
     */
    fun parseContests(listArray: JSONArray) {
        if (listArray.length() == 0) {
            return
        }
        for (i in 0..listArray.length() - 1) {
            try {
                val obj: JSONObject = listArray.getJSONObject(i)
                var id: Int = 0
                if (obj.has("id")) {
                    id = obj.getInt("id")
                }
                var startStrDate: String = ""
                if (obj.has("start_date")) {
                    startStrDate = obj.getString("start_date")
                }
                var endStrDate: String = ""
                if (obj.has("end_date")) {
                    endStrDate = obj.getString("end_date")
                }
                var isActive: Int = 0
                if (obj.has("is_active")) {
                    isActive = obj.getInt("is_active")
                }
                if (obj.has("is_settled")) {
                    obj.getInt("is_settled")
                }
                var name: String = ""
                if (obj.has("name")) {
                    name = obj.getString("name")
                }
                val parser: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                val start: Date = parser.parse(startStrDate)
                val end: Date = parser.parse(endStrDate)
                val contest: Contest = Contest(id, start, end, isActive, name)
                try {
                    contests.add(contest)
                } catch (e: Exception) {
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * A row that fails to parse is logged and dropped. The rest are collected locally and appended
     * to leaderboardEntries in one addAll after the loop. Absent fields default to uuid 0, point
     * 0, rank 0, an empty name and claimAmount -1.
     */
    fun parseLeaderboard(listArray: JSONArray) {
        val list: ArrayList<LeaderboardEntry> = ArrayList<LeaderboardEntry>()
        for (i in 0..listArray.length() - 1) {
            try {
                val obj: JSONObject = listArray.getJSONObject(i)
                var uuid: Int = 0
                if (obj.has("uuid")) {
                    uuid = obj.getInt("uuid")
                }
                var point: Float = 0.0f
                if (obj.has("point")) {
                    point = obj.getDouble("point").toFloat()
                }
                var rank: Int = 0
                if (obj.has("rank")) {
                    rank = obj.getInt("rank")
                }
                var name: String = ""
                if (obj.has("un")) {
                    name = obj.getString("un")
                }
                var claimAmount: Int = -1
                if (obj.has("claimed")) {
                    claimAmount = obj.getInt("claimed")
                }
                val entry: LeaderboardEntry = LeaderboardEntry(name, uuid, rank, point, claimAmount)
                // The saved uuid string is compared with the row's uuid as text. With "42" stored,
                // a row whose uuid is 42 becomes userEntryResult. If several rows match, the last
                // one wins.
                val myUuid: String = PrefsHelper.getStringPref(application, "loginPrefs", "uuid", "")
                if (myUuid == uuid.toString()) {
                    userEntryResult.setValue(entry)
                }
                list.add(entry)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        leaderboardEntries.addAll(list)
    }

    companion object {
        /**
         * Loads native-lib when the class is first initialized, before any external function below
         * can run. If the library cannot be found, this fails with UnsatisfiedLinkError.
         */
        init {
            System.loadLibrary("native-lib")
        }

        /**
         * These external functions are bound through JNI to the library loaded above.
         */
        external fun a(): String

        external fun b(): String

        external fun c(): String

        external fun d(): String

        external fun e(): String

        external fun f(): String

    }}
