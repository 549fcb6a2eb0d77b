/*
 * Drives the first stage of the team-accuracy bar, copying each animated integer into the bar's
 * layout width. When a frame's value equals the target plus 10, it starts a 200 ms second animator
 * back down to the target, handled by TeamAccuracyWidthUpdater, which gives an
 * overshoot-and-settle effect.
 */
package app.profile;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import in.telnetec.fantasy.Profile.MyProfileActivity;
import in.telnetec.fantasy.R;

public final class TeamAccuracyAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final MyProfileActivity activity;
    public final View view;
    /**
     * Target width in pixels; it is truncated to int before comparing, so 200.7 gives a target of
     * 200 and a trigger value of 210.
     */
    public final double width;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        View view = this.view;
        double targetWidth = this.width;
        Object animatedValue = valueAnimator.getAnimatedValue();
        int intValue = (Integer) animatedValue;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = intValue;
        // The params belong to view but are applied to the child found by id, which is the same
        // view TeamAccuracyAnimationRunnable passes in. Calling setLayoutParams is what requests
        // the relayout; changing the width field alone does not.
        this.activity.careerStatsView.findViewById(R.id.profile_career_team_accuracy_child).setLayoutParams(layoutParams);
        // The bar overshoots by 10px, then settles back to its target width
        if (intValue == ((int) targetWidth) + 10) {
            // An int animator reports its end value on the final frame, so this second animator
            // starts once, when the first stage finishes.
            ValueAnimator settleAnimator = ValueAnimator.ofInt(((int) targetWidth) + 10, (int) targetWidth);
            settleAnimator.addUpdateListener(new TeamAccuracyWidthUpdater(this.activity, view));
            settleAnimator.setDuration(200);
            settleAnimator.start();
        }
    }

    public TeamAccuracyAnimationListener(MyProfileActivity myProfileActivity, View view, double width) {
        this.activity = myProfileActivity;
        this.view = view;
        this.width = width;
    }
}
