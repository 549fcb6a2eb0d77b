package app.loginsignup2;

import android.animation.ValueAnimator;

import in.telnetec.fantasy.LoginSignup.LoginSignupActivity;

/**
 * Applies each animated value to the get-in button card as a colour; values must be Integer or the
 * cast fails.
 */
public final class CardColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final LoginSignupActivity activity;

    public CardColorUpdateListener(final LoginSignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        activity.getInButtonCard.setCardBackgroundColor(((Integer) animation.getAnimatedValue()).intValue());
    }
}
