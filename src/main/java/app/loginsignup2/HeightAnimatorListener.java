package app.loginsignup2;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Each frame writes the animated int into the view's layout height; requestLayout makes the new
 * height take effect. Values must be Integer or the cast fails.
 */
public final class HeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final View view;

    public HeightAnimatorListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.getLayoutParams().height = (int) animation.getAnimatedValue();
        view.requestLayout();
    }
}
