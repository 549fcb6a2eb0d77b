/*
 * Snap helper that limits a fling to one item away from the currently snapped item, so the list
 * pages one entry at a time.
 */
package app.fantasy;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

public final class PageSnapHelper extends LinearSnapHelper {

    @Override
    public final int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        View snappingView = findSnapView(layoutManager);

        // No snap view, as in an empty layout, returns -1, which RecyclerView treats as no target
        // position.
        if (snappingView == null) {
            return -1;
        } else {
            int currentPosition = layoutManager.getPosition(snappingView);
            int targetSnapPosition = -1;
            if (layoutManager.canScrollHorizontally()) {
                // Zero velocity steps forward. When canScrollVertically() is true, the vertical result overrides the
                // horizontal one.
                targetSnapPosition = velocityX < 0 ? currentPosition - 1 : currentPosition + 1;
            }
            if (layoutManager.canScrollVertically()) {
                targetSnapPosition = velocityY < 0 ? currentPosition - 1 : currentPosition + 1;
            }
            int itemCount = layoutManager.getItemCount();
            // The result is clamped to 0..itemCount-1. With 5 items, a forward fling from 4 gives
            // 5 and returns 4, and a backward fling from 0 gives -1 and returns 0. With no items
            // the result is -1.
            return Math.min(itemCount - 1, Math.max(targetSnapPosition, 0));
        }
    }
}
