/*
 * ViewPager that tracks whether the current gesture has moved sideways. Both the intercept and
 * touch paths run isHorizontalSwipe on each event and store the answer in wasHorizontallySwiped,
 * then defer to ViewPager, so this tracking never changes what is intercepted or consumed. A
 * ViewPagerTouchListener bound to this view is also installed.
 */
package in.telnetec.fantasy.Utils;

import app.prefs.ViewPagerTouchListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerInViewPager extends ViewPager {
    public float touchDownX;

    public ViewPagerInViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnTouchListener(new ViewPagerTouchListener(this));
    }

    public float lastTouchX = 0;
    public float lastTouchY = 0;
    public boolean intercepting = false;
    public boolean wasHorizontallySwiped = false;

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent e) {
        wasHorizontallySwiped = isHorizontalSwipe(e);
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        wasHorizontallySwiped = isHorizontalSwipe(e);
        return super.onTouchEvent(e);
    }

    // Records the down position and reports whether the finger moved horizontally since then
    public final boolean isHorizontalSwipe(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = e.getX();
                return false;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Any nonzero offset counts, in either direction: down at x=100 and a move to 99.5
                // gives true, while a move back to exactly 100 gives false.
                return touchDownX - e.getX() != 0;
            default:
                return false;
        }
    }

    /**
     * Lets outside code reset the flag between gestures.
     */
    public void setWasHorizontallySwiped(boolean v){
        wasHorizontallySwiped = v;
    }
}
