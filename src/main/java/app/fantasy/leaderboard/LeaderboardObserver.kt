/*
 * Routes observed updates for the weekly leaderboard fragment to one of four handlers, chosen by
 * the branch given at construction. Each instance must be attached only to data of the type its
 * branch casts to. Branch 0 handles a load error, 1 an entry carrying the user's winning status, 2
 * a visibility flag, and any other value a list of description items. Handlers write straight into
 * the fragment's adapter, lists and flags, so those must exist before updates arrive.
 */
package app.fantasy.leaderboard

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.android.volley.VolleyError
import `in`.telnetec.fantasy.weeklyleaderboard.WeeklyLeaderboardActivity

class LeaderboardObserver(
    private val fragment: WeeklyLeaderboardFragment,
    private val branch: Int
) : Observer<Any> {

    override fun onChanged(value: Any) {
        when (branch) {
            0 -> {
                val message = value as VolleyError

                fragment.binding.scrollToTopProgress.visibility = View.GONE
                // Shimmer stops first, and if no participants were loaded the adapter switches to
                // its single empty-state row before redrawing.
                fragment.adapter.showShimmer = false
                if (fragment.participants.isEmpty()) {
                    fragment.adapter.noContestJoined = true
                }
                fragment.adapter.notifyDataSetChanged()
            }
            1 -> {
                val model = value as LeaderboardEntry

                // Any exception is swallowed, such as a detached fragment in requireActivity or a
                // host activity of another type.
                try {
                    if (model.status == 1) {
                        // hasLoadedOnce limits the analytics event and the winning sheet to the
                        // first winning update, and later updates only refresh the winning state.
                        if (!fragment.hasLoadedOnce) {
                            fragment.getFirebaseAnalytics()!!.logEvent("WL_Winning_Sheet_show", Bundle())
                            (fragment.requireActivity() as WeeklyLeaderboardActivity).showWinningSheet(1, model.rank)
                            fragment.hasLoadedOnce = true
                        }
                        (fragment.requireActivity() as WeeklyLeaderboardActivity).setWinningState(true)
                    } else {
                        (fragment.requireActivity() as WeeklyLeaderboardActivity).setWinningState(false)
                    }
                } catch (e: Exception) {
                    // ignore
                }
            }
            2 -> {
                val isVisible = value as Boolean
                // The flag is stored before the prompt check runs.
                fragment.isVisibleToUser = isVisible
                fragment.maybeShowNotJoinedPrompt()
            }
            else -> {
                val list = value as ArrayList<DescriptionItem>
                // The contents are replaced in place, keeping the same list object, and the detail
                // adapter is redrawn only if it is set.
                fragment.detailItems.clear()
                fragment.detailItems.addAll(list)
                fragment.detailAdapter?.notifyDataSetChanged()
            }
        }
    }
}
