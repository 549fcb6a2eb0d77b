/*
 * Runs one of two bar animations on the career-stats view, chosen by mode. Mode 0 turns a fraction
 * into a pixel width using the parent's measured width and animates the accuracy bar to 10 px past
 * that width over one second. It then posts a mode 1 instance that animates the shadow to 70
 * percent of the width over 1.2 seconds. Mode 0 must run after layout, because an unmeasured
 * parent gives a width of 0.
 */
package app.profile;

import android.animation.ValueAnimator;
import android.view.View;

import app.animation.ProfileAnimatorListener;
import in.telnetec.fantasy.Profile.MyProfileActivity;
import in.telnetec.fantasy.R;

public final class TeamAccuracyAnimationRunnable implements Runnable {
    public final int mode;

    public final MyProfileActivity activity;
    /**
     * A fraction of the parent width in mode 0; an absolute pixel width in mode 1.
     */
    public final double width;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                MyProfileActivity myProfileActivity = activity;
                double targetWidth = width;
                View parentView = myProfileActivity.careerStatsView.findViewById(R.id.profile_career_team_accuracy_parent);
                // Example: width 0.5 and a parent 400 px wide give 200 px, so the bar animates
                // from 0 to 210 and then settles to 200.
                targetWidth *= parentView.getMeasuredWidth();
                ValueAnimator barAnimator = ValueAnimator.ofInt(0, ((int) targetWidth) + 10);
                View childView = myProfileActivity.careerStatsView.findViewById(R.id.profile_career_team_accuracy_child);
                barAnimator.addUpdateListener(new TeamAccuracyAnimationListener(myProfileActivity, childView, targetWidth));
                barAnimator.setDuration(1000);
                barAnimator.start();
                // Posting to the shadow view's queue runs the shadow animation on a later pass; in
                // the example it targets 0.7 × 200 = 140 px.
                myProfileActivity.careerStatsView.findViewById(R.id.profile_career_team_accuracy_child_shadow).post(new TeamAccuracyAnimationRunnable(myProfileActivity, 0.7d * targetWidth, 1));
                return;
            default:
                MyProfileActivity profileActivity = activity;
                double shadowWidth = width;
                ValueAnimator shadowAnimator = ValueAnimator.ofInt(0, (int) shadowWidth);
                shadowAnimator.addUpdateListener(new ProfileAnimatorListener(profileActivity, 1));
                shadowAnimator.setDuration(1200);
                shadowAnimator.start();
                return;
        }
    }

    public TeamAccuracyAnimationRunnable(MyProfileActivity myProfileActivity, double width, int mode) {
        this.mode = mode;
        this.activity = myProfileActivity;
        this.width = width;
    }
}
