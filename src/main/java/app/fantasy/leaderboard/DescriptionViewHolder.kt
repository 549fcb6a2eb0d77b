/*
 * Keeps a description row's binding and the context it was created with.
 */
package app.fantasy.leaderboard

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import fantasy.databinding.AbstractTypeItemBinding

internal class DescriptionViewHolder(
    itemView: View,
    internal val binding: AbstractTypeItemBinding,
    private val mContext: Context
) : RecyclerView.ViewHolder(itemView) {

    /**
     * The adapter reads this context for theme and dimension lookups.
     */
    val context: Context
        get() = mContext
}
