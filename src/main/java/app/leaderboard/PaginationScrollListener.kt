package app.leaderboard

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import `in`.telnetec.fantasy.weeklyleaderboard.WeeklyLeaderboardActivity

class PaginationScrollListener(val activity: WeeklyLeaderboardActivity, val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // A null scoreSummary or any thrown error is caught and printed, so scrolling goes on
        // without loading.
        try {
            val adapter = activity.allLeaderboardAdapter!!
            val manager = layoutManager
            var lastVisibleItem = manager.findLastVisibleItemPosition()
            val itemCount = adapter.itemCount
            // When the last visible position is -1, the last completely visible one is used instead before comparing with the last index.
            if (lastVisibleItem == -1) lastVisibleItem = manager.findLastCompletelyVisibleItemPosition()
            if (lastVisibleItem >= itemCount - 1) {
                // Scrolled to the last item
                if(dy > 1) {
                    activity.wlRepository.loadContests(activity.allLeaderboardPage)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
