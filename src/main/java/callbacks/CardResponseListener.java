/*
 * Volley listener that stores the card JSON as the promo item's payload, records the item as the
 * fragment's campaign item, and puts it at the top of the fragment's list.
 */
package callbacks;

import com.android.volley.Response;

import org.json.JSONObject;

import app.home.UpcomingMatchesFragment;
import app.leaderboard.LeaderboardPromoItem;

/**
 * Receives the weekly leaderboard card that a campaign's URL serves (an animation the card
 * plays). The card becomes the campaign item's payload and goes first in the upcoming list, as a
 * priority 0 item does at once. Kind 2 is the upcoming list's card; it is the only kind.
 */
public final class CardResponseListener implements Response.Listener<JSONObject> {
    public final UpcomingMatchesFragment fragment;
    public final LeaderboardPromoItem item;
    public final int kind;

    public CardResponseListener(UpcomingMatchesFragment fragment, LeaderboardPromoItem item, int kind) {
        this.fragment = fragment;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onResponse(JSONObject response) {
        item.payload = response;
        fragment.campaignItem = item;
        // Inserts only into a list that exists, already has rows and lacks this item, so a
        // repeated response adds no duplicate; an empty list still gets campaignItem.
        if (fragment.items != null && fragment.items.size() > 0 && !fragment.items.contains(item)) {
            fragment.items.add(0, item);
            if (fragment.adapter != null) {
                // Every existing row shifted down by one, so the whole list is refreshed.
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }
}
