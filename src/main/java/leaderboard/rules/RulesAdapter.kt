/*
 * Feeds the rules RecyclerView from a list of LeaderboardEntry rows, with a one-row loading or
 * empty state on top. The loading and showEmpty flags are set from outside, and callers must call
 * notifyDataSetChanged after changing them. When neither flag is set, each entry's viewType picks
 * the row layout. Shimmer and empty rows have fixed layouts, FAQ rows get a FaqViewHolder with
 * click listeners, and every other type becomes a plain rule row that onBindViewHolder fills with
 * HTML title, description and a rounded color swatch.
 */
package leaderboard.rules

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.contest.ui.EmptyStateViewHolder
import app.contest.ShimmerViewHolder
import com.google.firebase.analytics.FirebaseAnalytics
import fantasy.databinding.AbstractLeaderboardRulesBinding
import fantasy.databinding.EmptyLayoutBinding
import fantasy.databinding.RulesItemBinding
import `in`.telnetec.fantasy.MyApplication
import `in`.telnetec.fantasy.R

class RulesAdapter(
    val rulesList: List<LeaderboardEntry>,
    private val context: Context,
    private val myApplication: MyApplication
) : RecyclerView.Adapter<ViewHolder>() {
     /**
      * When true, the list shows only the single "no rules" row.
      */
     var showEmpty: Boolean = false
     /**
      * When true, the list shows only the single shimmer placeholder row.
      */
     var loading: Boolean = false
    /**
     * View type codes compared with LeaderboardEntry.viewType; a code not listed here gets the
     * plain rule row.
     */
    private val shimmerType = 1
    private val faqType = 3
    private val noContestType = 4
    /**
     * Either flag collapses the list to one row: loading with 5 rules gives 1, and with no flag
     * set 5 rules give 5.
     */
    override fun getItemCount(): Int {
        return when {
            loading -> 1
            showEmpty -> 1
            else -> rulesList.size
        }
    }

    /**
     * showEmpty is checked before loading here, so if both are true the single row is the empty
     * state.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            showEmpty -> noContestType
            loading -> shimmerType
            else -> rulesList[position].viewType
        }
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        if (holder is RulesItemViewHolder) {
            // Only plain rule rows have bound data; shimmer and FAQ rows need nothing per
            // position.
            val rule = rulesList[position]
            holder.binding.titleView.setText(
                Html.fromHtml(
                    rule.title
                ), TextView.BufferType.SPANNABLE
            )
            holder.binding.descriptionView.setText(
                Html.fromHtml(
                    rule.description
                ), TextView.BufferType.SPANNABLE
            )
            val levelGradient = GradientDrawable()
            // Color.parseColor throws IllegalArgumentException if backgroundColor is not a color
            // string it can parse.
            levelGradient.setColor(Color.parseColor(rule.backgroundColor))
            // The _10sdp dimension is converted to pixels and used as the swatch's corner radius.
            levelGradient.setCornerRadius(holder.context.getResources().getDimensionPixelSize((R.dimen._10sdp)).toFloat())
            holder.binding.colorView.setBackground(levelGradient)
        }
        if (holder is EmptyStateViewHolder) {
            holder.showEmptyState("Rules Unavailable", "We're sorry, but rules couldn't load right now. Please check back later.")
        }

    }

    /**
     * Picks the holder by view type in the order shimmer, FAQ, empty state, and falls back to the
     * rule row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(context)
        if (viewType == shimmerType) {
            return ShimmerViewHolder(DataBindingUtil.inflate<EmptyLayoutBinding>(inflater, R.layout.wl_rules_shimmer_lay, parent, false).root)
        }

        if (viewType == faqType) {
            val binding = DataBindingUtil.inflate<AbstractLeaderboardRulesBinding>(
                inflater,
                R.layout.wl_faq_item_lay,
                parent,
                false
            )
            val viewHolder =
                FaqViewHolder(
                    binding.getRoot(),
                    binding,
                    context,
                    myApplication
                )
            // Analytics is attached once, when the holder is created, and not again on rebinding.
            if (viewHolder.analytics == null) viewHolder.analytics =
                FirebaseAnalytics.getInstance(
                    viewHolder.context
                )

            // One Bundle is shared by all three listeners of this holder.
            val bundle = Bundle()
            // The third argument tells FaqClickListener which link was tapped: 0 FAQ, 1
            // leaderboard rules, 2 terms.
            viewHolder.binding.faqLay.setOnClickListener(
                FaqClickListener(viewHolder, bundle, 0)
            )
            viewHolder.binding.leaderboardRulesLay.setOnClickListener(
                FaqClickListener(viewHolder, bundle, 1)
            )
            viewHolder.binding.tncLay.setOnClickListener(
                FaqClickListener(viewHolder, bundle, 2)
            )

            return viewHolder
        }
        if (viewType==noContestType){
            val viewItem = LayoutInflater.from(context).inflate(R.layout.element_no_contest_joined_layout, parent, false)
            return  EmptyStateViewHolder(viewItem)

        }
        val binding = DataBindingUtil.inflate<RulesItemBinding>(
            inflater,
            R.layout.wl_rules_item_lay,
            parent,
            false
        )
        return RulesItemViewHolder(
            binding.root,
            binding,
            context,
            myApplication
        )


    }


}
