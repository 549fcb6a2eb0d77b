/*
 * Expands or collapses a FAQ row. Each click flips the holder's expanded flag and shows or hides
 * answerView to match, so the state stays on the holder itself.
 */
package app.contest;

import android.view.View;

public final class ToggleClickListener implements View.OnClickListener {

    public final FaqViewHolder holder;

    public ToggleClickListener(final FaqViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        if (holder.expanded) {
            holder.answerView.setVisibility(View.GONE);
            holder.expanded = false;
        } else {
            holder.answerView.setVisibility(View.VISIBLE);
            holder.expanded = true;
        }
    }
}
