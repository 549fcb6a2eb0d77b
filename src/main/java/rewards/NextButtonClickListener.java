/*
 * Click handler that hides the coupon page view and then has the activity show the scratch card
 * views.
 */
package rewards;

import android.view.View;

import in.telnetec.fantasy.R;
import in.telnetec.fantasy.signupbonus.SignupBonusActivity;

/**
 * Next on the referral coupon page: the page closes and the scratch card is shown.
 */
public final class NextButtonClickListener implements View.OnClickListener {
    public final SignupBonusActivity activity;

    public NextButtonClickListener(SignupBonusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Hidden before the scratch card is shown; the call throws if the activity's layout has no
        // view with this id.
        activity.findViewById(R.id.signup_bonus_coupon_page).setVisibility(View.GONE);
        activity.showScratchCardViews();
    }
}
