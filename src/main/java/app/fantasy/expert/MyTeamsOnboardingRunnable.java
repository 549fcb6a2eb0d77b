/*
 * Runs the My Teams onboarding overlay on the activity. It cancels any pending pauseRunnable on
 * uiHandler, shows a dimmed background, the hint text and a copy of the My Teams button, then
 * slides the pointer drawable up into place while fading it in. When that slide ends, it marks the
 * onboarding as seen, fades in the text, makes taps on the background or the button copy dismiss
 * the overlay, and starts an endless nudge animation once per activity. The dismiss taps check
 * isDiscountRefreshed, which the end of the slide sets to true.
 */
package app.fantasy.expert;

import android.animation.Animator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import app.prefs.PrefsHelper;
import in.telnetec.fantasy.ChooseContest.ChooseContestActivity;
import in.telnetec.fantasy.R;

public final class MyTeamsOnboardingRunnable implements Runnable {
    public final ChooseContestActivity activity;

    public MyTeamsOnboardingRunnable(final ChooseContestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
      // Any exception during setup, such as findViewById returning null for a view absent from the
      // layout, is caught and ignored, leaving whatever was already made visible.
      try {
        final ChooseContestActivity act = activity;
        act.uiHandler.removeCallbacks(act.pauseRunnable);
        act.findViewById(R.id.all_teams_onboarding_txt).setVisibility(View.VISIBLE);
        act.findViewById(R.id.all_teams_onboard_bg).setVisibility(View.VISIBLE);

        // match the onboarding button's width to the real button's
        act.findViewById(R.id.activity_my_teams_button_onboard).setMinimumWidth(act.findViewById(R.id.activity_my_teams_button_lay).getWidth());
        act.findViewById(R.id.activity_my_teams_button_onboard).setVisibility(View.VISIBLE);
        act.findViewById(R.id.my_teams_onboard_drawable).setVisibility(View.VISIBLE);
        // animate
        act.findViewById(R.id.my_teams_onboard_drawable).setAlpha(0);
        act.findViewById(R.id.all_teams_onboard_bg).setAlpha(0);
        act.findViewById(R.id.all_teams_onboarding_txt).setAlpha(0);
        // endY is the drawable's resting offset; the drawable starts 600 px lower and animates
        // back, so a resting offset of 0 goes from 600 to 0.
        float endY = act.findViewById(R.id.my_teams_onboard_drawable).getTranslationY();
        act.findViewById(R.id.my_teams_onboard_drawable).setTranslationY(endY + 600);
        // The background fades only to half opacity (50 / 100f = 0.5) over 450 ms, so the screen
        // behind it stays partly visible.
        act.findViewById(R.id.all_teams_onboard_bg).animate().alpha(50 / 100f).setDuration(450);
        // The listener belongs to the drawable's 500 ms animation, so onAnimationEnd runs after
        // the slide finishes, not when the background's shorter fade ends.
        act.findViewById(R.id.my_teams_onboard_drawable).animate().alpha(1).translationY(endY).setDuration(500).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Records the onboarding as seen under mto_drawable in the mto preferences as soon
                // as the slide ends, before any tap, so it is stored even if the overlay is never
                // dismissed.
                PrefsHelper.putStringPref(activity, "mto", "mto_drawable", "seen");
                activity.isDiscountRefreshed = true;
                activity.findViewById(R.id.all_teams_onboarding_txt).animate().alpha(1).setDuration(200);
                final View myTeamsLay = act.findViewById(R.id.my_teams_onboard_drawable);
                final View myTeamsButton = act.findViewById(R.id.activity_my_teams_button_onboard);
                final View.OnClickListener dismissListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (activity.isDiscountRefreshed)
                            ChooseContestActivity.hideMyTeamsOnboarding(activity);
                    }
                };
                act.findViewById(R.id.all_teams_onboard_bg).setOnClickListener(dismissListener);
                act.findViewById(R.id.all_teams_onboard_bg).setOnClickListener(dismissListener);
                myTeamsLay.setVisibility(View.VISIBLE);
                myTeamsButton.setVisibility(View.VISIBLE);
                // Tapping the button copy opens all teams and then dismisses the overlay, doing
                // the same as the real My Teams button underneath.
                myTeamsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.openAllTeams("allTeamTap", "", "", "", false, false);
                        if (activity.isDiscountRefreshed)
                            ChooseContestActivity.hideMyTeamsOnboarding(activity);
                    }
                });
                ChooseContestActivity activity = act;
                // isInitialized makes sure the infinite nudge is started only once for each
                // activity instance while the flag stays true.
                if (!activity.isInitialized) {
                    // Moves 20 px right and 10 px up over 2 s, then reverses, and repeats until
                    // the view's animation is cleared.
                    Animation translateAnimation = new TranslateAnimation(0.0f, 20.0f, 0.0f, -10.0f);
                    translateAnimation.setDuration(2000);
                    translateAnimation.setRepeatMode(Animation.REVERSE);
                    translateAnimation.setRepeatCount(Animation.INFINITE);
                    myTeamsLay.startAnimation(translateAnimation);
                    activity.isInitialized = true;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
      } catch (Exception ignored) {

      }
    }
}
