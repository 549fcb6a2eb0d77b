/*
 * Volley success handler for the bonus-claim reply. A null reply or one without "amount" is
 * ignored. Otherwise the value is stored on the activity's creditAmount and written, after the
 * rupee sign, into the card's prize line.
 */
package rewards;

import android.widget.TextView;

import com.android.volley.Response;

import in.telnetec.fantasy.R;
import in.telnetec.fantasy.signupbonus.SignupBonusActivity;

import org.json.JSONObject;

/**
 * The claimed bonus: the card shows the amount the server credited ("amount").
 */
public final class RewardResponseListener implements Response.Listener<JSONObject> {
    public final SignupBonusActivity activity;

    public RewardResponseListener(SignupBonusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (response == null || !response.has("amount")) {
            return;
        }
        // optInt returns the current creditAmount when "amount" cannot be read as a number, so the
        // card shows that old amount again.
        activity.creditAmount = response.optInt("amount", activity.creditAmount);
        TextView prize = activity.findViewById(R.id.scratchcard_interstitial_prize_line2);
        if (prize != null) {
            prize.setText("\u20B9" + activity.creditAmount);
        }
    }
}
