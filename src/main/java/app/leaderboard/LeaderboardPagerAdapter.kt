/*
 * Supplies a ViewPager2 with pages from a fixed list of fragment instances; the list's size is the
 * page count and its order the page order.
 */
package app.leaderboard

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

// Fragment Pager Adapter
class LeaderboardPagerAdapter(
    fragmentManager: androidx.fragment.app.FragmentManager,
    lifecycle: androidx.lifecycle.Lifecycle,
    val fragmentList: ArrayList<Fragment>
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = fragmentList.size

    override fun createFragment(position: Int): Fragment = fragmentList[position]
}
