/*
 * Wraps a row view so the contest list's adapter can bind it; the holder keeps no other state.
 */
package app.contest.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the live top card of a match's contest list (element_my_contests_top_card_live).
 */
public final class ContestHeaderViewHolder extends RecyclerView.ViewHolder {
    public ContestHeaderViewHolder(View itemView) {
        super(itemView);
    }
}
