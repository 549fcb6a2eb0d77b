/*
 * When the dialog it is attached to closes, this listener shows the continue button again, hides
 * that button's lottie and cancels the loading animation, looking each view up in the activity at
 * that moment; loading_lottie_view must be a LottieAnimationView or the cast throws.
 */
package app.createteam;

import android.content.DialogInterface;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

import in.telnetec.fantasy.CreateTeam.ChooseCaptianActivity;
import in.telnetec.fantasy.R;

public final class ContinueButtonDismissListener implements DialogInterface.OnDismissListener {
    public final ChooseCaptianActivity activity;

    public ContinueButtonDismissListener(final ChooseCaptianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.findViewById(R.id.choose_captain_cont_btn).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.choose_captain_cont_btn_lottie).setVisibility(View.GONE);
        ((LottieAnimationView) activity.findViewById(R.id.loading_lottie_view)).cancelAnimation();
    }
}
