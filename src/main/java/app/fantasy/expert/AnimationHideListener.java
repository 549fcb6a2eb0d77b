/*
 * Animator listener that sets the given view to GONE when the animation ends, while start, cancel
 * and repeat events do nothing.
 */
package app.fantasy.expert;

import android.animation.Animator;
import android.view.View;

public final class AnimationHideListener implements Animator.AnimatorListener {
    public final View view;

    public AnimationHideListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // GONE also removes the view from layout, so neighbouring views take back its space.
        view.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
