/*
 * On click, finishes the ChooseCaptianActivity passed in at construction; the listener keeps that
 * reference for as long as it stays attached.
 */
package app.createteam;

import android.view.View;

import in.telnetec.fantasy.CreateTeam.ChooseCaptianActivity;

public final class FinishActivityClickListener implements View.OnClickListener{
    public final ChooseCaptianActivity activity;
    public FinishActivityClickListener(final ChooseCaptianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
