/*
 * LiveData observer for the contest categories response. It turns each entry of "data" into a tab
 * title pair of category id and name, rebuilds the pager adapter, and refills each category
 * fragment from the contests already grouped by category. On the first call it also starts the
 * contests request, and at the end it selects the tab whose id matches the activity's
 * contestCategoryId.
 */
package app.fantasy.expert;

import android.util.Pair;

import in.telnetec.fantasy.ChooseContest.ChooseContestActivity;
import in.telnetec.fantasy.ChooseContest.ContestListAdapter;
import in.telnetec.fantasy.ChooseContest.ContestTypeFragment;

import app.prefs.DeepLinkManager;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CategoriesLoadListener implements androidx.lifecycle.Observer {
    public final ChooseContestActivity activity;

    public CategoriesLoadListener(final ChooseContestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        ChooseContestActivity activity = this.activity;
        int i;
        // Stays -1 when no category matches, which skips the tab selection at the end.
        int index = -1;
        try {
            JSONArray jSONArray = jSONObject.getJSONArray("data");
            for (i = 0; i < jSONArray.length(); i++) {
                activity.tabTitles.add(new Pair(jSONArray.getJSONObject(i).getInt("category_id"), jSONArray.getJSONObject(i).getString("category_name")));
                // The id is compared as text: with contestCategoryId "5" and ids 3, 5, 7 the index
                // becomes 1; a later duplicate id overwrites it, so the last match wins.
                if (activity.contestCategoryId != null && !activity.contestCategoryId.equals("") && activity.contestCategoryId.equals("" + jSONArray.getJSONObject(i).getInt("category_id"))) {
                    index = i;
                }
            }
        } catch (Exception ex) {
        }
        activity.isPendingRefresh = true;
        activity.contestFragmentAdapter = activity.new ContestFragmentAdapter(activity.fragmentManager);
        activity.viewPager.setAdapter(activity.contestFragmentAdapter);
        activity.viewPager.setOffscreenPageLimit(activity.tabTitles.size());
        if (activity.isPendingRefresh) {
            // Fill every category tab with the contests of its category
            for (int j = 0; j < activity.contestFragments.size(); j++) {
                try {
                    ContestTypeFragment fragment = activity.contestFragments.get(j);
                    // Fragment j is paired with tab title j, so contestFragments and tabTitles
                    // must share an order; a category with no grouped contests leaves its fragment
                    // empty after the clear.
                    ArrayList<ContestItem> contests = activity.contestsByCategory.get(activity.tabTitles.get(j).first);
                    String categoryName = activity.tabTitles.get(j).second;
                    fragment.contests.clear();
                    fragment.contestTitle = categoryName;
                    ContestListAdapter adapter = fragment.contestAdapter;
                    if (adapter != null) {
                        adapter.contestTypeName = categoryName;
                    }
                    if (contests != null) {
                        fragment.contests.addAll(contests);
                    }
                    if (fragment.contestAdapter != null) {
                        fragment.contestAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The flag limits the request below to the first categories response, not later ones.
        if (!activity.isFirstLoadDone) {
            activity.isFirstLoadDone = true;
            AnalyticsAvailabilityRequest request = new AnalyticsAvailabilityRequest(activity, new ContestsResponseListener(activity), new ContestsErrorListener(activity));
            // The timeout is 30000 seconds converted to milliseconds (30,000,000 ms), with zero
            // retries and a backoff multiplier of 1.
            request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(30000L), 0, 1f));
            DeepLinkManager.getInstance(activity).removeCachedRequest(request);
        }

        // The literal text "null" is treated like no category, so no tab is selected for it.
        if (activity.contestCategoryId != null && !activity.contestCategoryId.equals("null") && !activity.contestCategoryId.equals("") && index >= 0) {
            activity.selectTab(index);
        }
    }
}
