/*
 * Handles taps on an expert team card. Both branches open the team preview on the holder with the
 * team's URL, player id and category id, then log an expert_team_click analytics event. Only the
 * logged value differs: index 0 records "team preview btn", any other index "team card click". The
 * holder's analytics field must be set before the first tap.
 */
package app.contest2;

import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.fantasy.expert.ExpertTeamData;

import kotlin.jvm.internal.Intrinsics;

public final class ExpertTeamClickListener implements View.OnClickListener{
    /**
     * Chooses the analytics label only; 0 means the preview button, every other value is logged as
     * a card tap.
     */
    public final int index;
    public final ContestTeamViewHolder group;
    public final ExpertTeamData teamData;

    public ExpertTeamClickListener(ContestTeamViewHolder it, ExpertTeamData it2, int index){
        this.index = index;
        this.group = it;
        this.teamData = it2;
    }

    @Override
    public final void onClick(View v){
        switch (index) {
            case 0: {
                // A null holder or team throws NullPointerException here, before any preview
                // opens.
                Intrinsics.checkNotNullParameter(group, "this$0");
                Intrinsics.checkNotNullParameter(teamData, "$teamData");
                String teamUrl = teamData.teamUrl;
                int expertId = teamData.playerId;
                int categoryId = teamData.categoryId;
                // The preview opens before the analytics check, so it is already shown if that
                // check then throws.
                group.showTeamPreview(teamUrl, expertId, categoryId);
                Bundle bundle = new Bundle();
                bundle.putString("value", "team preview btn");
                FirebaseAnalytics firebaseAnalytics = group.analytics;
                // An unset analytics field makes the tap throw; the throw null line is never
                // reached because the call above always throws.
                if (firebaseAnalytics == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
                firebaseAnalytics.logEvent("expert_team_click", bundle);
                // Returning here keeps the preview-button tap out of the card branch, which would
                // open the preview a second time.
                return;

            }
            default:{
                Intrinsics.checkNotNullParameter(group, "this$0");
                Intrinsics.checkNotNullParameter(teamData, "$teamData");
                String teamUrl = teamData.teamUrl;
                int expertId = teamData.playerId;
                int categoryId = teamData.categoryId;
                group.showTeamPreview(teamUrl, expertId, categoryId);
                Bundle bundle = new Bundle();
                bundle.putString("value", "team card click");
                FirebaseAnalytics firebaseAnalytics = group.analytics;
                if (firebaseAnalytics == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
                firebaseAnalytics.logEvent("expert_team_click", bundle);
            }
        }
    }
}
