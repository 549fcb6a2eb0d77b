/*
 * Restores the join button that was showing a loading animation, then closes the activity with
 * result code 1. It does this whatever the observed reply contains.
 */
package allteams.listeners;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.lifecycle.Observer;

import com.airbnb.lottie.LottieAnimationView;

import in.telnetec.fantasy.R;
import in.telnetec.fantasy.allteams.AllTeamsActivity;

import org.json.JSONObject;

/**
 * Listener for observing changes in Success.
 */
public final class SuccessObserver implements Observer<Object> {
    public final AllTeamsActivity activity;
    public SuccessObserver(final AllTeamsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object obj) {
        JSONObject result;
        GradientDrawable gd;

        result = (JSONObject) obj;
        // The call-to-action colour is resolved into the activity's shared TypedValue and becomes
        // the fill of a rounded background.
        activity.getTheme().resolveAttribute(R.attr.ce_cta, activity.tv, true);
        gd = new GradientDrawable();
        gd.setCornerRadius(activity.getResources().getDimensionPixelSize(R.dimen._7sdp));
        gd.setColor(activity.tv.data);
        // buttonState 1 restores the lay_2 button and stops loading_lottie_view. buttonState 2
        // does the same for the lay_1 second button and loading_lottie_view_1.
        if (activity.buttonState == 1) {
            activity.findViewById(R.id.activity_all_team_lay_2_btn_txt).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.activity_all_team_lay_2_btn).setBackground(gd);
            activity.findViewById(R.id.loading_lottie_view).setVisibility(View.GONE);
            ((LottieAnimationView) activity.findViewById(R.id.loading_lottie_view)).cancelAnimation();
        } else if (activity.buttonState == 2) {
            activity.findViewById(R.id.activity_all_team_lay_1_btn_2_txt)
                    .setVisibility(View.VISIBLE);
            activity.findViewById(R.id.activity_all_team_lay_1_btn_2).setBackground(gd);
            activity.findViewById(R.id.loading_lottie_view_1).setVisibility(View.GONE);
            ((LottieAnimationView) activity.findViewById(R.id.loading_lottie_view_1)).cancelAnimation();
        }
        // Result code 1 tells the caller this path finished, as distinct from code 2, which the
        // join observers use.
        activity.setResult(1);
        activity.finish();
    }
}
