/*
 * Arbitrates drags between a horizontal RecyclerView and its scrolling parent. The drag's start
 * point and a decided flag are stored on the pager object, so each move is judged against the down
 * position. A down claims the gesture for the list, and a later move decides which way it goes. Up
 * or cancel clears the flag for the next gesture.
 */
package app.prefs;

import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.telnetec.fantasy.Utils.RecyclerViewInViewPager;

/**
 * Decides whether a horizontal list inside a pager keeps a drag or lets the parent take it. It
 * never consumes events, because onInterceptTouchEvent always returns false.
 */
public final class RecyclerPagerTouchListener implements RecyclerView.OnItemTouchListener {

    public final RecyclerViewInViewPager pager;

    public RecyclerPagerTouchListener(RecyclerViewInViewPager recyclerViewInViewPager) {
        this.pager = recyclerViewInViewPager;
    }


    @Override
    public final void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }


    @Override
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        // getAction is not masked, so the pointer-down and pointer-up events of extra fingers
        // match no case and are ignored; 0 is down, 1 up, 2 move and 3 cancel.
        switch (motionEvent.getAction()) {
            case 0:
                float x = motionEvent.getX();
                this.pager.touchDownX = x;
                float y = motionEvent.getY();
                this.pager.touchDownY = y;
                // The gesture is claimed at once so the parent cannot take the first moves before
                // a direction is known.
                recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case 1:
                recyclerView.getParent().requestDisallowInterceptTouchEvent(false);
                // falls through
            case 3:
                // Cleared so the next gesture decides its direction afresh.
                this.pager.horizontallySwiped = false;
                break;
            case 2:
                float dx = motionEvent.getX() - this.pager.touchDownX;
                float dy = motionEvent.getY() - this.pager.touchDownY;
                boolean canScrollBack = true;
                boolean canScrollForward = true;
                // With any other layout manager, both flags stay true and the end-of-list release
                // below never fires.
                if (recyclerView.getLayoutManager() != null && (recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
                    canScrollBack = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() != 0;
                    // The end check compares against the item count of the pager's layout manager.
                    canScrollForward = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() != this.pager.getLayoutManager().getItemCount() - 1;
                }
                // at either end of the list the parent may take over the horizontal swipe
                if ((dx > 0.0f && !canScrollBack) || (dx < 0.0f && !canScrollForward)) {
                    // This runs on every move, even after a direction was chosen: for example,
                    // with item 0 visible, a 20-pixel drag to the right (dx 20) already releases
                    // the gesture.
                    this.pager.horizontallySwiped = true;
                    recyclerView.getParent().requestDisallowInterceptTouchEvent(false);
                } else if (!this.pager.horizontallySwiped && Math.abs(dx) > 50.0f && Math.abs(dy) < 50.0f) {
                    this.pager.horizontallySwiped = true;
                    recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                } else if (!this.pager.horizontallySwiped && Math.abs(dy) > 50.0f) {
                    this.pager.horizontallySwiped = true;
                    recyclerView.getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;

        }
        return false;
    }
}
