/*
 * Opens the more-settings screen from the profile screen and records a my_profile_more_click
 * analytics event with an empty parameter bundle. The screen is started first and the event is
 * logged after it.
 */
package app.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import in.telnetec.fantasy.Profile.MoreSettingsActivity;
import in.telnetec.fantasy.Profile.MyProfileActivity;

public final class MoreSettingsOpenListener implements View.OnClickListener {
    public final MyProfileActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, MoreSettingsActivity.class));
        Bundle bundle = new Bundle();
        this.activity.getFirebaseAnalytics().logEvent("my_profile_more_click", bundle);
    }

    public MoreSettingsOpenListener(MyProfileActivity myProfileActivity) {
        this.activity = myProfileActivity;
    }
}
