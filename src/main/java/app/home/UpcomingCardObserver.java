/*
 * Handles a weekly leaderboard promo card from LiveData, based on its priority. A priority of 0
 * means the card itself is shown at the top of the fragment's list. Any other priority means the
 * card's campaignUrl is fetched once; CardResponseListener handles the response and
 * ApiResponseHandler handles errors.
 */
package app.home;

import app.leaderboard.LeaderboardPromoItem;
import app.prefs.DeepLinkManager;
import callbacks.CardResponseListener;

public final class UpcomingCardObserver implements androidx.lifecycle.Observer {
    public final UpcomingMatchesFragment fragment;

    public UpcomingCardObserver(final UpcomingMatchesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object weeklyLeaderboardUpcomingCardData_object) {
        LeaderboardPromoItem weeklyLeaderboardUpcomingCardData = (LeaderboardPromoItem) weeklyLeaderboardUpcomingCardData_object;
        // The card is always stored as campaignItem, but it is only inserted when items already
        // holds at least one element. An empty or null list does not get it here.
        if (weeklyLeaderboardUpcomingCardData.priority == 0) {
            fragment.campaignItem = weeklyLeaderboardUpcomingCardData;
            if (fragment.items != null && fragment.items.size() > 0) {
                // Index 0 puts the card above every existing item.
                fragment.items.add(0, fragment.campaignItem);
                if (fragment.adapter != null) {
                    fragment.adapter.notifyDataSetChanged();
                }
            }
        } else {
            String baseApiUrl = weeklyLeaderboardUpcomingCardData.campaignUrl;
            if (!fragment.isLoaded) {

                // The flag is set before the request is queued, so repeated emissions do not send
                // it again, even while the first response is still pending.
                fragment.isLoaded = true;
                // The numeric argument 2 and the card are passed to CardResponseListener along
                // with the fragment.
                JsonPostRequest jsonBodyRequestFeed = new JsonPostRequest(baseApiUrl, new CardResponseListener(fragment, weeklyLeaderboardUpcomingCardData, 2), new ApiResponseHandler(fragment));
                DeepLinkManager.getInstance(fragment.getMContext()).addToRequestQueue(jsonBodyRequestFeed);
            }
        }
    }
}
