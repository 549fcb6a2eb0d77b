/*
 * Shows a list of prize images whose URLs arrive through setRewards, which may be called before or
 * after onCreateView. Both paths end in show(). show does nothing until the views exist; after
 * that it switches the spinner and the empty text from the loaded flag and refreshes the adapter.
 * The adapter is built on this fragment's own rewards list, so it sees whatever setRewards puts in
 * that list.
 */
package `in`.telnetec.fantasy.weeklyleaderboard.rewards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import `in`.telnetec.fantasy.R

/**
 * The rewards tab: one prize image a row, from the leaderboard's details. The list is held here
 * and filled by setRewards, which may run before the view exists.
 */
class WeeklyLeaderboardRewardsFragment : Fragment() {
    val rewards = ArrayList<String>()
    /**
     * Separates "nothing received yet" from "received an empty list". The spinner shows until
     * setRewards runs once, and the empty text shows only after a load with zero items.
     */
    private var loaded = false
    private var recycler: RecyclerView? = null
    private var progress: ProgressBar? = null
    private var emptyText: TextView? = null

    /** Replaces the prize images; an empty list shows the empty text. */
    fun setRewards(list: ArrayList<String>) {
        // Refilled in place because the adapter built in onCreateView holds this same list object,
        // not a copy.
        rewards.clear()
        rewards.addAll(list)
        loaded = true
        // If the view is not created yet, show returns at once, and onCreateView applies the state
        // later.
        show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_weekly_leaderboard_rewards, container, false)
        recycler = root.findViewById(R.id.rewards_recycler)
        progress = root.findViewById(R.id.rewards_progress)
        emptyText = root.findViewById(R.id.rewards_empty_txt)
        recycler!!.layoutManager = LinearLayoutManager(requireContext())
        recycler!!.adapter = RewardsAdapter(rewards)
        show()
        return root
    }

    private fun show() {
        // Before onCreateView the recycler is null, so nothing is touched here.
        val list = recycler ?: return
        progress?.visibility = if (loaded) View.GONE else View.VISIBLE
        // Before any load: spinner VISIBLE, empty text GONE. After setRewards with an empty list:
        // spinner GONE, empty text VISIBLE. After a load with three URLs: both GONE.
        emptyText?.visibility = if (loaded && rewards.isEmpty()) View.VISIBLE else View.GONE
        list.adapter?.notifyDataSetChanged()
    }

    class RewardHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! throws when the row is created if the row layout has no view with this id.
         */
        val image: SimpleDraweeView = itemView.findViewById(R.id.full_width_img)!!
    }

    class RewardsAdapter(private val urls: ArrayList<String>) : RecyclerView.Adapter<RewardHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RewardHolder =
            RewardHolder(LayoutInflater.from(parent.context).inflate(R.layout.wl_rewards_item_lay, parent, false))

        override fun getItemCount(): Int = urls.size

        override fun onBindViewHolder(holder: RewardHolder, position: Int) {
            // Each row hands its URL string to the image view, which loads that image.
            holder.image.setImageURI(urls[position])
        }
    }
}
