/*
 * Shared click listener for UserContestActivity whose behaviour is chosen by the action code given
 * at construction, so one class can serve several buttons. Codes 0 and 1 dismiss the
 * contest-suggestion onboarding sheet, and 2 finishes the activity. Any other code opens
 * ContestSuggestionOnPointsActivity with the match details and logs an analytics event.
 */
package app.contest.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import analytics.AnalyticsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import in.telnetec.fantasy.Match.ContestSuggestionOnPointsActivity;
import in.telnetec.fantasy.Match.UserContestActivity;
import kotlin.jvm.internal.Intrinsics;

public final class UserContestClickHandler implements View.OnClickListener {
    /**
     * Fixed for each instance; any value outside 0 to 2 falls to the default branch.
     */
    public final int action;
    public final UserContestActivity activity;

    public UserContestClickHandler(UserContestActivity userContestActivity, int i) {
        this.action = i;
        this.activity = userContestActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // Throws if the activity reference is null.
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                com.google.android.material.bottomsheet.BottomSheetDialog dialog = this.activity.contestSuggestionOnboardingDialog;
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                } else {
                    // If the sheet field was never assigned, this throws
                    // UninitializedPropertyAccessException naming the property; the throw null
                    // after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("contestSugestionOnboardingBSDialog");
                    throw null;
                }
            case 1:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                com.google.android.material.bottomsheet.BottomSheetDialog dialog2 = this.activity.contestSuggestionOnboardingDialog;
                if (dialog2 != null) {
                    dialog2.dismiss();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("contestSugestionOnboardingBSDialog");
                    throw null;
                }
            case 2:
                Activity activity2 = (Activity) this.activity;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                activity2.finish();
                return;
            default:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                Intent intent = new Intent(this.activity, ContestSuggestionOnPointsActivity.class);
                // The extras map each getter to a short key: mf for the match id, t1f and t2f for
                // the team keys, ftid for the fantasy team id, mc for the match count and rf for
                // the rank flag.
                intent.putExtra("mf", this.activity.getMatchId());
                intent.putExtra("t1f", this.activity.getTeam1Key());
                intent.putExtra("t2f", this.activity.getTeam2Key());
                intent.putExtra("status", this.activity.getStatus());
                intent.putExtra("ftid", this.activity.getFantasyTeamId());
                intent.putExtra("series_type", this.activity.getSeriesType());
                intent.putExtra("mc", this.activity.getMatchCount());
                intent.putExtra("rf", this.activity.getRankFlag());
                this.activity.startActivity(intent);
                // The event is logged after the launch; checkNotNull throws if the activity
                // returns no FirebaseAnalytics instance.
                FirebaseAnalytics analytics = this.activity.firebaseAnalytics();
                Intrinsics.checkNotNull(analytics);
                AnalyticsLogger.logEvent(analytics, "CS_Manual_Icon_Click");
                return;
        }
    }
}
