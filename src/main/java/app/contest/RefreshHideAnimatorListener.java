/*
 * Hides the refresh bar of a MyContestDetailsSheet once its slide-down animation ends.
 */
package app.contest;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Ends the leaderboard's refresh bar sliding down: once the bar is out of sight it is gone.
 */
public final class RefreshHideAnimatorListener extends AnimatorListenerAdapter {
    private final MyContestDetailsSheet sheet;

    public RefreshHideAnimatorListener(MyContestDetailsSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The sheet's bar may be absent, in which case nothing is changed.
        if (sheet.refreshLayout != null) {
            // Set to GONE rather than INVISIBLE, so the bar also stops taking up space.
            sheet.refreshLayout.setVisibility(View.GONE);
        }
    }
}
