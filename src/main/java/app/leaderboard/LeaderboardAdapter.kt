/*
 * Binds a list of Contest to RecyclerView rows, each showing the title, a date range, a highlight
 * for the contest whose id equals highlightedId, and a status badge. Every row comes from one
 * layout with a single view type, and tapping a row's date range area passes its Contest to the
 * listener through the view holder. The adapter keeps the list it was given and reads it at bind
 * time, so whoever changes that list must notify the adapter.
 */
package app.leaderboard

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import fantasy.databinding.DateRangeBaseBinding
import `in`.telnetec.fantasy.MyApplication
import `in`.telnetec.fantasy.R
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar

class LeaderboardAdapter(private val allLeaderboardList: ArrayList<Contest>,
                         private val highlightedId: Int,
                         private val context: Context,
                         private val app: MyApplication,
                         private val itemClickListener: LeaderboardItemClickListener,)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater: LayoutInflater = LayoutInflater.from(context)
        val binding =
            DataBindingUtil.inflate<DateRangeBaseBinding>(layoutInflater, R.layout.wl_all_leaderboard_item_lay, parent, false)!!
        return AllLeaderboardViewHolder(binding.root, binding, context, app, itemClickListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left unbound; onCreateViewHolder only produces
        // AllLeaderboardViewHolder.
        if(holder is AllLeaderboardViewHolder) {
            val contest = allLeaderboardList[position]
            val typedValue = TypedValue()
            // Two-digit day plus short month name in the default locale; the pattern carries no
            // year.
            val format: DateFormat = SimpleDateFormat("dd MMM")
            val startText = format.format(contest.startDate)
            val endText = format.format(contest.endDate)
            val endTime = contest.endDate.time
            val startTime = contest.startDate.time
            val endCalendar = Calendar.getInstance()
            endCalendar.timeInMillis = endTime
            val endYear = endCalendar.get(Calendar.YEAR)
            // Only the end date's year is compared with the current year, so a range that starts
            // in an earlier year but ends this year shows no year at all.
            val currentYear = Calendar.getInstance().get(Calendar.YEAR)
            holder.binding.heading.text = contest.title
            // The year is only shown when the leaderboard ends in another year
            if (currentYear == endYear) {
                holder.binding.allLeaderboardItem.text = "$startText - $endText"
            } else {
                holder.binding.allLeaderboardItem.text = "$startText - $endText | $endYear"
            }
            // Both branches set the background and the radio state because rows are recycled;
            // without the else, a reused row would keep a previous highlight.
            if (highlightedId == contest.id) {
                val selectedBackground = GradientDrawable()
                selectedBackground.cornerRadius = holder.context.resources.getDimensionPixelSize(R.dimen._6sdp).toFloat()
                holder.context.theme.resolveAttribute(R.attr.text_cta_color, typedValue, true)
                // An alpha of 15 out of 255 leaves the CTA colour at roughly 6% opacity, a faint
                // tint behind the selected row.
                selectedBackground.setColor(ColorUtils.setAlphaComponent(typedValue.data, 15))
                holder.binding.dateRangeLayout.background = selectedBackground
                holder.binding.dateRangeRadio.isChecked = true
            } else {
                holder.binding.dateRangeLayout.background = null
                holder.binding.dateRangeRadio.isChecked = false
            }
            // Status 1 shows a badge chosen by the start time alone: before it UPCOMING, from it
            // onward LIVE, as the end date is not checked. Any other status hides the badge.
            if (contest.status == 1) {
                holder.binding.teamCardRadio.visibility = View.VISIBLE
                val badgeBackground = GradientDrawable()
                if (System.currentTimeMillis() < startTime) {
                    holder.binding.teamCardRadio.text = "UPCOMING"
                    holder.context.theme.resolveAttribute(R.attr.tool_tip_bg, typedValue, true)
                    badgeBackground.setColor(typedValue.data)
                } else {
                    holder.binding.teamCardRadio.text = "LIVE"
                    holder.context.theme.resolveAttribute(R.attr.ce_highlight_ac1, typedValue, true)
                    badgeBackground.setColor(typedValue.data)
                }
                badgeBackground.cornerRadius = holder.context.resources.getDimensionPixelSize(R.dimen._7sdp).toFloat()
                holder.binding.teamCardRadio.background = badgeBackground
            } else {
                holder.binding.teamCardRadio.visibility = View.GONE
            }
            // A new listener is set on every bind, capturing this position's contest, so a
            // recycled row reports the contest it currently shows.
            holder.binding.dateRangeLayout.setOnClickListener {
                holder.allLeaderboardClickListener.onItemClick(contest)
            }
        }
    }

    override fun getItemCount(): Int {
        return allLeaderboardList.size
    }
}
