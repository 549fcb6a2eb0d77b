package app.leaderboard

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

// Fragment Pager Adapter
class LeaderboardPagerAdapter(
    fragmentManager: androidx.fragment.app.v_2,
    lifecycle: androidx.lifecycle.f_2,
    val fragmentList: ArrayList<Fragment>
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun d(): Int = fragmentList.size

    /**
     * Returns the stored instance rather than a new one, so the order of fragmentList fixes the
     * page order.
     */
    override fun x(position: Int): Fragment = fragmentList[position]
}
