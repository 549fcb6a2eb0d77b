package app.fantasy.expert;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;

import in.telnetec.fantasy.ChooseContest.ChooseContestActivity;
import in.telnetec.fantasy.ChooseContest.ChooseExpertTeamActivity;
import in.telnetec.fantasy.R;

/**
 * Handles taps on the contest "more options" sheet. Rows are told apart by view id, and every row
 * logs the same event name with a different "value" label before it opens its target.
 */
public final class ContestMoreOptionsClickListener implements View.OnClickListener  {

    public final ChooseContestActivity activity;
    public final String url;

    public ContestMoreOptionsClickListener(ChooseContestActivity activity,
                                           String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {

        Bundle fa_bundle = new Bundle();
        if (v.getId()==R.id.expert_team_nav_lay) {
            fa_bundle.putString("value", "Expert Teams");
            activity.getAnalytics().logEvent("contest_more_options_click",fa_bundle);

            Intent i = new Intent(activity, ChooseExpertTeamActivity.class);

            i.putExtra("mf", activity.matchKey);
            i.putExtra("ftid", activity.fantasyTournamentId);
            i.putExtra("t1f", activity.team1Key);
            i.putExtra("t2f", activity.team2Key);

            activity.startActivity(i);
        } else if (v.getId()==R.id.match_info_nav_lay) {
            fa_bundle.putString("value", "Get Match Info");
            activity.getAnalytics().logEvent("contest_more_options_click",fa_bundle);
            // Identical to the insights call below except for the "0" argument, where insights
            // passes "1".
            ChooseContestActivity.openLiveMatch(
                    activity,
                    activity,
                    activity.matchKey,
                    ChooseContestActivity.myContestCount + "",
                    activity.fantasyTournamentId,
                    activity.seriesType,
                    activity.seriesId,
                    activity.matchNo,
                    "0",
                    activity.team1Key,
                    activity.team2Key
            );
        } else if (v.getId()==R.id.fantasy_insights_nav_lay) {
            fa_bundle.putString("value", "fantasy Insights");
            activity.getAnalytics().logEvent("contest_more_options_click",fa_bundle);

            ChooseContestActivity.openLiveMatch(
                    activity,
                    activity,
                    activity.matchKey,
                    ChooseContestActivity.myContestCount + "",
                    activity.fantasyTournamentId,
                    activity.seriesType,
                    activity.seriesId,
                    activity.matchNo,
                    "1",
                    activity.team1Key,
                    activity.team2Key
            );
        } else if (v.getId()==R.id.watch_and_win_nav_lay) {
            fa_bundle.putString("value", "Learn From Expert");
            activity.getAnalytics().logEvent("contest_more_options_click",fa_bundle);
            try {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                CustomTabsIntent customTabsIntent = builder.build();

                // A null or empty link opens nothing, but the event is still logged and the dialog
                // still dismissed.
                if (url != null && !url.equals("")) {
                    customTabsIntent.launchUrl(activity, Uri.parse(url));
                }
            } catch (Exception e) {
                // Any failure to launch, such as no app able to open the link, shows a long toast
                // instead of crashing the tap handler.
                Toast.makeText(activity,
                        "No application can handle this request. Please install a webbrowser",
                        Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        } else if (v.getId()==R.id.oc_nav_lay) {
            fa_bundle.putString("value", "Match Analysis");
            activity.getAnalytics().logEvent("contest_more_options_click",fa_bundle);
            try {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                CustomTabsIntent customTabsIntent = builder.build();

                // Reads the activity's openContestUrl at tap time, unlike the "Learn From Expert"
                // row, which uses the url fixed at construction.
                if (activity.openContestUrl != null && !activity.openContestUrl.equals("")) {
                    customTabsIntent.launchUrl(activity, Uri.parse(activity.openContestUrl));
                }
            } catch (Exception e) {
                Toast.makeText(activity,
                        "No application can handle this request. Please install a webbrowser",
                        Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        }
        // Runs after every tap, including ids that match no row, so the sheet closes whenever it
        // is still set.
        if (activity.analyticsDialog != null) {
            activity.analyticsDialog.dismiss();
        }
    }


}
