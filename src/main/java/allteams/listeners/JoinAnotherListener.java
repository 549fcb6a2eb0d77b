/*
 * Moves the user to the duplicate contest after a full one. It switches the screen's contest id,
 * and its entry fee when one is given. It then clicks the join button that is showing, so joining
 * runs through that button's own handler.
 */
package allteams.listeners;

import android.view.View;

import in.telnetec.fantasy.R;
import in.telnetec.fantasy.allteams.AllTeamsActivity;

/**
 * "Join another" on the all-spots-filled sheet: closes the sheet and joins the open contest with
 * the same terms (duplicate) with the selected teams, through the screen's join button. Without
 * a duplicate it only closes the sheet.
 */
public final class JoinAnotherListener implements View.OnClickListener {
    public final AllTeamsActivity activity;
    public final String duplicate;
    public final String entryFee;
    public final String bonusEntryFee;

    public JoinAnotherListener(AllTeamsActivity activity, String duplicate, String entryFee, String bonusEntryFee) {
        this.activity = activity;
        this.duplicate = duplicate;
        this.entryFee = entryFee;
        this.bonusEntryFee = bonusEntryFee;
    }

    @Override
    public void onClick(View v) {
        if (activity.spotsFilledDialog != null) {
            activity.spotsFilledDialog.dismiss();
        }
        // A null or empty duplicate leaves the contest id and fee unchanged.
        if (duplicate == null || duplicate.isEmpty()) {
            return;
        }
        // Must be set before the click below, because the join handler reads the screen's contest
        // id.
        activity.contestId = duplicate;
        // A blank fee keeps the screen's current entry fee.
        if (entryFee != null && !entryFee.isEmpty()) {
            activity.entryFee = entryFee;
        }
        // buttonState 2 picks the first layout's second button; any other state picks the second
        // layout's button.
        View join = activity.findViewById(activity.buttonState == 2 ? R.id.activity_all_team_lay_1_btn_2 : R.id.activity_all_team_lay_2_btn);
        // If the chosen button is not in the layout, nothing is joined.
        if (join != null) {
            join.performClick();
        }
    }
}
