/*
 * Drives a 0-to-1 float animation and relays its lifecycle to a listener that can be swapped. The
 * constructor registers this object as both the lifecycle listener and the update listener on one
 * ValueAnimator, so startAnimation only has to set a duration and start it. Each frame reports the
 * interpolated fraction, and both cancel and normal end are mapped to onEnd.
 */
package app.anim;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

public final class FloatAnimator implements AnimationStarter, Animator.AnimatorListener,
        ValueAnimator.AnimatorUpdateListener {
    public ValueAnimator animator;
    /**
     * Starts as a no-op so callbacks never reach null before a real listener is assigned.
     */
    public AnimationListener listener = new NoOpAnimationListener();

    public FloatAnimator(Interpolator interpolator) {
        ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
        this.animator = ofFloat;
        ofFloat.addListener(this);
        this.animator.addUpdateListener(this);
        this.animator.setInterpolator(interpolator);
    }

    // A negative duration falls back to 150 ms.
    public final void startAnimation(long duration) {
        if (duration >= 0) {
            this.animator.setDuration(duration);
        } else {
            this.animator.setDuration(150);
        }
        this.animator.start();
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        this.listener.onEnd();
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.listener.onEnd();
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        this.listener.onStart();
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Passes the eased fraction, which differs from elapsed time whenever the interpolator is
        // non-linear.
        this.listener.onProgress(valueAnimator.getAnimatedFraction());
    }
}
