package app.loginsignup;

import android.animation.ValueAnimator;

import in.telnetec.fantasy.BottomSheets.LoginSignup.LoginSignupBottomSheet;

/**
 * Applies each animated value to the sheet's action card as its colour (values are Integer).
 */
public final class CardColorAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final LoginSignupBottomSheet sheet;

    public CardColorAnimatorListener(LoginSignupBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        sheet.actionCard.setCardBackgroundColor(((Integer) animation.getAnimatedValue()).intValue());
    }
}
