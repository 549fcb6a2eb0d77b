/*
 * Runs after the card is scratched. It builds a RewardRequest with a RewardResponseListener and a
 * new ShimmerViewHolder and passes it to DeepLinkManager.removeCachedRequest. It then shows the
 * winnings animation on the activity and attaches ClaimRewardClickListener to the claim button.
 */
package in.telnetec.fantasy.signupbonus;

import app.prefs.DeepLinkManager;

import in.telnetec.fantasy.R;

import rewards.ClaimRewardClickListener;
import rewards.RewardRequest;
import rewards.RewardResponseListener;
import rewards.ShimmerViewHolder;

public final class SignupRevealRunnable implements Runnable{
    public final SignupBonusActivity activity;

    public SignupRevealRunnable(final SignupBonusActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        final SignupBonusActivity activity = this.activity;
        RewardRequest request = new RewardRequest(activity, new RewardResponseListener(activity), new ShimmerViewHolder());
        DeepLinkManager.getInstance(activity)
                .removeCachedRequest(request);
        activity.showWinningsAnimation();
        activity.findViewById(R.id.activity_signup_bonus_claim_reward_button).setOnClickListener(new ClaimRewardClickListener(activity));
    }
}
