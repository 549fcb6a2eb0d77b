/*
 * Flips a team card's contest arrow between 0 and 180 degrees and reports the new expanded state
 * for that card's position.
 */
package app.fantasy.ui;

import android.view.View;

import teamlist.AllTeamsAdapter;

/**
 * Click listener for the expand/collapse arrow on team cards.
 */
public final class ExpandClickListener implements View.OnClickListener {

    public final TeamCardViewHolder holder;
    public final AllTeamsAdapter.ExpandListener expandListener;
    public final int position;

    public ExpandClickListener(TeamCardViewHolder holder, AllTeamsAdapter.ExpandListener expandListener, int position) {
        this.holder = holder;
        this.expandListener = expandListener;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Toggle the arrow rotation: 0 (collapsed) to 180 (expanded) and vice versa
        if (holder.contestJoinedArrow.getRotation() == 0) {
            // The arrow's rotation is the only record of this state: exactly 0 counts as collapsed
            // and any other angle as expanded, so the next tap resets it to 0.
            holder.contestJoinedArrow.setRotation(180);
            expandListener.onExpand(position, true);
        } else {
            holder.contestJoinedArrow.setRotation(0);
            expandListener.onExpand(position, false);
        }
    }
}
