/*
 * Reacts to a failed request by first restoring whichever join button was loading and then
 * reporting the error. A 400 reply whose body carries errCode CF001 opens the all-spots-filled
 * dialog instead of the generic message. Every other failure, including a body that cannot be
 * parsed, ends with the message from StaticHelper.getErrorMessage being shown.
 */
package allteams.listeners;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.lifecycle.Observer;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.VolleyError;

import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;
import in.telnetec.fantasy.allteams.AllTeamsActivity;

import org.json.JSONObject;

/**
 * Listener for observing changes in Error.
 */
public final class ErrorObserver implements Observer<Object> {
    public final AllTeamsActivity activity;

    public ErrorObserver(final AllTeamsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object obj) {
        final String errMsg;
        final VolleyError error;
        final GradientDrawable gd;

        error = (VolleyError) obj;
        activity.getTheme().resolveAttribute(R.attr.ce_cta, activity.tv, true);
        gd = new GradientDrawable();
        gd.setCornerRadius(activity.getResources().getDimensionPixelSize(R.dimen._7sdp));
        gd.setColor(activity.tv.data);

        // State 1 restores the lay_2 button and state 2 restores the lay_1 second button, each
        // with its own loading animation.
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

        // The shared error handler always runs before the CF001 check, so it also sees errors that
        // later open the dialog.
        StaticHelper.handleError(error, activity);
        // Only a 400 status with a response body is parsed. Other statuses go straight to the
        // generic message.
        if (error.networkResponse != null && error.networkResponse.data != null
                && error.networkResponse.statusCode == 400) {
            try {
                final JSONObject temp;
                // The body bytes are decoded with the platform default charset before being parsed
                // as JSON.
                temp = new JSONObject(new String(error.networkResponse.data));
                if (temp.has("errCode") && temp.getString("errCode").equals("CF001")) {
                    activity.showAllSpotsFilledDialog(temp.optString("entry_fee", activity.entryFee),
                            temp.optString("duplicate", ""), temp.optString("bonus_entry_fee", ""));
                    // Returning here skips the generic error message, so the user sees only the
                    // spots-filled dialog.
                    return;
                }
            } catch (final Exception e) {
                // A body that is not valid JSON falls through to the generic message below.
                e.printStackTrace();
            }
        }
        // This is wrapped separately, so a failure while building or showing the message cannot
        // escape the observer.
        try {
            errMsg = StaticHelper.getErrorMessage(error);
            StaticHelper.showError(activity, activity,
                    errMsg);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
