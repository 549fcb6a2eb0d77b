/*
 * Watches touches on a MiniPlayer control. Only ACTION_UP is handled and consumed; there, when the
 * container exists, it works out how long the press lasted. Every other action returns false, so
 * the view's own touch handling runs for them.
 */
package app.home;

import android.view.MotionEvent;
import android.view.View;

public final class ControlTouchListener implements View.OnTouchListener {
    public final MiniPlayer owner;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            default:
                return false;

            case MotionEvent.ACTION_UP:
                try {
                    if (owner.containerView != null) {
                        // Milliseconds from the down event to this up event.
                        final float delta = event.getEventTime() - event.getDownTime();
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                }

                break;
        }

        return true;
    }

    public ControlTouchListener(final MiniPlayer owner) {
        this.owner = owner;
    }
}
