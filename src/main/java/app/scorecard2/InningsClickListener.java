/*
 * Click handler that, when its view is tapped, asks EmptyViewHolder.showPartnership to show
 * details for the stored owner, context and team key, using the innings' striker name.
 */
package app.scorecard2;

import android.content.Context;
import android.view.View;

import app.scorecard.InningsCardBuilder;
import app.scorecard.PartnershipItem;

public final class InningsClickListener implements View.OnClickListener {
    public final EmptyViewHolder owner;
    public final Context context;
    public final PartnershipItem partnership;
    public final String teamKey;
    public final InningsCardBuilder inning;
    public final int type;

    @Override
    public final void onClick(View view) {
        // strikerName is read at click time, not when the listener is built, and the int type
        // becomes text through concatenation, so 2 is passed as "2".
        EmptyViewHolder.showPartnership(this.owner, this.context, this.teamKey, this.inning.strikerName, this.type + "");
    }

    public InningsClickListener(EmptyViewHolder owner, Context context, PartnershipItem partnership, String teamKey, InningsCardBuilder inning, int type) {
        this.owner = owner;
        this.context = context;
        this.partnership = partnership;
        this.teamKey = teamKey;
        this.inning = inning;
        this.type = type;
    }
}
