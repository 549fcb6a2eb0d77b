/*
 * Turns a LiveData-delivered JSONArray of ads into the upcoming-matches fragment's banner lists,
 * and picks at most one full-screen offer. Entries with ad_type 0 are appended to four parallel
 * lists on the fragment, and the list adapter is refreshed after each entry. Any other ad_type is
 * a full-screen candidate, and the first eligible one is passed to
 * HomeActivity.showFullScreenBanner after the loop. A JSONException at any point ends the whole
 * pass: the lists may be partly filled, and no full-screen banner is shown.
 */
package app.home;

import in.telnetec.fantasy.Home.HomeActivity;

import app.prefs.PrefsHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdsJsonObserver implements androidx.lifecycle.Observer {
    public final UpcomingMatchesFragment fragment;

    public AdsJsonObserver(final UpcomingMatchesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object object) {
        JSONArray array = (JSONArray) object;
        try {
            // Work happens only while bannerList is empty, so a later emission cannot duplicate
            // banners. An empty array leaves it empty, so the next emission is parsed again.
            if (fragment.bannerList.size() != 0) {
                return;
            }
            JSONObject offerObj = null;
            for (int i = 0; i < array.length(); i++) {

                JSONObject object1 = array.getJSONObject(i);

                int id = 0;
                int adType = 0;
                int isNew = 0;
                int landingType = 0;
                String landingUrl = "";

                // Missing optional keys keep their defaults, so an entry with no ad_type counts as
                // a banner (type 0).
                if (object1.has("id")) {
                    id = object1.getInt("id");
                }
                if (object1.has("ad_type")) {
                    adType = object1.getInt("ad_type");
                }
                // an entry without an image url aborts the parsing
                object1.getString("image_url");
                if (object1.has("landingType")) {
                    landingType = object1.getInt("landingType");

                }
                if (object1.has("landing_url")) {
                    landingUrl = object1.getString("landing_url");

                }
                if (object1.has("is_new")) {
                    isNew = object1.getInt("is_new");

                }

                // Each banner adds one element to bannerList, adPositions, tabTitles and
                // adObjects, which keeps the four lists index-aligned.
                if (adType == 0) {
                    fragment.bannerList.add(array.getJSONObject(i));
                    fragment.adPositions.add(landingType);
                    fragment.tabTitles.add(landingUrl);
                    // A missing or non-object landingData still adds an empty JSONObject, so the
                    // index alignment holds.
                    try {
                        JSONObject landingData = object1.getJSONObject("landingData");
                        fragment.adObjects.add(landingData);
                    } catch (Exception e) {
                        fragment.adObjects.add(new JSONObject());

                    }
                    if (fragment.bannerViewHolder != null && fragment.bonusBannerPagerAdapter != null) {
                        fragment.bannerViewHolder.setupBanner();
                    }
                } else {
                    // full-screen banners already flagged in the prefs are skipped without a refresh
                    if (PrefsHelper.getBooleanPref(fragment.getMContext(), "extras", "full_screen_banner_" + id)) {
                        continue;
                    }
                    // The first eligible entry wins. For example, with [type 0, type 1, type 1]
                    // the middle entry becomes offerObj and the last is ignored.
                    if (offerObj == null) {
                        // An is_new entry qualifies only when the loginPrefs onBoard value is "1",
                        // with "0" as the default; otherwise it is passed over and a later entry
                        // can still qualify.
                        if (isNew == 1) {
                            if (PrefsHelper.getStringPref(fragment.getMContext(), "loginPrefs", "onBoard", "0").equals("1")) {
                                offerObj = array.getJSONObject(i);
                            }
                        } else {
                            offerObj = array.getJSONObject(i);
                        }
                    }
                }
                fragment.adapter.notifyDataSetChanged();

            }

            // The host activity is cast to HomeActivity, so this needs that activity as host.
            if (offerObj != null && fragment.getHostActivity() != null) {
                HomeActivity homeActivity = (HomeActivity) fragment.getHostActivity();
                homeActivity.showFullScreenBanner(offerObj);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
