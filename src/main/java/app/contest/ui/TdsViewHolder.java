/*
 * Shows a TDS notice and one action button in a RecyclerView row. The constructor resolves the
 * ce_primary_txt theme colour once. bind then picks the notice text and button label from TdsData,
 * colours the opening characters of generated text, and wires the button to the ActionCallback or
 * to the plain View.OnClickListener. When both are given, the plain listener replaces the
 * callback.
 */
package app.contest.ui;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.prefs.ActionCallback;
import in.telnetec.fantasy.R;

public final class TdsViewHolder extends RecyclerView.ViewHolder {

    public TypedValue typedValue = new TypedValue();
    public TextView tdsText, actionButton;
    /**
     * Kept as a field so the button's click handler reads the label set by the most recent bind
     * call.
     */
    public String buttonText = "";
    public ActionCallback actionListener;
    public int kycDone;
    public View.OnClickListener clickListener;

    public TdsViewHolder(View itemView, ActionCallback onClickListener, View.OnClickListener clickListener, Context mContext) {
        super(itemView);
        tdsText = (TextView) itemView.findViewById(R.id.element_tds_certi_text);
        actionButton = (TextView) itemView.findViewById(R.id.element_tds_clickable_btn);
        this.actionListener = onClickListener;
        this.clickListener = clickListener;
        this.typedValue = new TypedValue();
        mContext.getTheme().resolveAttribute(R.attr.ce_primary_txt, typedValue, true);
    }

    public void bind(TdsData tdsData) {
        kycDone = tdsData.kycDone;
        // tdsString must not be null, since equals is called on it. An empty value means the
        // notice is built here. kycDone 0 gets the KYC wording and the "Complete KYC Now >" label,
        // and any other value gets "Got it, Thanks". A threshold of 0 means every paid contest, a
        // positive one is quoted (5000 gives "more than Rs. 5000"), and a negative one falls back
        // to the Rs. 10,000 wording.
        if (tdsData.tdsString.equals("")) {
            String desc = "";
            if (tdsData.kycDone == 0) {
                if (tdsData.minimumAmountForTds == 0) {
                    desc = "TDS of 30% is deducted on Net Winnings (winning amount - entry fee) for every paid contests. Complete your KYC to get TDS certificate.";
                } else if (tdsData.minimumAmountForTds > 0) {
                    desc = "TDS of 30% is deducted on Net Winnings (prize money - contest entry) that is more than Rs. " + tdsData.minimumAmountForTds + " for a contest. Complete your KYC to get TDS certificate.";
                } else {
                    desc = "TDS of 30% is deducted on Net Winnings (winning amount - entry fee) that is more than Rs. 10,000 for a contest. Complete your KYC to get TDS certificate.";
                }
                buttonText = "Complete KYC Now >";
            } else {
                if (tdsData.minimumAmountForTds == 0) {
                    desc = "TDS of 30% is deducted on Net Winnings (prize money - contest entry) for every paid contests.";
                } else if (tdsData.minimumAmountForTds > 0) {
                    desc = "TDS of 30% is deducted on Net Winnings (prize money - contest entry) that is more than Rs. " + tdsData.minimumAmountForTds + " for a contest.";
                } else {
                    desc = "TDS of 30% is deducted on Net Winnings (prize money - contest entry) that is more than Rs. 10,000 for a contest.";
                }
                buttonText = "Got it, Thanks";
            }
            SpannableString croppedText = new SpannableString(desc);
            // Colours characters 0 to 9, the start of every generated message. This needs desc to
            // have at least 10 characters, which each branch above provides.
            croppedText.setSpan(new ForegroundColorSpan(typedValue.data), 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tdsText.setText(croppedText, TextView.BufferType.SPANNABLE);
        } else {
            String desc = tdsData.tdsString;
            if (tdsData.kycDone == 0) {
                buttonText = "Complete KYC Now >";
            } else {
                buttonText = "Got it, Thanks";
            }
            tdsText.setText(desc);
        }

        actionButton.setText(buttonText);
        if (actionListener != null) {
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the label as the second argument and kycDone == 1 as the flag, so 0
                    // or any other value besides 1 passes false.
                    actionListener.onContestJoined(actionButton.getId(), buttonText, "", "", (kycDone == 1), 0, "", null, null);
                }
            });
        }

        // Set after the callback-based listener, so a non-null clickListener replaces it on the
        // button.
        if (clickListener != null)
            actionButton.setOnClickListener(clickListener);

    }
}
