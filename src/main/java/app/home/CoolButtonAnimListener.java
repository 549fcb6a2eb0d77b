/*
 * Finishing step of the winnings reveal: when its animation ends it stops the activity's sound,
 * gives the cool button an outlined rounded background, fades the button to full opacity and makes
 * a click on it close the winnings layout. WinAmountTimerTask also calls onAnimationEnd directly
 * with a null animator, which works because the animator argument is never read.
 */
package app.home;

import androidx.core.graphics.ColorUtils;
import androidx.core.content.ContextCompat;
import android.animation.Animator;
import android.graphics.drawable.GradientDrawable;

import in.telnetec.fantasy.Home.HomeActivity;
import in.telnetec.fantasy.R;

import java.util.Objects;

public final class CoolButtonAnimListener implements Animator.AnimatorListener {
    public final HomeActivity activity;

    public CoolButtonAnimListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.activity.mediaPlayer.stop();
        Objects.requireNonNull(this.activity);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Alpha 153 of 255 draws the stroke at 60 percent opacity of the text_cta_color_dark
        // colour.
        int strokeColor = ColorUtils.setAlphaComponent(ContextCompat.getColor(this.activity, R.color.text_cta_color_dark), 153);
        gradientDrawable.setStroke(this.activity.getResources().getDimensionPixelSize(R.dimen._1sdp), strokeColor);
        gradientDrawable.setCornerRadius(this.activity.getResources().getDimensionPixelSize(R.dimen._13sdp));
        this.activity.findViewById(R.id.cool_btn).setBackground(gradientDrawable);
        this.activity.findViewById(R.id.cool_btn).animate().alpha(1.0f).setDuration(250L);
        this.activity.findViewById(R.id.cool_btn).setOnClickListener(new WinningsCloseListener(this.activity));
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
