/*
 * Animator listener whose four callbacks do nothing, for callers that must pass a listener but
 * need no reaction to any animation event.
 */
package app.home;

import android.animation.Animator;

public final class EmptyAnimatorListener implements Animator.AnimatorListener {
    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
