/*
 * On each animator frame, sets the width of the team-accuracy shadow inside the profile's career
 * stats view to the animator's current value. The bar then grows as the animation runs.
 */
package app.animation;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import in.telnetec.fantasy.Profile.MyProfileActivity;
import in.telnetec.fantasy.R;

/**
 * Animator updates of the profile's career stats: kind 1 grows the team-accuracy bar's shadow to
 * the animated width.
 */
public final class ProfileAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final MyProfileActivity activity;
    public final int kind;

    public ProfileAnimatorListener(MyProfileActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The shadow is looked up again on every frame; careerStatsView must already be inflated.
        View shadow = activity.careerStatsView.findViewById(R.id.profile_career_team_accuracy_child_shadow);
        ViewGroup.LayoutParams layoutParams = shadow.getLayoutParams();
        // The animator must produce Integer values, such as one from ValueAnimator.ofInt; a float
        // animator would make this cast throw ClassCastException.
        layoutParams.width = (Integer) valueAnimator.getAnimatedValue();
        // The params must be set back on the view so it lays itself out at the new width.
        shadow.setLayoutParams(layoutParams);
    }
}
