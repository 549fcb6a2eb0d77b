package app.fantasy.leaderboard

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Shows a loaded page of participants. A page loaded before the first one (mode 1) keeps the rows
 * on screen where they were; a later page (mode 2) extends the paging window.
 */
class ParticipantsObserver(
    private val fragment: WeeklyLeaderboardFragment,
    private val layoutManager: LinearLayoutManager
) : Observer<PageResult> {

    override fun onChanged(value: PageResult) {
        fragment.loadMoreHelper = value
        fragment.binding.scrollToTopProgress.visibility = View.GONE
        fragment.adapter.showShimmer = false
        fragment.adapter.noContestJoined = value.list.isEmpty()
        if (value.count > 0) {
            if (value.mode == fragment.loadTypePrevious) {
                fragment.firstPageIndex = value.page
            } else if (value.page > fragment.currentPage || fragment.currentPage == 0) {
                fragment.currentPage = value.page
            }
        }
        fragment.adapter.notifyDataSetChanged()
        if (value.mode == fragment.loadTypePrevious && value.count > 0) {
            layoutManager.scrollToPositionWithOffset(value.count, 0)
        }
        // The user's own row is on the first page only when they take part.
        if (value.page == 0) {
            fragment.isJoined = fragment.participants.any {
                it.userId.toString() == app.prefs.PrefsHelper.getStringPref(fragment.getSafeContext(), "loginPrefs", "uuid", "")
            }
        }
    }
}
