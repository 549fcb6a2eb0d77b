/*
 * Wraps one leaderboard row view along with its binding, context, application and click listener;
 * the constructor force-unwraps itemView, so passing a null view throws.
 */
package app.fantasy.leaderboard

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import `in`.telnetec.fantasy.MyApplication

import fantasy.databinding.LeaderboardItemBindingBase

class ParticipantViewHolder(
    itemView: View?,
    val binding: LeaderboardItemBindingBase?,
    val mContext: Context,
    val mApplication: MyApplication,
    val leaderboardParticipantClickListener: LeaderboardClickListener
) : RecyclerView.ViewHolder(itemView!!)
