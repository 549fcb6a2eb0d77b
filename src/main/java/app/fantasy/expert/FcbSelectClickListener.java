package app.fantasy.expert;

import android.view.View;

import in.telnetec.fantasy.ChooseContest.ChooseContestActivity;

public final class FcbSelectClickListener implements View.OnClickListener {

    public final ChooseContestActivity activity;
    public final String fcbId;

    public FcbSelectClickListener(ChooseContestActivity activity,
                                  String fcbId) {
        this.activity = activity;
        this.fcbId = fcbId;
    }

    @Override
    public void onClick(View v) {
        // The chosen id is stored before the dialog closes, and it is stored even when no dialog
        // is showing.
        activity.fcbId = fcbId;
        if (activity.allSpotsFilledDialog != null && activity.allSpotsFilledDialog.isShowing()) {
            activity.allSpotsFilledDialog.dismiss();
        }
    }

}
