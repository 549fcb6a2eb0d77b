/*
 * Shows description items as rows, each with its label and count on a rounded background filled
 * with the theme's foreground color. Each row comes from the generated binding wrapped in a
 * description view holder, and binding reads the shared list by position.
 */
package app.fantasy.leaderboard

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fantasy.databinding.AbstractTypeItemBinding
import `in`.telnetec.fantasy.R

class DescriptionAdapter(
    private val items: ArrayList<DescriptionItem>,
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        val binding = AbstractTypeItemBinding.inflate(inflater, parent, false)
        return DescriptionViewHolder(binding.root, binding, context)
    }

    /**
     * The list is held by reference, so changes the caller makes to it show only after the caller
     * notifies this adapter.
     */
    override fun getItemCount() = items.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder always returns a description holder, so this check only narrows the
        // type.
        if(holder is DescriptionViewHolder){
            val item = items[position]

            // A new drawable is built on every bind, so rows never share one mutable background.
            val shape = GradientDrawable()
            val typedValue = TypedValue()
            // Resolving with references followed leaves the final color in typedValue.data, which
            // then becomes the fill.
            holder.context.theme.resolveAttribute(
                R.attr.ce_primary_fg,
                typedValue,
                true
            )
            shape.setColor(typedValue.data)
            val cornerRadiusPx = holder.context.resources.getDimensionPixelSize(R.dimen._10sdp)
            shape.cornerRadius = cornerRadiusPx.toFloat()

            holder.binding.itemRoot.background = shape
            holder.binding.descItemParent.text = item.label
            holder.binding.typeTxt.text = item.count.toString()
        }

    }
}
