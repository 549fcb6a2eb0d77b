/*
 * Touch listener that lets a nested pager keep horizontal drags and hand vertical ones to its
 * parent. It stores the down position and a decided flag on the pager. The first move past 10
 * pixels decides the direction, and up or cancel clears the flag. It returns false, so the view
 * still handles every event itself.
 */
package app.prefs;

import android.view.MotionEvent;
import android.view.View;

import in.telnetec.fantasy.Utils.ViewPagerInViewPager;

public final class ViewPagerTouchListener implements View.OnTouchListener {

    public final ViewPagerInViewPager pager;

    public ViewPagerTouchListener(ViewPagerInViewPager viewPagerInViewPager) {
        this.pager = viewPagerInViewPager;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case 0:
                float x = motionEvent.getX();
                this.pager.lastTouchX = x;
                float y = motionEvent.getY();
                this.pager.lastTouchY = y;
                // Claims the gesture until a direction is known.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case 1:
                view.getParent().requestDisallowInterceptTouchEvent(false);
                // falls through
            case 3:
                this.pager.intercepting = false;
                break;
            case 2:
                float dx = motionEvent.getX() - this.pager.lastTouchX;
                float dy = motionEvent.getY() - this.pager.lastTouchY;
                // For example, dx 15 with dy 4 keeps the drag in the pager, while dy 12 releases
                // it to the parent; thresholds are raw pixels.
                if (!this.pager.intercepting && Math.abs(dx) > 10.0f && Math.abs(dy) < 10.0f) {
                    this.pager.intercepting = true;
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                } else if (!this.pager.intercepting && Math.abs(dy) > 10.0f) {
                    this.pager.intercepting = true;
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
                this.pager.getCurrentItem();
                break;

        }
        return false;
    }
}
