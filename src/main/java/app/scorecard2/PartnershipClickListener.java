/*
 * Listener that forwards a tap to EmptyViewHolder.showPartnership with the owner, context, team
 * key and striker name it was built with.
 */
package app.scorecard2;

import android.content.Context;
import android.view.View;

import app.scorecard.InningsCardBuilder;
import app.scorecard.PartnershipItem;

public final class PartnershipClickListener implements View.OnClickListener {
    public final EmptyViewHolder owner;
    public final Context context;
    public final PartnershipItem partnership;
    public final String teamKey;
    public final InningsCardBuilder inning;
    public final int type;

    @Override
    public final void onClick(View view) {
        // The striker name is taken from the InningsCardBuilder when the tap happens, and type
        // goes over as a string, so a type of 3 arrives as "3".
        EmptyViewHolder.showPartnership(this.owner, this.context, this.teamKey, this.inning.strikerName, this.type + "");
    }

    public PartnershipClickListener(EmptyViewHolder owner, Context context, PartnershipItem partnership, String teamKey, InningsCardBuilder inning, int type) {
        this.owner = owner;
        this.context = context;
        this.partnership = partnership;
        this.teamKey = teamKey;
        this.inning = inning;
        this.type = type;
    }
}
