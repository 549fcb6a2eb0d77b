/*
 * Picks the next screen from ChooseCaptianActivity's rtatAfterCreateTeam flag and copies that
 * activity's match, team and contest fields into the intent as extras. Every start uses SINGLE_TOP
 * with CLEAR_TOP. If an instance of the target is already in the task, it is brought forward and
 * the activities above it are finished, instead of a new copy being stacked.
 */
package app.createteam;

import android.content.Intent;
import android.view.View;

import in.telnetec.fantasy.ChooseContest.ChooseContestActivity;
import in.telnetec.fantasy.CreateTeam.ChooseCaptianActivity;
import in.telnetec.fantasy.Home.HomeActivity;
import in.telnetec.fantasy.allteams.AllTeamsActivity;

//Click listener that opens all teams, or home followed by contest selection
public final class NavigateClickListener implements View.OnClickListener {
    public final ChooseCaptianActivity activity;

    public NavigateClickListener(final ChooseCaptianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.rtatAfterCreateTeam) {
            Intent intent = new Intent(this.activity, AllTeamsActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // discountedEntry and bonusMax are joined with "" so they travel as String extras and
            // must be read with getStringExtra; every other extra keeps its field's type.
            intent.putExtra("mf", this.activity.matchKey)
                    .putExtra("ftid", this.activity.fantasyTeamId)
                    .putExtra("allTeamsOpenedFrom", this.activity.allTeamsOpenedFrom)
                    .putExtra("notificationTitle", this.activity.notificationTitle)
                    .putExtra("seriesType", this.activity.seriesType)
                    .putExtra("fcb_id", this.activity.fcbId)
                    .putExtra("t1f", this.activity.team1Key)
                    .putExtra("t2f", this.activity.team2Key)
                    .putExtra("contest_id", this.activity.contestId)
                    .putExtra("is_discounted", this.activity.hasDiscount)
                    .putExtra("is_bonus_applied", this.activity.bonusApplied)
                    .putExtra("catId", this.activity.categoryId)
                    .putExtra("entryFee", this.activity.entryFee)
                    .putExtra("discountedEntry", this.activity.discountedEntry + "")
                    .putExtra("bonusMax", this.activity.bonusMax + "")
                    .putExtra("bonusBalance", this.activity.bonusBalance)
                    .putExtra("maxTeams", this.activity.maxTeams)
                    .putExtra("walletBal", this.activity.walletBalance);

            this.activity.startActivity(intent);
        } else {
            // Home is started first and the contest screen right after it, so
            // ChooseContestActivity ends up on top of HomeActivity. If Home is already in the
            // task, CLEAR_TOP finishes everything above it, this activity included.
            this.activity.startActivity(new Intent(this.activity, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

            // On this path status is always sent as "0", and teamId and fromContestSuggestion are
            // added, which the all-teams path does not send.
            Intent intent = new Intent(this.activity, ChooseContestActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra("mf", this.activity.matchKey).putExtra("t1f", this.activity.team1Key)
                    .putExtra("t2f", this.activity.team2Key).putExtra("teamId", this.activity.teamId)
                    .putExtra("status", "0").putExtra("ftid", this.activity.fantasyTeamId)
                    .putExtra("seriesType", this.activity.seriesType)
                    .putExtra("fromContestSuggestion", this.activity.fromContestSuggestion);
            this.activity.startActivity(intent);
        }
    }
}
