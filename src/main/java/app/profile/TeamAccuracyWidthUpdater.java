/*
 * Second-stage frame listener for the team-accuracy bar, writing each animated integer, from the
 * target plus 10 down to the target, into the bar's layout width. It has no end-of-animation
 * logic, so the bar rests at whatever the last frame reported.
 */
package app.profile;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import in.telnetec.fantasy.Profile.MyProfileActivity;
import in.telnetec.fantasy.R;

public final class TeamAccuracyWidthUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final MyProfileActivity activity;
    public final View accuracyChild;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        View view = this.accuracyChild;
        Object animatedValue = valueAnimator.getAnimatedValue();
        int intValue = (Integer) animatedValue;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = intValue;
        // Re-applying the params through setLayoutParams requests a new layout; the params come
        // from accuracyChild, the same view that is found here by id.
        this.activity.careerStatsView.findViewById(R.id.profile_career_team_accuracy_child).setLayoutParams(layoutParams);
    }

    public TeamAccuracyWidthUpdater(MyProfileActivity myProfileActivity, View view) {
        this.activity = myProfileActivity;
        this.accuracyChild = view;
    }
}
