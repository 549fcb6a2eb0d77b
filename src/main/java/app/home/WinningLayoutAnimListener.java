/*
 * Animator listener that reveals the num_contest_winning_lay row on the activity when its
 * animation ends; the start, repeat and cancel callbacks do nothing.
 */
package app.home;

import android.animation.Animator;
import android.view.View;

import in.telnetec.fantasy.Home.HomeActivity;
import in.telnetec.fantasy.R;

public final class WinningLayoutAnimListener implements Animator.AnimatorListener {
    public final HomeActivity activity;

    public WinningLayoutAnimListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    /**
     * A cancelled animator still calls onAnimationEnd, so the row is shown either way.
     */
    @Override
    public final void onAnimationEnd(Animator animator) {
        activity.findViewById(R.id.num_contest_winning_lay).setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
