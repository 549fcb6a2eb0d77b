package allteams.listeners;

import android.view.View;
import android.widget.TextView;

import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;
import in.telnetec.fantasy.allteams.AllTeamsActivity;

/**
 * Listener for applying or removing the bonus.
 */
public final class BonusToggleListener implements View.OnClickListener {
    public final View view;
    public final AllTeamsActivity activity;
    public final float walletBalance;
    /**
     * One-element array, so the toggled state is shared with the creator of this listener and kept
     * across clicks.
     */
    public final boolean[] bonusApplied;
    public final int bonusValue;

    public BonusToggleListener(AllTeamsActivity activity, boolean[] bonusApplied, View view, float walletBalance, int bonusValue) {
        this.activity = activity;
        this.bonusApplied = bonusApplied;
        this.view = view;
        this.walletBalance = walletBalance;
        this.bonusValue = bonusValue;
    }

    /**
     * The total is worked out again on each click, using the current number of selected teams. The
     * fee is cut to an int before it is multiplied.
     */
    @Override
    public void onClick(View v) {
        if(bonusApplied[0]){
            // bonus is applied, so on click remove the bonus
            activity.getTheme().resolveAttribute(R.attr.ce_highlight_ac1, activity.tv, true);
            ((TextView)view.findViewById(R.id.bonus_apply_remove_btn)).setText("Apply");
            ((TextView)view.findViewById(R.id.bonus_amt_txt)).setText("₹0");
            ((TextView)view.findViewById(R.id.bonus_apply_remove_btn)).setTextColor(activity.tv.data);
            // Example: a fee of 49 with 3 teams is 147. A wallet of 20.5 then shows ₹126.5.
            // The figure is held at zero when the wallet exceeds the total.
            bonusApplied[0] = false;
            // update the amount to pay
            // get the entry fee
            int entryFee = (int) StaticHelper.parseAmount(activity.entryFee);
            // multiply it by team count
            entryFee *= activity.selectedTeamIds.size();
            // apply wallet amount
            ((TextView)view.findViewById(R.id.discounted_entry_txt)).setText(new StringBuilder("₹").append(Math.max(0f, entryFee - walletBalance)).toString());
        }else{
            // bonus is not applied, so on click apply the bonus
            activity.getTheme().resolveAttribute(R.attr.ce_highlight_ac3, activity.tv, true);
            ((TextView)view.findViewById(R.id.bonus_apply_remove_btn)).setTextColor(activity.tv.data);
            ((TextView)view.findViewById(R.id.bonus_apply_remove_btn)).setText("Remove");
            ((TextView)view.findViewById(R.id.bonus_amt_txt)).setText(new StringBuilder("₹").append(bonusValue).toString());
            // With a bonus of 10, the same example shows ₹116.5. A float total prints with a
            // decimal, so a whole result shows as 127.0.
            bonusApplied[0] = true;
            // update the amount to pay
            // get the entry fee
            int entryFee = (int) StaticHelper.parseAmount(activity.entryFee);
            // multiply it by team count
            entryFee *= activity.selectedTeamIds.size();
            // apply wallet amount and bonus amount
            ((TextView)view.findViewById(R.id.discounted_entry_txt)).setText(new StringBuilder("₹").append(Math.max(0f, entryFee - bonusValue - walletBalance)).toString());
        }
    }
}
