/*
 * Row holder for a RecyclerView list that keeps the row's view binding, context and click listener
 * as properties, with a constant VIEW_TYPE of 0 in its companion.
 */
package app.leaderboard

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import fantasy.databinding.DateRangeBaseBinding
import `in`.telnetec.fantasy.MyApplication

class AllLeaderboardViewHolder(
    itemView: View,
    val binding: DateRangeBaseBinding,
    val context: Context,
    myApplication: MyApplication,
    val allLeaderboardClickListener: LeaderboardItemClickListener
) : RecyclerView.ViewHolder(itemView) {

    companion object {
        const val VIEW_TYPE: Int = 0
    }
}
