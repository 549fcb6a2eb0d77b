package app.fantasy.expert;

import android.animation.Animator;

/**
 * No-op listener for calls that need an AnimatorListener but react to no animation event.
 */
public final class EmptyAnimatorListener implements Animator.AnimatorListener {
    public void onAnimationRepeat(Animator animation) {
    }

    public void onAnimationStart(Animator animation) {
    }

    public void onAnimationCancel(Animator animation) {
    }

    public void onAnimationEnd(Animator animation) {
    }
}
