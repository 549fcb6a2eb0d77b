/*
 * Volley success callback that stores the JSON response on the activity as analyticsJson and, only
 * when the activity is in analysis mode, opens the analytics bottom sheet straight away.
 */
package app.fantasy.expert;

import in.telnetec.fantasy.ChooseContest.ChooseContestActivity;

import org.json.JSONObject;

public final class ContestsResponseListener implements com.android.volley.Response.Listener {
    public final ChooseContestActivity activity;

    public ContestsResponseListener(final ChooseContestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject responseBody = (JSONObject) response;
        final ChooseContestActivity act = activity;
        act.analyticsJson = responseBody;
        if (act.isAnalysisMode) {
            ChooseContestActivity.showAnalyticsBottomSheet(act);
        }
    }
}
