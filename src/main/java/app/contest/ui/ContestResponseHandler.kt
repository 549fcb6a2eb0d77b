/*
 * Turns the results of several UserContestActivity data feeds into contest rows, team rosters and
 * loading state held on the activity and its adapter. One handler class implements Observer, and
 * the kind fixed at construction picks which branch of onChanged reads the untyped result: contest
 * lists (0 and 5), errors (1 and any unlisted kind), prize details (2), a team list (3) and the
 * players of those teams (4). Kinds 3 and 4 depend on each other. Kind 3 replaces
 * activity.pendingIds and starts fetchFinishedTeams, and kind 4 then uses that same pendingIds set
 * as keys into its response. Most branches rebuild activity state and then call
 * notifyDataSetChanged on the shared adapter.
 */
package app.contest.ui

import androidx.lifecycle.Observer
import app.contest.ContestPrizeList
import app.createteam.PlayerData
import app.prefs.PrefsHelper
import com.android.volley.VolleyError
import userteams.UserTeam
import `in`.telnetec.fantasy.Match.UserContestActivity
import `in`.telnetec.fantasy.StaticHelper
import org.json.JSONArray
import org.json.JSONObject
import contestmeta.ContestMeta

// Observer shared by the UserContestActivity data feeds; kind selects which response is handled.
class ContestResponseHandler(
    val activity: UserContestActivity,
    val kind: Int
) : Observer<Any?> {

    /**
     * Builds the contest list from one JSONObject. It reads the winnings "a", the banner "url",
     * the contest array "ca" and the match metadata object "nm", then maps each contest to a
     * ContestInfo. Each ContestInfo gets a single TeamEntry taken from the activity's best team. A
     * null result throws at the first access, and the outer catch then shows the banner with an
     * empty url and an empty list.
     */
    private fun parseContestInfo(result: Any?) {
        val response = result as JSONObject?
        var winnings = 0.0f
        var bannerUrl = ""
        var contestArray = JSONArray()

        try {
            // A missing "ca" key is not an error: it only yields an empty list.
            contestArray = if (response!!.has("ca")) response.getJSONArray("ca") else JSONArray()
            // The outer catch resets the banner and the list but not this value, so winnings read
            // before a later failure are still shown.
            if (response.has("a")) winnings = response.getDouble("a").toFloat()
            if (response.has("url")) bannerUrl = response.getString("url")

            try {
                val nm = if (response.has("nm")) response.getJSONObject("nm") else JSONObject()
                val f_key = if (nm.has("f_key")) nm.getString("f_key") else ""
                val t1f = if (nm.has("t1f")) nm.getString("t1f") else ""
                val t2f = if (nm.has("t2f")) nm.getString("t2f") else ""
                val oc_url = if (nm.has("oc_url")) nm.getString("oc_url") else ""
                val dt = if (nm.has("dt")) nm.getString("dt") else ""
                val ftid = if (nm.has("ftid")) nm.getString("ftid") else ""
                val series_type = if (nm.has("series_type")) nm.getString("series_type") else ""
                val mn = if (nm.has("mn")) nm.getString("mn") else ""
                val sfkey = if (nm.has("sfkey")) nm.getString("sfkey") else ""

                // ContestMeta is stored only when "nm" has at least one key. Otherwise
                // contestClickData keeps whatever value it already had.
                if (nm.length() > 0) {
                    activity.contestClickData = ContestMeta(
                        f_key, t1f, t2f, oc_url, dt, ftid, mn, series_type, sfkey
                    )
                }
            } catch (ex: Exception) {
                // A failure while reading "nm" drops the whole contest list but keeps the winnings
                // and the banner already read.
                contestArray = JSONArray()
                ex.printStackTrace()
            }
        } catch (e: Exception) {
            bannerUrl = ""
            contestArray = JSONArray()
            e.printStackTrace()
        }

        // The banner and the loading flag are pushed before the list is rebuilt, so the adapter
        // redraws the header even when no contests follow.
        val winningsBanner = WinningBanner(winnings, bannerUrl)
        val adapter = activity.adapter
        adapter.winningsBanner = winningsBanner
        adapter.isLoading = false
        adapter.notifyDataSetChanged()
        // Contests are cleared on every emission, so a repeated emission replaces the rows instead
        // of appending to them.
        activity.contests.clear()

        if (contestArray.length() == 0) {
            adapter.notifyDataSetChanged()
        } else {
            try {
                val contestInfoList = java.util.ArrayList<ContestInfo>()
                var i = 0
                while (i < contestArray.length()) {
                    val contest: JSONObject = contestArray.getJSONObject(i)
                    val first_prize = if (contest.has("first_prize")) contest.getString("first_prize") else ""
                    val contest_id = if (contest.has("contest_id")) contest.getString("contest_id") else ""
                    val fcb_id = if (contest.has("fcb_id")) contest.getString("fcb_id") else ""
                    val entry_fee = if (contest.has("entry_fee")) contest.getString("entry_fee") else ""
                    val category_name = if (contest.has("category_name")) contest.getString("category_name") else ""
                    val contest_size = if (contest.has("contest_size")) contest.getString("contest_size") else ""
                    val player_joined = if (contest.has("current_size")) contest.getString("current_size") else ""
                    // A missing rank becomes -1.
                    val rank = if (contest.has("rank")) contest.getInt("rank") else -1
                    val prize_won = if (contest.has("prize_won")) contest.getString("prize_won") else ""
                    val contest_name = if (contest.has("contest_name")) contest.getString("contest_name") else ""
                    val prize = if (contest.has("win_number")) contest.getInt("win_number") else 0
                    val min_fill = if (contest.has("min_fill")) contest.getInt("min_fill") else 0
                    // A missing is_settle becomes 2 here, while the kind 0 branch uses 0 for the
                    // same field.
                    val is_settle = if (contest.has("is_settle")) contest.getInt("is_settle") else 2
                    val is_cancelled = if (contest.has("is_cancelled")) contest.getInt("is_cancelled") else 0
                    val category = if (contest.has("category")) contest.getString("category") else ""
                    val qid = if (contest.has("team_id")) contest.getString("team_id") else ""
                    val pl = if (contest.has("prize_pool")) contest.getDouble("prize_pool") else 0.0
                    val pool_amt = if (contest.has("pool_amt")) contest.getString("pool_amt") else ""
                    val sp = if (contest.has("assured")) contest.getString("assured") else ""
                    val endRank = if (contest.has("endRank")) contest.getInt("endRank") else 0
                    val ara = if (contest.has("endRankAssured")) contest.getInt("endRankAssured") else 0
                    val fixed = if (contest.has("fixed")) contest.getInt("fixed") else 0
                    // is_live depends only on the activity status being "2", not on the contest
                    // JSON, so every row in one emission shares the same value.
                    val is_live = activity.status.equals("2")
                    val is_mega = if (contest.has("is_mega")) contest.getInt("is_mega") else 0
                    val ws = if (contest.has("ws")) contest.getString("ws") else ""
                    // A missing max_entry becomes 1.
                    val max_coupon = if (contest.has("max_entry")) contest.getInt("max_entry") else 1

                    var breakupList = java.util.ArrayList<TeamEntry>()
                    val name = PrefsHelper.getStringPref(activity, "loginPrefs", "name", "")
                    // Every contest gets the same team id and points from the activity, together
                    // with its own prize_won and rank. The bonus is an empty string and the coupon
                    // is null.
                    breakupList.add(
                        TeamEntry(
                            activity.teamIdWithMaxPoints,
                            prize_won, "", rank, activity.maxPoints, null
                        )
                    )

                    // The arguments are positional: rank, category_name and category are each
                    // passed twice, and the coupon argument is null here.
                    val contestInfo = ContestInfo(
                        first_prize, rank, rank,
                        entry_fee, category_name,
                        "" + player_joined, contest_size,
                        prize_won, is_live, contest_id, is_settle, is_cancelled,
                        category_name, prize, category, contest_name, category,
                        null, is_mega, pool_amt, activity.matchId, min_fill, ws, fcb_id, fixed
                    )

                    contestInfo.extraInfo = activity.teamIdWithMaxPoints
                    // couponWon receives the max_entry count, not coupon data.
                    contestInfo.couponWon = max_coupon
                    contestInfo.breakups = breakupList
                    contestInfo.sponsorName = sp
                    // bonus receives the endRank value.
                    contestInfo.bonus = endRank
                    contestInfo.endRankAssured = ara
                    contestInfo.expanded = true
                    contestInfoList.add(contestInfo)
                    i++
                }

                // Rows are added only after the whole array has parsed. A bad entry therefore
                // leaves the list empty, because it was already cleared.
                activity.contests.addAll(contestInfoList)
                adapter.notifyDataSetChanged()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Each branch casts result to the type its feed emits. A cast that does not match throws
     * before any state changes in kinds 2, 3 and 4.
     */
    override fun onChanged(result: Any?) {
        when (kind) {
            0 -> {
                // Contests the user has won in, built from each contest's "users" entries
                run {
		    val contestArray = result as org.json.JSONArray?
		    val adapter = activity.adapter
		    adapter.isLoading = false
		    adapter.notifyDataSetChanged()
		    // Clearing happens before the empty check, so an empty array leaves the screen with no
		    // rows and with loading turned off.
		    activity.contests.clear()

		    if (contestArray!!.length() == 0) return
		    try {
		        val contestInfoList = java.util.ArrayList<ContestInfo>()
		        var i = 0
		        while (i < contestArray.length()) {
		            val contest = contestArray.getJSONObject(i)
		            val first_prize = if (contest.has("first_prize")) contest.getString("first_prize") else ""
		            val contest_id = if (contest.has("id")) contest.getString("id") else ""
		            val fcb_id = if (contest.has("fcb_id")) contest.getString("fcb_id") else ""
		            val entry_fee = if (contest.has("entry_fee")) contest.getString("entry_fee") else ""
		            val category_name = if (contest.has("category_name")) contest.getString("category_name") else ""
		            val contest_size = if (contest.has("contest_size")) contest.getString("contest_size") else ""
		            val player_joined = if (contest.has("current_size")) contest.getString("current_size") else ""
		            val rank = if (contest.has("rank")) contest.getInt("rank") else -1
		            val prize_won = if (contest.has("prize_won")) contest.getString("prize_won") else ""
		            val contest_name = if (contest.has("contest_name")) contest.getString("contest_name") else ""
		            val prize = if (contest.has("win_number")) contest.getInt("win_number") else 0
		            val min_fill = if (contest.has("min_fill")) contest.getInt("min_fill") else 0
		            // A missing is_settle becomes 0 in this branch.
		            val is_settle = if (contest.has("is_settle")) contest.getInt("is_settle") else 0
		            val is_cancelled = if (contest.has("is_cancelled")) contest.getInt("is_cancelled") else 0
		            val category = if (contest.has("category")) contest.getString("category") else ""
		            val qid = if (contest.has("team_id")) contest.getString("team_id") else ""
		            val pl = if (contest.has("prize_pool")) contest.getDouble("prize_pool") else 0.0
		            val pool_amt = if (contest.has("pool_amt")) contest.getString("pool_amt") else ""
		            val sp = if (contest.has("assured")) contest.getString("assured") else ""
		            val endRank = if (contest.has("endRank")) contest.getInt("endRank") else 0
		            val ara = if (contest.has("endRankAssured")) contest.getInt("endRankAssured") else 0
		            val usersArr = if (contest.has("users")) contest.getJSONArray("users") else JSONArray()
		            val is_live = activity.status.equals("2")
		            val is_mega = if (contest.has("is_mega")) contest.getInt("is_mega") else 0
		            val ws = if (contest.has("ws")) contest.getString("ws") else ""
		            val cpnwn = if (contest.has("coupon_won")) contest.getJSONObject("coupon_won") else null
		            val max_coupon = if (contest.has("max_entry")) contest.getInt("max_entry") else 1
		            val fixed = if (contest.has("fixed")) contest.getInt("fixed") else 0

		            val couponWon = CouponWon(cpnwn)
		            var topCoupons = JSONObject()
		            // top_coupon is read as an object only when its string form is not empty by
		            // StaticHelper.isNullOrEmpty. Otherwise parseCoupon receives an empty
		            // JSONObject.
		            if (contest.has("top_coupon") && !StaticHelper.isNullOrEmpty(
		                    contest.getString(
		                        "top_coupon"
		                    )
		                )
		            ) {
		                topCoupons = contest.getJSONObject("top_coupon")
		            }

		            val me_entered = if (contest.has("coupon_enabled")) contest.getInt("coupon_enabled") else 2
		            val breakupList = java.util.ArrayList<TeamEntry>()

		            // Scans the contest's users and keeps only the entries of the current user
		            // that have a positive prize. The rank and prize_won declared inside this loop
		            // shadow the contest-level values only within the loop.
		            var j = 0
		            while (j < usersArr.length()) {
		                try {
		                    val user = usersArr.getJSONObject(j)
		                    val user_uid = if (user.has("uuid")) user.getString("uuid") else ""
		                    val uname = if (user.has("user_name")) user.getString("user_name") else ""
		                    val prize_won = if (user.has("prize_won")) user.getString("prize_won") else ""
		                    val bonus_won = if (user.has("bonus_won")) user.getString("bonus_won") else ""
		                    val rank = if (user.has("rank")) user.getInt("rank") else -1
		                    val qid1 = if (user.has("team_id")) user.getString("team_id") else ""
		                    val cpnwn1 = if (user.has("coupon_won")) user.getJSONObject("coupon_won") else null
		                    val totalPoints = if (user.has("total_points")) user.getDouble("total_points") else 0.0

		                    val couponWon2 = if (cpnwn1 != null) CouponWon(cpnwn1) else null
		                    // An empty prize_won counts as 0. For example, "0" gives 0.0 and the
		                    // entry is skipped, while "150.5" gives 150.5 and the entry is kept. A
		                    // non-numeric value throws and skips only this user.
		                    val fp = if (prize_won != "") prize_won.toFloat() else 0.0f
		                    // The uuid must match activity.userId exactly, so entries from other
		                    // users never reach the breakup list.
		                    if ((user_uid == activity.userId) && (fp > 0)) {
		                        breakupList.add(
		                            TeamEntry(
		                                qid1,
		                                prize_won,
		                                bonus_won,
		                                rank,
		                                totalPoints.toFloat(),
		                                couponWon2
		                            )
		                        )
		                    }
		                } catch (ex: Exception) {
		                    ex.printStackTrace()
		                }
		                j++
		            }

		            // A contest is listed only when it is not cancelled and the user has at least
		            // one winning entry in it. This branch therefore shows only contests the user
		            // won.
		            if (is_cancelled != 1 && breakupList.size != 0) {
		                // rank and prize_won here are the contest-level values, not those of the
		                // user entries.
		                val contestInfo = ContestInfo(
		                    first_prize, rank, rank,
		                    entry_fee, category_name,
		                    "" + player_joined, contest_size,
		                    prize_won, is_live, contest_id, is_settle, is_cancelled, category_name,
		                    prize, category, contest_name, category, couponWon, is_mega, pool_amt, activity.matchId, min_fill, ws, fcb_id, fixed
		                )
		                // extraInfo gets the contest's team_id, while breakups carry the team_id
		                // of each winning user entry.
		                contestInfo.extraInfo = qid
		                contestInfo.couponWon = max_coupon
		                contestInfo.breakups = breakupList
		                contestInfo.parseCoupon(topCoupons)
		                contestInfo.sponsorName = sp
		                contestInfo.bonus = endRank
		                contestInfo.endRankAssured = ara
		                contestInfo.expanded = true
		                contestInfoList.add(contestInfo)
		            }
		            i++
		        }

		        try {
		            activity.contests.addAll(contestInfoList)
		            adapter.notifyDataSetChanged()
		        } catch (e: Exception) {
		            e.printStackTrace()
		        }
		    } catch (e: Exception) {
		        e.printStackTrace()
		    }
	        }
            }
            // On an error, only the loading flag is turned off. Rows that are already shown stay
            // as they are.
            1 -> {
                run {
		    val error = result as VolleyError?
		    val adapter3 = activity.adapter
		    adapter3.isLoading = false
		    adapter3.notifyDataSetChanged()
	        }
            }
            // Caches the prize list under its contest id, replacing any earlier entry for that id,
            // and then lets the activity refresh with it.
            2 -> {
                run {
		    val entity = result as ContestPrizeList?
		    activity.contestInfoById[entity!!.contestData.contestId] = entity
		    activity.updateContestInfo(entity)
	        }
            }
            3 -> {
                run {
		    // pendingIds is rebuilt from scratch, one teamKey per team in list order. Duplicate
		    // keys are added again.
		    val teams = result as java.util.ArrayList<UserTeam>
		    activity.pendingIds.clear()
		    for (i in teams.indices) activity.pendingIds.add(teams[i].teamKey)
		    // When the team list is empty, no request is made from here and pendingIds stays
		    // empty.
		    if (activity.pendingIds.size > 0) {
		        activity.detailFinishedFantasyTeamRepository.fetchFinishedTeams(
		            activity.pendingIds,
		            activity.status
		        )
		    }
	        }
            }
            // Reads, for each pending team id, the player array stored under that id and builds a
            // roster and a TeamInfo for it.
            4 -> {
                // Players of each finished team, keyed by team id
                run {
		    val response = result as JSONObject
		    val teamIdList = activity.pendingIds
		    try {
		        for (j in teamIdList.indices) {
		            // A missing key throws, which aborts the remaining teams. Teams already stored
		            // keep their entries.
		            val playersArray: JSONArray = response.getJSONArray(teamIdList[j])
		            val players = java.util.ArrayList<PlayerData>()

		            // These stay empty when no player carries the flag. If several players carry
		            // it, the last one wins, and the empty string still goes to addPlayerKey and
		            // TeamInfo.
		            var captailKey = ""
		            var captainTeamKey = ""
		            var vicecaptainTeamKey = ""
		            var vicecaptainkey = ""

		            for (i in 0 until playersArray.length()) {
		                try {
		                    // A malformed player skips only that player, so a roster can end up
		                    // shorter than the array.
		                    val `object` = playersArray.get(i) as JSONObject
		                    val id = if (`object`.has("id")) `object`.getString("id") else ""
		                    val team_id = if (`object`.has("team_id")) `object`.getString("team_id") else ""
		                    val player_id = if (`object`.has("player_id")) `object`.getInt("player_id") else -1
		                    val player_tid = if (`object`.has("player_fkey")) `object`.getString("player_fkey") else ""
		                    val is_captain = if (`object`.has("is_captain")) `object`.getString("is_captain") else ""
		                    val is_vice_captain = if (`object`.has("is_vice_captain")) `object`.getString("is_vice_captain") else ""
		                    val role = if (`object`.has("role")) `object`.getString("role") else ""
		                    val fantasy_credits = if (`object`.has("fantasy_credits")) `object`.getString("fantasy_credits") else ""
		                    val tfkey = if (`object`.has("tfkey")) `object`.getString("tfkey") else ""
		                    // A missing playing value counts as "1", and a missing impact_player
		                    // counts as 0.
		                    val playing = if (`object`.has("playing")) `object`.getString("playing") else "1"
		                    val is_sub = if (`object`.has("impact_player")) `object`.getInt("impact_player") else 0

		                    if (is_captain == "1") {
		                        captailKey = player_tid
		                        captainTeamKey = tfkey
		                    }
		                    if (is_vice_captain == "1") {
		                        vicecaptainkey = player_tid
		                        vicecaptainTeamKey = tfkey
		                    }

		                    // The display name is looked up before the keys are registered, so it
		                    // uses whatever the application already holds for this key.
		                    val playerName = activity.getMyApplication().getPlayerName(player_tid)
		                    activity.getMyApplication().addPlayerKey(player_tid)
		                    activity.getMyApplication().addTeamKey(tfkey)

		                    val player = PlayerData(
		                        player_tid, tfkey, fantasy_credits, role, playing,
		                        playerName,
		                        player_id, activity.fantasyTeamId, is_sub
		                    )

		                    player.isSelected = true
		                    // When both flags are set, the captain mark takes precedence.
		                    if (is_captain == "1") player.shortName = "c"
		                    else if (is_vice_captain == "1") player.shortName = "vc"
		                    else player.shortName = ""
		                    players.add(player)
		                } catch (e: Exception) {
		                    e.printStackTrace()
		                }
		            }

		            // The team key and the captain and vice-captain keys are registered with the
		            // application once per team, after all its players.
		            activity.getMyApplication().addTeamKey(teamIdList[j])
		            activity.getMyApplication().addPlayerKey(captailKey)
		            activity.getMyApplication().addPlayerKey(vicecaptainkey)
		            val teamInfo = TeamInfo(
		                teamIdList[j], vicecaptainkey, vicecaptainTeamKey,
		                captailKey, captainTeamKey, activity.fantasyTeamId
		            )
		            (activity.bannerByContest as HashMap<String, TeamInfo>).put(teamIdList[j], teamInfo)
		            // Both maps are keyed by the same team id, so a repeated id overwrites the
		            // earlier roster and TeamInfo.
		            activity.teamsByContestId.put(teamIdList[j], players)
		        }
		    } catch (e: Exception) {
		        e.printStackTrace()
		    }
		    // This runs even if parsing failed part way: the bottom sheet data is marked saved and
		    // sortOrder is set to the activity status.
		    val bsd = activity.myContestDetailsBottomSheetData
		    bsd.isSaved = true
		    bsd.sortOrder = activity.status
		    activity.adapter.notifyDataSetChanged()
	        }
            }
            // This kind shares its parsing with parseContestInfo, which rebuilds the list from a
            // single object rather than an array.
            5 -> {
                run {
		    parseContestInfo(result)
	        }
            }
            else -> {
                // Any kind other than those above is treated like kind 1. The result is cast as an
                // error, and only the loading state changes.
                run {
		    val error = result as VolleyError?
		    val adapter2 = activity.adapter
		    adapter2.isLoading = false
		    adapter2.notifyDataSetChanged()
	        }
            }
        }
    }
}
