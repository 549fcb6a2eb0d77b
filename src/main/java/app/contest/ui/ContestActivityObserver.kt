/*
 * Applies results to ContestSuggestionOnPointsActivity. Each instance is bound to one caseId,
 * which decides how the untyped observed value is cast and applied. Case 0 caches a prize list and
 * refreshes contest info. Case 1 turns a list of user teams into pendingIds and starts the
 * finished-team fetch. Case 2 reads that fetch's JSON, keyed by those same pendingIds, into player
 * lists and preview data. Case 3 rebuilds the contest list and winnings banner on the activity's
 * adapter, and any other caseId only ends the adapter's loading state.
 */
package app.contest.ui

import androidx.lifecycle.Observer
import com.android.volley.VolleyError
import userteams.UserTeam
import app.contest.ContestPrizeList
import app.createteam.PlayerData
import `in`.telnetec.fantasy.Match.ContestSuggestionOnPointsActivity
import org.json.JSONArray
import org.json.JSONObject
import contestmeta.ContestMeta

/**
 * The observed value is cast without a type check, so an instance registered with the wrong caseId
 * throws a ClassCastException inside onChanged.
 */
class ContestActivityObserver(private val activity: ContestSuggestionOnPointsActivity, private val caseId: Int) :
    Observer<Any?> {

    override fun onChanged(t: Any?) {

        when (caseId) {
            0 -> {
                val responseObject = t as ContestPrizeList
                // The prize list is cached by contest id before the UI update, so a later response
                // for the same contest replaces the earlier entry.
                activity.insideInfoCache[responseObject.contestData.contestId] = responseObject

                activity.updateContestInfo(responseObject)
            }

            1 -> {
                val ids = t as ArrayList<UserTeam>
                // Cleared first so ids from an earlier response are not fetched again. Case 2
                // walks this same collection, so it must still hold these ids when the fetch
                // answers.
                activity.pendingIds.clear()
                for (team in ids) {
                    activity.pendingIds.add(team.teamKey)
                }
                // An empty team list starts no fetch here, and the existing previews stay as they
                // were.
                if (activity.pendingIds.size > 0) {
                    activity.finishedTeamRepository.fetchFinishedTeams(
                        activity.pendingIds,
                        activity.contestStatus
                    )
                }
            }

            2 -> {
                var playerData: PlayerData
                val responseObject = t as JSONObject
                try {
                    // The response is looked up by each pending team key. A key missing from it
                    // makes getJSONArray throw, which lands in the outer catch and skips that team
                    // and every team after it.
                    for (pt in activity.pendingIds) {
                        val teamArr = responseObject.getJSONArray(pt)
                        val arrayList1 = ArrayList<PlayerData>()
                        var captain = ""
                        var viceCaptain = ""
                        var captainKey = ""
                        var viceCaptainKey = ""
                        for (z in 0 until teamArr.length()) {
                            // A failure on one player is caught here, so only that player is
                            // dropped and the rest of the team is still built.
                            try {
                                val playerObj = teamArr[z] as JSONObject
                                if (playerObj.has("id")) playerObj.getString("id")
                                if (playerObj.has("team_id")) playerObj.getString("team_id")
                                val playerId =
                                    if (playerObj.has("player_id")) playerObj.getInt("player_id") else -1
                                val playerFKey = if (playerObj.has("player_fkey")) playerObj.getString(
                                    "player_fkey"
                                ) else ""
                                val isCaptain =
                                    if (playerObj.has("is_captain")) playerObj.getString("is_captain") else ""
                                val isViceCaptain = if (playerObj.has("is_vice_captain")) playerObj.getString(
                                    "is_vice_captain"
                                ) else ""
                                val role =
                                    if (playerObj.has("role")) playerObj.getString("role") else ""
                                val creds = if (playerObj.has("fantasy_credits")) playerObj.getString(
                                    "fantasy_credits"
                                ) else ""
                                val teamFKey =
                                    if (playerObj.has("tfkey")) playerObj.getString("tfkey") else ""
                                // A player with no playing field gets status 1.
                                val status =
                                    if (playerObj.has("playing")) playerObj.getString("playing") else "1"

                                val impactPlayer =
                                    if (playerObj.has("impact_player")) playerObj.getInt("impact_player") else 0



                                // The flags are compared with the string 1. If several players
                                // carry the same flag, the last one in the array wins.
                                if (isCaptain == "1") {
                                    captain = teamFKey
                                    captainKey = playerFKey
                                }
                                if (isViceCaptain == "1") {
                                    viceCaptain = teamFKey
                                    viceCaptainKey = playerFKey
                                }


                                val playerName =
                                    activity.getMyApplication().getPlayerName(playerFKey)
                                activity.getMyApplication().getPlayerShortName(playerFKey)
                                activity.getMyApplication().getTeamName(teamFKey)


                                playerData = PlayerData(
                                    playerFKey,
                                    teamFKey,
                                    creds,
                                    role,
                                    status,
                                    playerName,
                                    playerId,
                                    activity.fantasyTeamId,
                                    impactPlayer,
                                )

                                // Every parsed player is marked selected.
                                playerData.isSelected = true
                                var shortName = ""
                                // Captain takes precedence over vice-captain: a player flagged as
                                // both gets c, and one flagged as neither gets an empty short
                                // name.
                                if (isCaptain == "1") shortName = "c"
                                else if (isViceCaptain == "1") shortName = "vc"
                                playerData.shortName = shortName
                                arrayList1.add(playerData)
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }
                        activity.getMyApplication().getTeamName(pt)
                        activity.getMyApplication().getPlayerShortName(captainKey)
                        activity.getMyApplication().getPlayerShortName(viceCaptainKey)


                        // The preview and the player list are both keyed by the team key pt.
                        // TeamInfo takes the vice-captain pair before the captain pair, each as
                        // player key and then team key.
                        activity.previewCache[pt] = TeamInfo(
                            pt,
                            viceCaptainKey,
                            viceCaptain,
                            captainKey,
                            captain,
                            activity.fantasyTeamId,
                        )
                        activity.teamsByContestId[pt] = arrayList1
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

                // Runs after the try, so isSaved and sortOrder are set even when parsing stopped
                // part way.
                activity.contestDetailsData.isSaved = true
                activity.contestDetailsData.sortOrder = activity.contestStatus
            }

            3 -> {
                val responseObject = t as JSONObject
                // Defaults used when the response lacks a field: no contests, zero winnings, empty
                // filters and an empty nudge url.
                var contestArr = JSONArray()
                var filters = JSONObject()
                var winnings = 0.0f
                var mNudgeUrl = ""
                try {
                    contestArr =
                        if (responseObject.has("ca")) responseObject.getJSONArray("ca") else JSONArray()
                    winnings =
                        if (responseObject.has("a")) responseObject.getDouble("a").toFloat() else 0.0f
                    filters =
                        if (responseObject.has("nm")) responseObject.getJSONObject("nm") else JSONObject()
                    mNudgeUrl = if (responseObject.has("url")) responseObject.getString("url") else ""

                    val fKey = if (filters.has("f_key")) filters.getString("f_key") else ""
                    val t1f = if (filters.has("t1f")) filters.getString("t1f") else ""
                    val t2f = if (filters.has("t2f")) filters.getString("t2f") else ""
                    val ocUrl = if (filters.has("oc_url")) filters.getString("oc_url") else ""
                    val dt = if (filters.has("dt")) filters.getString("dt") else ""
                    val ftid = if (filters.has("ftid")) filters.getString("ftid") else ""
                    val type = if (filters.has("series_type")) filters.getString("series_type") else ""
                    val mn = if (filters.has("mn")) filters.getString("mn") else ""
                    val sfkey = if (filters.has("sfkey")) filters.getString("sfkey") else ""

                    // selectedContest is replaced only when the nm object has at least one field.
                    // A missing or empty nm keeps the previous value.
                    if (filters.length() > 0) {
                         activity.selectedContest = ContestMeta(
                            fKey, t1f, t2f, ocUrl, dt, ftid, mn, type, sfkey
                        )
                    }
                } catch (ex: Exception) {
                    // Any parse failure empties the contest array. Winnings and url keep whatever
                    // was read before the failure, so the banner below is still built.
                    contestArr = JSONArray()
                    ex.printStackTrace()
                }

                val winningsBanner = WinningBanner(winnings, mNudgeUrl)

                // The banner is set and loading stops before the contests are rebuilt, so the
                // adapter is notified here and again after the list changes.
                val contestArrIterate = activity.adapter
                contestArrIterate.apply {
                    this.winningsBanner = winningsBanner
                    this.isLoading = false
                    notifyDataSetChanged()
                }

                // Contests are gathered in a local list and added only after every object has
                // parsed. A failure on any one object therefore leaves contests empty after this
                // clear.
                activity.contests.clear()
                if (contestArr.length() == 0) {

                    contestArrIterate.notifyDataSetChanged()
                } else {
                    try {
                        val list = ArrayList<ContestInfo>()
                        // With 3 objects the range is 0..2. An empty array never gets here because
                        // of the length check above.
                        for (i in 0..contestArr.length() - 1) {
                            val contestObject = contestArr.getJSONObject(i)

                            val dorraVex =
                                if (contestObject.has("first_prize")) contestObject.getString("first_prize") else ""
                            val contestId =
                                if (contestObject.has("contest_id")) contestObject.getString("contest_id") else ""
                            val fcbId =
                                if (contestObject.has("fcb_id")) contestObject.getString("fcb_id") else ""
                            val contestFees =
                                if (contestObject.has("entry_fee")) contestObject.getString("entry_fee") else ""
                            val categoryName =
                                if (contestObject.has("category_name")) contestObject.getString("category_name") else ""
                            val contestSize =
                                if (contestObject.has("contest_size")) contestObject.getString("contest_size") else ""
                            val currentSize =
                                if (contestObject.has("current_size")) contestObject.getString("current_size") else ""
                            val rank =
                                if (contestObject.has("rank")) contestObject.getInt("rank") else -1
                            val prizeWon =
                                if (contestObject.has("prize_won")) contestObject.getString("prize_won") else ""
                            val cName =
                                if (contestObject.has("contest_name")) contestObject.getString("contest_name") else ""
                            val winNumber =
                                if (contestObject.has("win_number")) contestObject.getInt("win_number") else 0
                            val minFill =
                                if (contestObject.has("min_fill")) contestObject.getInt("min_fill") else 0
                            // Defaults when fields are absent: is_settle 2, is_cancelled 0, rank
                            // -1, min_fill 0, max_entry below 1.
                            val isSettle =
                                if (contestObject.has("is_settle")) contestObject.getInt("is_settle") else 2
                            val isCancelled =
                                if (contestObject.has("is_cancelled")) contestObject.getInt("is_cancelled") else 0
                            val catId =
                                if (contestObject.has("category")) contestObject.getString("category") else ""
                            val teamID =
                                if (contestObject.has("team_id")) contestObject.getString("team_id") else ""
                            if (contestObject.has("prize_pool")) contestObject.getDouble("prize_pool")
                            val poolAmount =
                                if (contestObject.has("pool_amt")) contestObject.getString("pool_amt") else ""
                            val assured =
                                if (contestObject.has("assured")) contestObject.getString("assured") else ""
                            val endRank =
                                if (contestObject.has("endRank")) contestObject.getInt("endRank") else 0
                            val endRankAssured =
                                if (contestObject.has("endRankAssured")) contestObject.getInt("endRankAssured") else 0
                            // Practice is decided by the activity's contestStatus being 2, not by
                            // any field of the contest object.
                            val isPractice = activity.contestStatus == "2"
                            val isMega = if (contestObject.has("is_mega")) contestObject.getInt("is_mega") else 0
                            val ws = if (contestObject.has("ws")) contestObject.getString("ws") else ""
                            val maxEntry = if (contestObject.has("max_entry")) contestObject.getInt("max_entry") else 1
                            val fixed = if (contestObject.has("fixed")) contestObject.getInt("fixed") else 0
                            // The constructor receives rank, categoryName and catId twice each,
                            // and null as its eighteenth argument.
                            val contestInfo = ContestInfo(
                                dorraVex,
                                rank,
                                rank,
                                contestFees,
                                categoryName,
                                ""+currentSize,
                                contestSize,
                                prizeWon,
                                isPractice,
                                contestId,
                                isSettle,
                                isCancelled,
                                categoryName,
                                winNumber,
                                catId,
                                cName,
                                catId,
                                null,
                                 isMega,
                                poolAmount,
                                activity.matchKey,
                                minFill,
                                 ws,
                                fcbId,
                                 fixed
                            ).apply {
                                // team_id is kept in extraInfo and max_entry in couponWon.
                                extraInfo = teamID
                                couponWon = maxEntry
                            }
                            // assured goes into sponsorName and endRank into bonus. Every contest
                            // starts expanded.
                            contestInfo.sponsorName = assured
                            contestInfo.bonus = endRank
                            contestInfo.endRankAssured = endRankAssured
                            contestInfo.expanded = true
                            list.add(contestInfo)
                        }
                        activity.contests.addAll(list)
                        contestArrIterate.notifyDataSetChanged()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }

            else -> {
                // Any other caseId is the failure path. The value is cast as a nullable
                // VolleyError, and the adapter only leaves its loading state, keeping the contests
                // it already shows.
                val error = t as VolleyError?

                val contestArr = activity.adapter

                contestArr.apply {
                    this.isLoading = false
                    notifyDataSetChanged()
                }
            }
        }
    }
}
