/*
 * Handles the server reply to a single-team contest join. A reply with errCode CF001 opens the
 * all-spots-filled dialog. Any other error code does nothing. A reply without an error code resets
 * the loading button and logs a notification analytics event when the user arrived from one. It
 * then records that one team joined and finishes the activity with result code 2. Because the
 * whole body sits in one try, a JSON failure silently stops the remaining steps.
 */
package allteams.listeners;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import com.airbnb.lottie.LottieAnimationView;

import in.telnetec.fantasy.R;
import in.telnetec.fantasy.allteams.AllTeamsActivity;

import org.json.JSONObject;

/**
 * Listener for observing changes in contest join.
 */
public final class ContestJoinObserver implements Observer<Object> {
    public final AllTeamsActivity activity;
    public ContestJoinObserver(final AllTeamsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object obj) {
        final JSONObject result;
        final GradientDrawable gd;
        final String lockData;

        result = (JSONObject) obj;
        // Any exception from reading the reply ends handling quietly, so the activity stays open
        // and the button may remain in its loading state.
        try {
            if (result.has("errCode")) {
                if (result.getString("errCode").equals("CF001")) {
                    // The entry fee falls back to the activity's own fee when the reply omits it,
                    // while duplicate and bonus_entry_fee fall back to empty strings.
                    activity.showAllSpotsFilledDialog(result.optString("entry_fee", activity.entryFee),
                            result.optString("duplicate", ""), result.optString("bonus_entry_fee", ""));
                }
            } else {
                activity.getTheme().resolveAttribute(R.attr.ce_cta, activity.tv, true);
                gd = new GradientDrawable();
                gd.setCornerRadius(activity.getResources().getDimensionPixelSize(R.dimen._7sdp));
                gd.setColor(activity.tv.data);
                // A buttonState of 1 restores the lay_2 button and a value of 2 restores the lay_1
                // second button. The same rule appears in the other join observers.
                if (activity.buttonState == 1) {
                    activity.findViewById(R.id.activity_all_team_lay_2_btn_txt)
                            .setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.activity_all_team_lay_2_btn)
                            .setBackground(gd);
                    activity.findViewById(R.id.loading_lottie_view)
                            .setVisibility(View.GONE);
                    ((LottieAnimationView) activity.findViewById(R.id.loading_lottie_view)).cancelAnimation();
                } else if (activity.buttonState == 2) {
                    activity.findViewById(R.id.activity_all_team_lay_1_btn_2_txt)
                            .setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.activity_all_team_lay_1_btn_2)
                            .setBackground(gd);
                    activity.findViewById(R.id.loading_lottie_view_1)
                            .setVisibility(View.GONE);
                    ((LottieAnimationView) activity.findViewById(R.id.loading_lottie_view_1)).cancelAnimation();
                }

                // The analytics block has its own try, so a logging failure cannot stop the join
                // result from being recorded and the activity from finishing.
                try {
                    // The event is sent only when the screen was opened with a non-empty
                    // notification title.
                    if (activity.notificationTitle != null && !activity.notificationTitle.equals("")) {
                        Bundle params = new Bundle();
                        params.putString("match_key", activity.matchKey);
                        params.putString("title", activity.notificationTitle);
                        params.putString("title", activity.notificationTitle);
                        params.putString("value", "Match Key = " + activity.matchKey
                                + ", Title = " + activity.notificationTitle);
                        activity.getMyApplication()
                                .logEvent("contest_join_from_notification", params);
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                }

                // A missing lock field counts as empty. Any non-empty value flags the application
                // to show the free-contest-unlocked notice.
                lockData = result.has("lock") ? result.getString("lock") : "";
                if (!lockData.equals("")) {
                    activity.getMyApplication().showFreeContestUnlocked = true;
                }
                // This path joins exactly one team, so the shared count is set to 1.
                activity.getMyApplication().joinedTeamsCount = 1;
                // Result code 2 marks a completed join, in contrast to the code 1 used by
                // SuccessObserver.
                activity.setResult(2);
                activity.finish();
            }
        } catch (final Exception ignored) {
        }
    }
}
