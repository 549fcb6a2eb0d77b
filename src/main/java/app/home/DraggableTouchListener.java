/*
 * Lets the user drag the MiniPlayer's floating container. On touch down it stores the offset
 * between the view's position and the finger. Each move then places the view at finger plus that
 * offset, axis by axis, when the new spot stays within the owner's width and height. Down, move
 * and up events are all consumed.
 */
package app.home;

import android.view.MotionEvent;
import android.view.View;

public final class DraggableTouchListener implements View.OnTouchListener {
    public final MiniPlayer owner;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            default:
                return false;

            case MotionEvent.ACTION_DOWN:
                // Example: a view at x=100 touched at raw x=150 gives touchX=-50, so a later move
                // to raw x=200 places the view at x=150.
                owner.touchX = owner.containerView.getX() - event.getRawX();
                owner.touchY = owner.containerView.getY() - event.getRawY();

                break;

            case MotionEvent.ACTION_MOVE:
                try {
                    // The new x must be above 0 and, with lastX added, below width; failing either
                    // test leaves x unchanged. Y is checked on its own, so the view can still
                    // slide along one axis while the other is held back.
                    if (event.getRawX() + owner.touchX > 0) {
                        if (event.getRawX() + owner.lastX + owner.touchX < owner.width) {
                            owner.containerView.setX(event.getRawX() + owner.touchX);
                        }
                    }

                    if (event.getRawY() + owner.touchY > 0) {
                        if (event.getRawY() + owner.lastY + owner.touchY < owner.height) {
                            owner.containerView.setY(event.getRawY() + owner.touchY);
                        }
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                }

                break;

            case MotionEvent.ACTION_UP:
                try {
                    final float delta = event.getEventTime() - event.getDownTime();
                } catch (final Exception e) {
                    e.printStackTrace();
                }

                break;
        }

        return true;
    }

    public DraggableTouchListener(final MiniPlayer owner) {
        this.owner = owner;
    }
}
