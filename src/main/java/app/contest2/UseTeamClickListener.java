/*
 * Handles the "use this team" button for an expert team. After checking that every captured value
 * is non-null, it asks ExpertTeamRequester to add to the expert team count for mfKey and the
 * team's player and category ids. It then starts CreateTeamActivity with the team URI as intent
 * data and fromExpertTeam set to true, and finally logs an expert_team_click event. The holder's
 * analytics field must be set, or the tap throws after the count request and the launch have
 * already happened.
 */
package app.contest2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import in.telnetec.fantasy.CreateTeam.CreateTeamActivity;
import in.telnetec.fantasy.MyApplication;

import app.fantasy.expert.ExpertTeamData;
import app.fantasy.expert.ExpertTeamRequester;

import kotlin.jvm.internal.Intrinsics;

public final class UseTeamClickListener implements View.OnClickListener {
    public final MyApplication app;
    public final Context context;
    public final Activity activity;
    public final String mfKey;
    public final ExpertTeamData teamData;
    public final Uri teamUri;
    public final ContestTeamViewHolder expertTeamFragment;

    public UseTeamClickListener(MyApplication app, Context context, Activity activity, String mfKey, ExpertTeamData teamData, Uri teamUri, ContestTeamViewHolder expertTeamFragment){
        this.app = app;
        this.context = context;
        this.activity = activity;
        this.mfKey = mfKey;
        this.teamData = teamData;
        this.teamUri = teamUri;
        this.expertTeamFragment = expertTeamFragment;
    }

    @Override
    public final void onClick(View it) {
        // All seven checks run before any side effect, so a null value throws NullPointerException
        // with no count request sent and no screen started.
        Intrinsics.checkNotNullParameter(app, "$myApplication");
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(mfKey, "$mfkey");
        Intrinsics.checkNotNullParameter(teamData, "$teamData");
        Intrinsics.checkNotNullParameter(teamUri, "$teamUri");
        Intrinsics.checkNotNullParameter(expertTeamFragment, "this$0");
        // A new requester is built on every tap, and the count request is issued before the
        // create-team screen is launched.
        new ExpertTeamRequester(app, context, activity).addExpertTeamCount(mfKey, teamData.playerId, teamData.categoryId);
        // setData carries the team URI as the intent's data, and the boolean extra fromExpertTeam
        // is set to true for the started screen to read.
        Intent intent = new Intent(context, CreateTeamActivity.class).setData(teamUri).putExtra("fromExpertTeam", true);
        Intrinsics.checkNotNullExpressionValue(intent, "Intent(context,CreateTea\u2026ra(\"fromExpertTeam\",true)");
        context.startActivity(intent);
        Bundle bundle = new Bundle();
        bundle.putString("value", "use this team");
        FirebaseAnalytics firebaseAnalytics = expertTeamFragment.analytics;
        // An unset analytics field throws here, after the count request and the activity launch
        // have both been issued.
        if (firebaseAnalytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
            throw null;
        }
        firebaseAnalytics.logEvent("expert_team_click", bundle);
    }

}
