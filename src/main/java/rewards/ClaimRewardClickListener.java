package rewards;

import android.content.Intent;
import android.view.View;

import in.telnetec.fantasy.Home.HomeActivity;
import in.telnetec.fantasy.signupbonus.SignupBonusActivity;

/**
 * The claim button, shown once the card is revealed: goes on to Home and closes the card.
 */
public final class ClaimRewardClickListener implements View.OnClickListener {
    public final SignupBonusActivity activity;

    public ClaimRewardClickListener(SignupBonusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, HomeActivity.class));
        activity.finish();
    }
}
