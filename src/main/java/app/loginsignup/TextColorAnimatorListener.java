package app.loginsignup;

import android.animation.Animator;

import in.telnetec.fantasy.BottomSheets.LoginSignup.LoginSignupBottomSheet;

/**
 * animateActionCard fades the card from the CTA colour to the disabled one; when it ends the
 * action text takes the disabled colour too.
 */
public final class TextColorAnimatorListener implements Animator.AnimatorListener {
    public final LoginSignupBottomSheet sheet;

    public TextColorAnimatorListener(LoginSignupBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        sheet.actionText.setTextColor(sheet.disabledTextColor);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
