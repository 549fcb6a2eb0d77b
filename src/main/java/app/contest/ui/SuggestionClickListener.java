/*
 * One click listener class serves several controls of ContestSuggestionOnPointsActivity, and
 * action picks what a click does. A value of 0 clears the points input and hides its clear button,
 * 1 finishes the activity, and 2 or any other value dismisses the activity's onboardingDialog.
 */
package app.contest.ui;

import android.view.View;

import in.telnetec.fantasy.Match.ContestSuggestionOnPointsActivity;

public final class SuggestionClickListener implements View.OnClickListener {
    public final int action;
    public final ContestSuggestionOnPointsActivity activity;

    public SuggestionClickListener(ContestSuggestionOnPointsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                ContestSuggestionOnPointsActivity activity = this.activity;
                activity.binding.contestSuggestionPointsEditTxt.setText("");
                activity.binding.contestSuggestionPointsClearTextButton.setVisibility(View.GONE);
                return;
            }
            case 1:
                this.activity.finish();
                return;
            case 2: {
                ContestSuggestionOnPointsActivity activity = this.activity;
                // Requires onboardingDialog to exist already; a null dialog here throws
                // NullPointerException.
                activity.onboardingDialog.dismiss();
                return;
            }
            default: {
                ContestSuggestionOnPointsActivity activity = this.activity;
                activity.onboardingDialog.dismiss();
                return;
            }
        }
    }
}
