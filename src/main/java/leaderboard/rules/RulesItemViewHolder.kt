/*
 * Holds the binding and context that RulesAdapter uses to fill one rule row with title,
 * description and color swatch.
 */
package leaderboard.rules

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import fantasy.databinding.RulesItemBinding
import `in`.telnetec.fantasy.MyApplication

class RulesItemViewHolder(
    itemView: View,
    val binding: RulesItemBinding,
    val context: Context,
    myApplication: MyApplication
) : RecyclerView.ViewHolder(itemView)
