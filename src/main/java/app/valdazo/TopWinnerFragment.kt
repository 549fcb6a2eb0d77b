/*
 * Shows a ranked list of top winners for a match, parsed from a JSON string in the fragment
 * arguments, and opens a user contest screen when a row is tapped. onCreate copies the argument
 * values into fields. onCreateView builds the adapter and fills the winners list it shares with
 * that adapter. onContestJoined receives the adapter's clicks and forwards the stored fields as
 * intent extras. Analytics events are logged on resume and on each winner click.
 */
package app.valdazo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.contest.TeamEntry
import app.contest.ui.ContestInfo
import app.contest.ui.WinnerListAdapter
import app.prefs.ActionCallback
import app.winners.TopWinner
import com.google.firebase.analytics.FirebaseAnalytics
import fantasy.databinding.RecyclerLayoutHolder
import `in`.telnetec.fantasy.Match.UserContestActivity
import `in`.telnetec.fantasy.MyApplication
import `in`.telnetec.fantasy.R
import org.json.JSONArray

class TopWinnerFragment : Fragment(), ActionCallback {

    private lateinit var binding: RecyclerLayoutHolder
    private lateinit var adapter: WinnerListAdapter
    var app: MyApplication? = null
    var fragmentContext: Context? = null
    private var team1Flag: String = ""
    private var team2Flag: String = ""
    private var tournamentId: String = ""
    private var seriesType: String = ""
    private var matchFormat: String = ""
    private var topWinnersJson: String = ""
    /**
     * The adapter gets this same list, so the parsing in onCreateView fills what it shows.
     */
    private val winners: ArrayList<Any> = ArrayList()

    private var status: String = ""
    var matchCount: Int = 3
    var rankFilter: Int = -1
    private var analytics: FirebaseAnalytics? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments every field keeps its default; otherwise each string key must be
        // present, or the !! throws, and a missing "mc" or "rf" reads as 0.
        arguments?.let {
            team1Flag = it.getString("t1f")!!
            team2Flag = it.getString("t2f")!!
            tournamentId = it.getString("ftid")!!
            seriesType = it.getString("seriesType")!!
            matchFormat = it.getString("mf")!!
            status = it.getString("status")!!
            matchCount = it.getInt("mc")
            rankFilter = it.getInt("rf")
            topWinnersJson = it.getString("topWinners")!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_top_winner, container, false)
        val recycler = root.findViewById<RecyclerView>(R.id.top_winner_recycler)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.top_winner_recycler)
            )
        binding = RecyclerLayoutHolder(
            root as RelativeLayout,
            recycler,
            0
        )

        // Reuses an application set from outside; otherwise takes it from the host activity.
        if (app == null) {
            app = activity?.application as MyApplication
        }
        adapter = WinnerListAdapter(
            winners,
            app!!,
            appContext!!,
            this
        )
        binding.list.layoutManager = LinearLayoutManager(appContext)
        binding.list.adapter = adapter

        // Parse winners data
        val jsonArray = JSONArray(topWinnersJson)
        try {
            winners.clear()
            // Elements are collected here and added only after the loop, so a failure on any
            // element leaves winners empty rather than partly filled.
            val parsed = mutableListOf<TopWinner>()
            for (i in 0 until jsonArray.length()) {
                val winner = jsonArray.getJSONObject(i)
                // "tp" and "cn" are read but not kept
                if (winner.has("tp")) winner.getString("tp")
                if (winner.has("cn")) winner.getString("cn")
                // Array order is the ranking: index 0 gets rank 1. Missing fields become empty
                // strings.
                parsed += TopWinner(
                    name = if(winner.has("un")) winner.getString("un") else "",
                    prize = if(winner.has("pw")) winner.getString("pw") else "",
                    uuid=if(winner.has("uuid")) winner.getString("uuid") else "",
                    userState=if(winner.has("state")) winner.getString("state") else "",
                    rank = i+1
                )
            }
            winners.addAll(parsed)

        } catch (e: Exception) {
            // On a parsing error the list stays empty
        }

        return binding.container
    }


    override fun onDataLoaded(contest: app.contest.ui.ContestInfo?) {
    }
    override fun onResume() {
        super.onResume()

        // fragmentContext is normally set by the appContext getter during onCreateView, so this
        // relies on the view having been created first.
        if (analytics == null)
            analytics = FirebaseAnalytics.getInstance(fragmentContext!!)
        analytics!!.logEvent("TW_visit",
            Bundle()
        )

    }
    override fun onFailure(message: String?) {
    }

    override fun onContestJoined(
        viewId: Int,
        userID: String?,
        text: String?,
        username: String?,
        isBeta: Boolean,
        value: Int,
        info: String?,
        teamEntry: TeamEntry?,
        contestID: ContestInfo?
    ) {
        // Only clicks on the leaderboard row itself open the user's contests; other view ids are
        // ignored.
        if(viewId==R.id.leaderboard_item_parent)
        {
            if (analytics == null)
                analytics = FirebaseAnalytics.getInstance(fragmentContext!!)
            analytics!!.logEvent("TW_winner_click",
                Bundle()
            )
            val intent = Intent(
                this.appContext,
                UserContestActivity::class.java
            )


            // These extras mirror the arguments received, except that "seriesType" is sent on as
            // "series_type".
            intent.putExtra("mf", matchFormat)
            intent.putExtra("t1f", team1Flag)
            intent.putExtra("t2f", team2Flag)
            intent.putExtra("status", status)
            intent.putExtra("ftid", tournamentId)
            // The clicked row must supply both a user id and a username, or the !! throws.
            intent.putExtra("uuid", userID!!)
            intent.putExtra("username", username!!)
            intent.putExtra("series_type", seriesType)
            intent.putExtra("mc", matchCount)
            intent.putExtra("rf", rankFilter)

            this.appContext!!.startActivity(intent)
        }
    }

    override fun onItemRemoved(position: Int) {
    }
    /**
     * Keeps the first non-null context it sees and then returns it even when context is null.
     */
    private val appContext: Context?
        get() {
            if (fragmentContext==null) fragmentContext = context
            return fragmentContext
        }

}
