/*
 * Applies the first entry of a balance response to the home screen. It stores winnings, cash and
 * the down value on the activity, and uses the tnc block to decide whether to record a terms
 * version or show the terms sheet. It then passes the down value to the upcoming and my-matches
 * fragments, refreshes their adapters, and finally shows the wallet button. An empty array changes
 * nothing. Any exception is printed and skips every later step, including the wallet button.
 */
package in.telnetec.fantasy.Home;

import android.view.View;

public final class HomeBalanceHandler implements androidx.lifecycle.Observer {
  public final in.telnetec.fantasy.Home.HomeActivity activity;

  public HomeBalanceHandler(final in.telnetec.fantasy.Home.HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onChanged(final Object value) {
    final org.json.JSONArray array = ((org.json.JSONArray) value);
    if (array.length() > 0) {
      try {
        final org.json.JSONObject jSONObject = array.getJSONObject(0);
        // balance and deposit arrive as strings and are parsed as floats. A missing key or
        // non-numeric text ends the handler here.
        this.activity.winningsBalance = Float.parseFloat(jSONObject.getString("balance"));
        this.activity.cashBalance = Float.parseFloat(jSONObject.getString("deposit"));
        final in.telnetec.fantasy.Home.HomeActivity homeActivity=this.activity;
        // A response without down gives 0, and a value of 2 hides the live indicator below.
        homeActivity.liveStatusFlag = (float) (jSONObject.has("down") ? jSONObject.getDouble("down") : 0);
        if (this.activity.liveStatusFlag == 2.0f) {
          this.activity.findViewById(in.telnetec.fantasy.R.id.live_indicator).setVisibility(View.GONE);
          
        }
        // Without a tnc block an empty object is used, so ver and to both fall back to -1 and the
        // version check below fails.
        org.json.JSONObject tncOptional = jSONObject.has("tnc") ? jSONObject.getJSONObject("tnc") : new org.json.JSONObject();
        if (tncOptional != null) {
          this.activity.seenTncVersion = (tncOptional.has("ver") ? tncOptional.getInt("ver") : -1);
         
          this.activity.whatToOpen = (tncOptional.has("to") ? tncOptional.getInt("to") : -1);
          final int savedTncVersion = app.prefs.PrefsHelper.getIntPref(this.activity, "onboardingPrefs", "tnc_version", -1);
          // A first-seen version is only stored; a newer one shows the terms again
          if (this.activity.seenTncVersion > 0 && this.activity.seenTncVersion > savedTncVersion) {
            // With nothing saved (-1) and ver 4, the value 4 is stored without showing anything.
            // With 3 saved and ver 4 the sheet opens, and this branch does not store 4.
            if (savedTncVersion == -1) {
              app.prefs.PrefsHelper.putIntPref(this.activity, "onboardingPrefs", "tnc_version", this.activity.seenTncVersion);
            } else {
              this.activity.showTncSheet();
            }
          }
        }
        
        if (this.activity.pagerAdapter != null) {
          if (this.activity.pagerAdapter.upcomingFragment != null) {
            // Both fragments get the same down value: upcoming as mode and my matches as
            // loadState.
            this.activity.pagerAdapter.upcomingFragment.mode = this.activity.liveStatusFlag;
            if (this.activity.pagerAdapter.upcomingFragment.adapter != null) {
              this.activity.pagerAdapter.upcomingFragment.adapter.notifyDataSetChanged();
              
            }
          }
          if (this.activity.pagerAdapter.myMatchesFragment != null) {
            this.activity.pagerAdapter.myMatchesFragment.loadState=this.activity.liveStatusFlag;
            // With loadState 2, no matches and the fragment still attached to an activity, the
            // empty placeholder is hidden.
            if (this.activity.pagerAdapter.myMatchesFragment.loadState == 2.0f && this.activity.pagerAdapter.myMatchesFragment.matches.size() == 0 && this.activity.pagerAdapter.myMatchesFragment.getActivity() != null) {
              this.activity.pagerAdapter.myMatchesFragment.emptyView.setVisibility(View.GONE);
              
            }
            if (this.activity.pagerAdapter.myMatchesFragment.adapter != null) {
              this.activity.pagerAdapter.myMatchesFragment.adapter.notifyDataSetChanged();
              
            }
          }
        }
        // Reached only if every earlier step succeeded.
        in.telnetec.fantasy.Home.HomeActivity.showWalletButton(this.activity);
      } catch (final Exception exception) {
        exception.printStackTrace();
      }
      
    }
  }
}
