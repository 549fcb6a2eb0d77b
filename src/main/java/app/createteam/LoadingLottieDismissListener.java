/*
 * Makes the same three view changes as ContinueButtonDismissListener, in reverse order: the
 * loading animation is cancelled first, then the lottie is hidden and the button is shown. Views
 * are looked up in the activity on each dismiss, so they follow its current layout.
 */
package app.createteam;

import android.content.DialogInterface;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

import in.telnetec.fantasy.CreateTeam.ChooseCaptianActivity;
import in.telnetec.fantasy.R;

//DismissListener that resets the loading lottie and shows the continue button again
public final class LoadingLottieDismissListener implements DialogInterface.OnDismissListener {
    public final ChooseCaptianActivity activity;

    public LoadingLottieDismissListener(final ChooseCaptianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        ((LottieAnimationView) activity.findViewById(R.id.loading_lottie_view)).cancelAnimation();
        activity.findViewById(R.id.choose_captain_cont_btn_lottie).setVisibility(View.GONE);
        activity.findViewById(R.id.choose_captain_cont_btn).setVisibility(View.VISIBLE);
    }
}
