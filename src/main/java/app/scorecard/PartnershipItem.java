package app.scorecard;

import app.fantasy.FantasyItem;

public final class PartnershipItem implements FantasyItem {

    @Override
    public long getTimeMillis() {
        // Fixed id: the partnership row carries no player or team data
        String generatedId = "Partnershipnullnull_null_0";

        return generatedId.hashCode();
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public int getType() {
        // Every partnership row shares one id and view type 10.
        return 10;
    }
}
