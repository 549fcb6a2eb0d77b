package app.loginsignup2;

import android.animation.Animator;
import android.graphics.drawable.GradientDrawable;

import in.telnetec.fantasy.LoginSignup.LoginSignupActivity;
import in.telnetec.fantasy.R;

/**
 * Sets the top layout background when the animation starts: transition 1 gives a flat theme
 * colour, any other value a drawable with only the top corners rounded.
 */
public final class TransitionAnimatorListener implements Animator.AnimatorListener {
    public final int transition;
    public final LoginSignupActivity activity;

    public TransitionAnimatorListener(final LoginSignupActivity activity, final int transition) {
        this.activity = activity;
        this.transition = transition;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (transition == 1) {
            activity.loginTopLayout.setBackground(null);
            // typedValue is a shared activity field that resolveAttribute overwrites, so its data
            // must be read straight after resolving.
            activity.getTheme().resolveAttribute(R.attr.ce_primary_bg, activity.typedValue, true);
            activity.loginTopLayout.setBackgroundColor(activity.typedValue.data);
        } else {
            final GradientDrawable drawable = new GradientDrawable();
            // Radii are x/y pairs clockwise from top-left: top-left and top-right get 20sdp,
            // bottom-right and bottom-left stay square.
            drawable.setCornerRadii(new float[]{
                    activity.getResources().getDimensionPixelSize(R.dimen._20sdp),
                    activity.getResources().getDimensionPixelSize(R.dimen._20sdp),
                    activity.getResources().getDimensionPixelSize(R.dimen._20sdp),
                    activity.getResources().getDimensionPixelSize(R.dimen._20sdp),
                    0, 0,
                    0, 0
            });
            activity.getTheme().resolveAttribute(R.attr.ce_primary_bg, activity.typedValue, true);
            drawable.setColor(activity.typedValue.data);
            activity.loginTopLayout.setBackground(drawable);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
