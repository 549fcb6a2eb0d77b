/*
 * Click handler that finishes the sign-up bonus activity, so the screen below it in the back stack
 * shows again.
 */
package rewards;

import android.view.View;

import in.telnetec.fantasy.signupbonus.SignupBonusActivity;

/**
 * The claim button, shown once the card is revealed: closes the card over Home.
 */
public final class ClaimRewardClickListener implements View.OnClickListener {
    public final SignupBonusActivity activity;

    public ClaimRewardClickListener(SignupBonusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
