/*
 * Click listener for ChooseExpertTeamActivity whose behaviour is picked by an action id given at
 * construction, so one class serves several buttons: go back, open the disclaimer, open the
 * wallet, dismiss the success dialog, or move to contest selection for the created team.
 */
package app.fantasy.expert;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;

import in.telnetec.fantasy.ChooseContest.ChooseContestActivity;
import in.telnetec.fantasy.ChooseContest.ChooseExpertTeamActivity;
import in.telnetec.fantasy.ChooseContest.ExpertTeamDisclaimerActivity;
import in.telnetec.fantasy.Payment.YourWalletActivity;

public final class ExpertTeamClickListener implements View.OnClickListener {
    /**
     * Action codes: 0 back, 1 disclaimer, 2 wallet, 3 dismiss dialog, 4 open
     * ChooseContestActivity; any other value also dismisses the dialog.
     */
    public final int action;
    public final ChooseExpertTeamActivity activity;

    public ExpertTeamClickListener(ChooseExpertTeamActivity activity, int actionId) {
        this.action = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View clickedView) {
        switch (this.action) {
            case 0:
                ComponentActivity this_activity = this.activity;
                this_activity.onBackPressed();
                return;
            case 1:
                Context this_activity2 = this.activity;
                this_activity2.startActivity(new Intent(this_activity2, ExpertTeamDisclaimerActivity.class));
                return;
            case 2:
                Context this_activity3 = this.activity;
                this_activity3.startActivity(new Intent(this_activity3, YourWalletActivity.class));
                return;
            case 3:
                this.activity.showTeamCreatedSuccessFullyDialog.dismiss();
                return;
            case 4:

                // SINGLE_TOP with CLEAR_TOP reuses a ChooseContestActivity already on the back
                // stack and drops the screens above it, instead of stacking a new copy; the extras
                // pass along the match format, both team keys and the team ids.
                Intent joinExpertContestIntent = new Intent(this.activity, ChooseContestActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                joinExpertContestIntent.putExtra("mf", this.activity.matchFormat);
                joinExpertContestIntent.putExtra("t1f", this.activity.team1Key);
                joinExpertContestIntent.putExtra("t2f", this.activity.team2Key);
                joinExpertContestIntent.putExtra("teamId", this.activity.teamId);
                joinExpertContestIntent.putExtra("status", "0");
                joinExpertContestIntent.putExtra("ftid", this.activity.fantasyTeamId);
                this.activity.startActivity(joinExpertContestIntent);
                // Finishing also removes this expert team screen, so Back does not return to it.
                this.activity.finish();
                return;
            default:
                this.activity.showTeamCreatedSuccessFullyDialog.dismiss();
                return;
        }
    }
}
