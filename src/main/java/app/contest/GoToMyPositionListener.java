/*
 * Forwards a click to the holder's listener, always passing goToMyPositionView as the clicked
 * view, and does nothing when no listener is set.
 */
package app.contest;

import android.view.View;

public final class GoToMyPositionListener implements View.OnClickListener {

    public final GoToMyPositionViewHolder holder;

    public GoToMyPositionListener(GoToMyPositionViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (holder.listener != null) {
            holder.listener.onClick(holder.goToMyPositionView);
        }
    }
}
