/*
 * Page listener for the activity's ViewPager2. It stores the selected index and refreshes the
 * tabs. When activity.showRootLayout is true, it also toggles rootLayout visibility and the bottom
 * padding of rulesLayout.
 */
package app.leaderboard

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import `in`.telnetec.fantasy.R
import `in`.telnetec.fantasy.weeklyleaderboard.WeeklyLeaderboardActivity

class PageChangeCallback(val activity: WeeklyLeaderboardActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        activity.selectedTab = position
        activity.updateTabs(position)
        if (activity.showRootLayout) {
            // Page 2 hides rootLayout and drops the bottom padding of rulesLayout. Every other
            // page shows rootLayout and pads rulesLayout by _70sdp.
            if (activity.selectedTab == 2) {
                activity.binding.rootLayout.visibility = View.GONE
                activity.binding.rulesLayout.setPadding(0, 0, 0, 0)
            } else {
                activity.binding.rootLayout.visibility = View.VISIBLE
                activity.binding.rulesLayout.setPadding(0, 0, 0, activity.getResources().getDimensionPixelSize(R.dimen._70sdp))
            }
        }
    }
}
