package app.leaderboard

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import `in`.telnetec.fantasy.weeklyleaderboard.WeeklyLeaderboardActivity

class PaginationScrollListener(val activity: WeeklyLeaderboardActivity, val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // A null scoreSummary or any thrown error is caught and printed, so scrolling goes on
        // without loading.
        try {
            val adapter = activity.scoreSummary!!
            val manager = layoutManager
            var lastVisibleItem = manager.X0()
            val itemCount = adapter.itemCount()
            // When X0 gives -1, Y0 is used instead before comparing with the last index.
            if (lastVisibleItem == -1) lastVisibleItem = manager.Y0()
            if (lastVisibleItem >= itemCount - 1) {
                // Scrolled to the last item
                if(dy > 1) {
                    activity.wlRepository.loadContests(activity.pageIndex)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
