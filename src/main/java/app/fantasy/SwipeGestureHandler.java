/*
 * Touch listener that feeds every event to a GestureDetector and calls onSwipeUp for a fast upward
 * fling. Other flings past the thresholds are consumed without any callback.
 */
package app.fantasy;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SwipeGestureHandler implements View.OnTouchListener {

    public final GestureDetector gestureDetector;

    public SwipeGestureHandler(Context context) {
        gestureDetector = new GestureDetector(context, new SwipeGestureListener());
    }

    // Subclasses override this to react to upward swipes
    public void onSwipeUp() {
        throw null;
    }

    // Touch event handler
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    // Swipe gesture listener
    public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
        private static final int SWIPE_THRESHOLD = 100;
        private static final int SWIPE_VELOCITY_THRESHOLD = 100;

        @Override
        public final boolean onDown(MotionEvent e) {
            // Claiming the down event keeps the gesture alive. A touch listener that returns false
            // on down receives no later events, so no fling would ever be seen.
            return true;
        }

        @Override
        public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean result = false;

           try {
                float deltaY = e2.getY() - e1.getY();
                float deltaX = e2.getX() - e1.getX();

                // The larger displacement decides the axis. Both thresholds are 100: pixels of
                // travel and pixels per second of speed.
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    if (Math.abs(deltaX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        result = true;
                    }
                } else if (Math.abs(deltaY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                    // Screen y grows downward, so a negative deltaY means upward. Example: start y
                    // 500, end y 300 and an x shift of 20 give deltaY -200, a vertical swipe, and
                    // onSwipeUp fires if vertical speed is over 100.
                    if (deltaY <= 0) {
                        onSwipeUp();
                    }
                    result = true;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return result;
        }
    }
}
