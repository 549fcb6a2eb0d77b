package app.loginsignup2;

import android.animation.Animator;

import in.telnetec.fantasy.LoginSignup.LoginSignupActivity;

/**
 * Sets the get-in text colour only once the animation ends; highlight picks the enabled colour,
 * otherwise the disabled one. A cancelled animation also reaches onAnimationEnd.
 */
public final class TextColorAnimatorListener implements Animator.AnimatorListener {
    public final boolean highlight;
    public final LoginSignupActivity activity;

    public TextColorAnimatorListener(final LoginSignupActivity activity, final boolean highlight) {
        this.activity = activity;
        this.highlight = highlight;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.getInText.setTextColor(highlight ? activity.enabledTextColor : activity.disabledTextColor);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
