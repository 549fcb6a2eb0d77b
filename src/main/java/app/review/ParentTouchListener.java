/*
 * A single shared touch listener that blocks parent interception on every event it sees and lifts
 * the block when the finger goes up.
 */
package app.review;

import android.view.MotionEvent;
import android.view.View;

// Keeps the parent from intercepting touches until the gesture ends
public final class ParentTouchListener implements View.OnTouchListener {
  public static final ParentTouchListener INSTANCE = new ParentTouchListener();

  @Override
  public final boolean onTouch(View view, MotionEvent motionEvent) {
    view.getParent().requestDisallowInterceptTouchEvent(true);
    // Masking with 255 keeps only the action code, where 1 is ACTION_UP.
    if ((motionEvent.getAction() & 255) == 1) {
      view.getParent().requestDisallowInterceptTouchEvent(false);
    }
    return false;
  }
}
