/*
 * Puts a join button back into its idle look once a request error is observed, undoing the loading
 * state. The activity's buttonState picks the button. A value of 1 restores the lay_2 button and
 * stops loading_lottie_view. A value of 2 restores the second lay_1 button and stops
 * loading_lottie_view_1. Any other value leaves both buttons as they are.
 */
package allteams.listeners;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.lifecycle.Observer;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.VolleyError;

import in.telnetec.fantasy.R;
import in.telnetec.fantasy.allteams.AllTeamsActivity;

/**
 * Listener that resets the join buttons when a request error arrives.
 */
public final class ButtonResetObserver implements Observer<Object> {
    public final AllTeamsActivity activity;
    @Override
    public final void onChanged(final Object obj) {
        final VolleyError error;
        final GradientDrawable gd;

        error = (VolleyError) obj;
        // Resolves the call-to-action colour into the activity's shared TypedValue, so tv.data
        // holds the colour used for the new background.
        activity.getTheme().resolveAttribute(R.attr.ce_cta, activity.tv, true);
        gd = new GradientDrawable();
        gd.setCornerRadius(activity.getResources().getDimensionPixelSize(R.dimen._7sdp));
        gd.setColor(activity.tv.data);

        // Restoring a button means showing its label again, giving it the rounded background and
        // hiding and cancelling its loading animation.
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
    }

    public ButtonResetObserver(final AllTeamsActivity activity) {
        this.activity = activity;
    }
}
