/*
 * Drives the leaderboard list in three modes: one shimmer placeholder while loading, one
 * empty-state row when nothing was joined, or one participant row per entry. The showShimmer and
 * noContestJoined flags are set from outside and decide both the item count and the view type,
 * with shimmer taking precedence. The caller must notify the adapter after changing them.
 * Participant rows show name, points and rank, mark the signed-in user, and tint rows ranked
 * within highlightRankLimit.
 */
package app.fantasy.leaderboard

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.core.graphics.ColorUtils
import app.contest.ui.EmptyStateViewHolder
import fantasy.databinding.LeaderboardItemBindingBase
import fantasy.databinding.LinearContainerBinding
import `in`.telnetec.fantasy.MyApplication
import `in`.telnetec.fantasy.R
import app.checkout.payment.ActionClickListener
import app.prefs.PrefsHelper
import app.contest.ShimmerViewHolder

class LeaderboardAdapter(
    private val leaderboardList: ArrayList<LeaderboardEntry>,
    private val context: Context,
    private val app: MyApplication,
    private val clickListener: LeaderboardClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * While true, exactly one shimmer row is shown, whatever the list or noContestJoined hold.
     */
    var showShimmer = false
    /**
     * Checked only when shimmer is off, and it replaces the whole list with one empty-state row.
     */
    var noContestJoined = false

    // Leaderboard handling variables
    var badgeMode = 0
    /**
     * Ranks at or below this value get the highlight, so with the default 0 only ranks of 0 or
     * lower are tinted.
     */
    var highlightRankLimit = 0

    override fun getItemCount(): Int {
        // Example: shimmer off, noContestJoined on and a list of 5 give a count of 1, while both
        // flags off give 5.
        return if (showShimmer) 1 else if (noContestJoined) 1 else leaderboardList.size
    }

    override fun getItemViewType(position: Int): Int {
        // The codes are 1 for shimmer, 3 for empty state and 2 for participant, and they must
        // match the checks in onCreateViewHolder.
        return if (showShimmer) 1 else if (noContestJoined) 3 else 2
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ParticipantViewHolder) {
            val currentModel = leaderboardList[position]
            // Mode and limit are read once per bind, so a row changes only when it is rebound
            // after they are set.
            val mode = badgeMode
            val limit = highlightRankLimit

            val typedValue = TypedValue()

            // The stored uuid is compared with the entry's user id as text, and a match adds the
            // (You) suffix to the name.
            if (PrefsHelper.getStringPref(holder.mContext, "loginPrefs", "uuid", "").equals(currentModel.userId.toString())) {
                holder.binding!!.itemImage.text = currentModel.name + " (You)"
            } else {
                holder.binding!!.itemImage.text = currentModel.name
            }

            holder.binding!!.itemName.text = currentModel.points.toString() + " Points"
            holder.binding!!.itemPoints.text = "Rank " + currentModel.rank

            // Set user profile first, then set image
            holder.binding!!.profileView.setName(currentModel.name)
            holder.binding!!.profileView.loadUuidAvatar(currentModel.userId.toString(), holder.mApplication)

            // Taps on the rank view go to an ActionClickListener built from this holder, the entry
            // and the fixed argument 10.
            holder.binding!!.itemRank.setOnClickListener(
                ActionClickListener(
                    holder,
                    currentModel,
                    10
                )
            )

            // Example: with highlightRankLimit 3, ranks 1 to 3 get the gradient and accent-colored
            // rank text, while rank 4 takes the else branch.
            if (currentModel.rank <= limit) {
                holder.mContext.theme.resolveAttribute(R.attr.ce_highlight_ac3, typedValue, true)

                // The gradient runs from a fully transparent accent on the left to alpha 31 of 255
                // on the right.
                val gradientColors: IntArray = intArrayOf(
                    ColorUtils.setAlphaComponent(typedValue.data, 0),
                    ColorUtils.setAlphaComponent(typedValue.data, 31)
                )

                val gradientDrawable = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    gradientColors
                )
                // Radii come as x/y pairs for the top-left, top-right, bottom-right and
                // bottom-left corners, so only the right-hand corners are rounded.
                gradientDrawable.cornerRadii = floatArrayOf(
                    0f, 0f,
                    holder.mContext.resources.getDimensionPixelSize(R.dimen._6sdp).toFloat(),
                    holder.mContext.resources.getDimensionPixelSize(R.dimen._6sdp).toFloat(),
                    holder.mContext.resources.getDimensionPixelSize(R.dimen._6sdp).toFloat(),
                    holder.mContext.resources.getDimensionPixelSize(R.dimen._6sdp).toFloat(),
                    0f, 0f
                )

                holder.binding!!.participantItemParent.background = gradientDrawable

                holder.binding!!.itemPoints.setTextColor(typedValue.data)

                // The winner layout appears only for highlighted rows when badgeMode is 1.
                if (mode == 1) {
                    holder.binding!!.winnerRankLayout.visibility = View.VISIBLE
                } else {
                    holder.binding!!.winnerRankLayout.visibility = View.GONE
                }
            } else {
                // Background, winner layout and text color are all reset here, because a recycled
                // holder may still carry the highlight from an earlier bind.
                holder.mContext.theme.resolveAttribute(R.attr.ce_primary_txt, typedValue, true)
                holder.binding!!.participantItemParent.background = null
                holder.binding!!.winnerRankLayout.visibility = View.GONE
                holder.binding!!.itemPoints.setTextColor(typedValue.data)
            }
        }

        // Empty-state rows get a fixed emoji, heading and message, and their button row is hidden.
        if (holder is EmptyStateViewHolder) {
            holder.emojiView.setText("🎯")
            holder.buttonLayout.setVisibility(View.GONE)
            holder.headingView.text = "Stay tuned!"
            holder.textView.text = "All Fantasy Leaderboard participants will appear here"

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)

        if(viewType == 1){
            val binding = LinearContainerBinding.inflate(inflater, parent, false)
            return ShimmerViewHolder(binding.root)
        }
        if(viewType == 3){
            val itemView = LayoutInflater.from(context).inflate(R.layout.element_no_contest_joined_layout, parent, false)
            return EmptyStateViewHolder(itemView)
        }



        // Any other view type, in practice 2, becomes a participant row that also receives the
        // application and the click listener.
        val binding = LeaderboardItemBindingBase.inflate(inflater, parent, false)
        return ParticipantViewHolder(binding.root, binding, context, app, clickListener)

    }
}
