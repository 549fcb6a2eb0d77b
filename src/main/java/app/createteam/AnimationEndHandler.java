/*
 * When an animation ends, sets the activity's extraFlag and, two seconds later on the activity's
 * errorHandler, slides errorView back into place from one view-height above, but only if extraFlag
 * is still set at that moment.
 */
package app.createteam;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import in.telnetec.fantasy.CreateTeam.ChooseCaptianActivity;

public final class AnimationEndHandler implements Animation.AnimationListener {
    public final ChooseCaptianActivity activity;

    public AnimationEndHandler(ChooseCaptianActivity chooseCaptianActivity) {
        this.activity = chooseCaptianActivity;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.activity.extraFlag = true;
        // The flag is read when run executes, not when the callback is posted, so a false value at
        // that time skips the slide.
        this.activity.errorHandler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                if (AnimationEndHandler.this.activity.extraFlag) {
                    // Moves from y = -height to 0, so a 120 px view slides 120 px over 500 ms;
                    // setFillAfter keeps the end position after the animation.
                    Animation slideAnimation = new TranslateAnimation(0.0f, 0.0f, (float) (-AnimationEndHandler.this.activity.errorView.getHeight()), 0.0f);
                    slideAnimation.setDuration(500);
                    slideAnimation.setFillAfter(true);
                    AnimationEndHandler.this.activity.errorView.startAnimation(slideAnimation);
                    AnimationEndHandler.this.activity.extraFlag = false;
                }
            }
        }, 2000L);
    }
}
