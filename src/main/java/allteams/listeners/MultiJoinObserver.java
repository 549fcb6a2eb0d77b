/*
 * Handles the server reply to joining one contest with several teams, where the reply is an array
 * holding one object per team. It counts the teams whose status is 1, ORs every status together
 * and keeps the first non-empty lock value. It then restores the loading button and logs a
 * notification analytics event when one applies. If the combined status equals 1, it stores the
 * success count and finishes with result code 2. Otherwise it shows a failure toast.
 */
package allteams.listeners;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.airbnb.lottie.LottieAnimationView;

import in.telnetec.fantasy.R;
import in.telnetec.fantasy.allteams.AllTeamsActivity;

import org.json.JSONArray;

/**
 * Listener for observing changes in multi join.
 */
public final class MultiJoinObserver implements Observer<Object> {
    public final AllTeamsActivity activity;
    public MultiJoinObserver(final AllTeamsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object obj) {
        final JSONArray result;
        final GradientDrawable gd;
        String lockData;
        int successTeams;
        int status;

        result = (JSONArray) obj;
        lockData = "";
        status = 0;
        successTeams = 0;
        // Each element is read inside its own try, so one malformed entry is skipped while the
        // rest are still counted.
        for (int i = 0; i < result.length(); i++) {
            try {
                // check if contest was joined
                final int temp;
                // An entry without a status counts as 0, meaning not joined.
                temp = result.getJSONObject(i).has("status")
                        ? result.getJSONObject(i).getInt("status") : 0;
                // check for lock data
                lockData = lockData.equals("") ? result.getJSONObject(i)
                        .has("lock") ? result.getJSONObject(i).getString("lock") : "" : lockData;

                if (temp == 1) {
                    successTeams += 1;
                }

                // The OR combines every status. Statuses of 0, 1 and 0 give 1 with one successful
                // team, while 1 and 2 give 3, which takes the failure branch below.
                status |= temp;
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }

        activity.getTheme().resolveAttribute(R.attr.ce_cta, activity.tv, true);
        gd = new GradientDrawable();
        gd.setCornerRadius(activity.getResources().getDimensionPixelSize(R.dimen._7sdp));
        gd.setColor(activity.tv.data);

        // buttonState 1 restores the lay_2 button and buttonState 2 restores the lay_1 second
        // button.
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

        // Analytics runs in its own try, so a logging failure cannot block the join outcome below.
        try {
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

        // Only a combined status of exactly 1 counts as success, and then the shared count holds
        // the number of teams that reported status 1.
        if (status == 1) {
            activity.getMyApplication().joinedTeamsCount = successTeams;
            if (!lockData.equals("")) {
                activity.getMyApplication().showFreeContestUnlocked = true;
            }
            // Result code 2 matches the single-join observer, so the caller handles both kinds of
            // join the same way.
            activity.setResult(2);
            activity.finish();
        } else {
            // The count in the toast is the number of entries in the reply, whatever each entry's
            // status was.
            Toast.makeText(activity, new StringBuilder("Contest joining failed with ")
                    .append(result.length()).append(" teams").toString(), Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
