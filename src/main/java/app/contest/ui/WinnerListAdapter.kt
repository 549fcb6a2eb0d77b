/*
 * Shows a mixed list of header, description and winner items in a RecyclerView, choosing each
 * row's layout from the runtime class of its item. getItemViewType maps each item to one of three
 * int codes. onCreateViewHolder inflates the matching layout and pads it. onBindViewHolder casts
 * the item at the same position to fill the row. Only winner rows receive data. The list is held
 * by reference, so a caller changing it has to notify the adapter.
 */
package app.contest.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.winners.TopWinner
import app.contest.model.TopWinnerDescData
import app.contest.model.TopWinnerHeaderData
import app.prefs.ActionCallback
import `in`.telnetec.fantasy.MyApplication
import `in`.telnetec.fantasy.R

class WinnerListAdapter(
    private val topWinnerList: ArrayList<Any>,
    private val app : MyApplication,
    private val context: Context,
    private val onClickListener : ActionCallback
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These codes only need to differ from one another; onCreateViewHolder builds a winner row for
     * any code other than these first two.
     */
    private val headerViewType = 1
    private val descViewType = 2
    private val winnerViewType = 3


    /**
     * Anything that is neither a header nor a description falls through to the winner type, and
     * binding it casts to TopWinner, so any other item class throws there.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            topWinnerList[position] is TopWinnerHeaderData -> headerViewType
            topWinnerList[position] is TopWinnerDescData -> descViewType
            else -> winnerViewType
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LeaderboardWinnerViewHolder) {
            val stat = topWinnerList[position] as TopWinner
            holder.bind(stat,  context)
        }
        // Header and description rows only check the item type; their text is cleared
        if(holder is WinnerHeaderViewHolder){
            topWinnerList[position] as TopWinnerHeaderData
            holder.textView.text = null
        }
        if(holder is WinnerDescViewHolder){
            topWinnerList[position] as TopWinnerDescData
            holder.textView.text = null
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if(viewType==headerViewType){
            val v = LayoutInflater.from(context).inflate(R.layout.contest_winner_header_item, parent, false)
            // Header rows are padded only on the sides, left _10sdp and right _13sdp. Description
            // rows also get bottom padding.
            v.setPadding(context.resources.getDimensionPixelSize(R.dimen._10sdp), 0,context.resources.getDimensionPixelSize(R.dimen._13sdp),0)
            return WinnerHeaderViewHolder(v)
        }else if(viewType==descViewType){
            val v = LayoutInflater.from(context).inflate(R.layout.winner_desc_data_item, parent, false)
            v.setPadding(context.resources.getDimensionPixelSize(R.dimen._13sdp), 0,context.resources.getDimensionPixelSize(R.dimen._13sdp),context.resources.getDimensionPixelSize(R.dimen._13sdp))
            return WinnerDescViewHolder(v)
        }
        else{
            val v = LayoutInflater.from(context)
                .inflate(R.layout.leaderboard_winner_item, parent, false)
            // Winner holders are the only ones given the application object and the click
            // callback; the other holders take just the view.
            return LeaderboardWinnerViewHolder(v, app, onClickListener)
        }

    }

    override fun getItemCount(): Int {
        // Headers and descriptions count as rows, so an adapter position indexes straight into
        // topWinnerList.
        return topWinnerList.size
    }
}
