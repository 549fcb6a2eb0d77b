package app.fantasy;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

/**
 * Snaps at most one item per fling.
 */
public final class PageSnapHelper extends q_2 {

    @Override
    public final int e(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        View snappingView = d(layoutManager);

        if (snappingView == null) {
            // Without a snap view, -1 is returned.
            return -1;
        } else {
            int currentPosition = layoutManager.N(snappingView);
            int targetSnapPosition = -1;
            if (layoutManager.e()) {
                // Zero velocity steps forward. When f() is true, the vertical result overrides the
                // horizontal one.
                targetSnapPosition = velocityX < 0 ? currentPosition - 1 : currentPosition + 1;
            }
            if (layoutManager.f()) {
                targetSnapPosition = velocityY < 0 ? currentPosition - 1 : currentPosition + 1;
            }
            int itemCount = layoutManager.F();
            // The target is clamped to the list. With 5 items, 5 becomes 4 and -1 becomes 0. With
            // 0 items the result is -1.
            return Math.min(itemCount - 1, Math.max(targetSnapPosition, 0));
        }
    }
}
