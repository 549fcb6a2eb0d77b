/*
 * Firebase listener that rebuilds the activity's player tag map from a snapshot and may fetch
 * missing players for the last team. It then counts the user's saved teams for this match that
 * contain a player absent from that map. The count is shown as a rounded badge on the My Teams
 * button, and the badge is hidden when the count is zero.
 */
package app.fantasy.expert;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import in.telnetec.fantasy.ChooseContest.ChooseContestActivity;
import in.telnetec.fantasy.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UnannouncedTeamsListener implements com.google.firebase.database.ValueEventListener {
    public final ChooseContestActivity activity;

    public UnannouncedTeamsListener(final ChooseContestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDataChange(com.google.firebase.database.DataSnapshot matchesSnapShot) {
        ChooseContestActivity activity = this.activity;
        // A new map replaces the old one on each change, so keys removed from the snapshot no
        // longer match.
        activity.selectedPlayerTags = new HashMap<>();
        // Map every child key of the snapshot to its value
        for (com.google.firebase.database.DataSnapshot child : matchesSnapShot.getChildren()) {
            try {
                String key = String.valueOf(child.getKey());
                // A child with a null value throws here and is skipped, so its key counts as
                // missing below.
                String position = child.getValue().toString();
                activity.selectedPlayerTags.put(key, position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (activity.getApp().hasCachedData() && !activity.lastTeamId.equals("")) {
            activity.fetchMissingPlayers(activity.lastTeamId);
        }
        // The match's saved team keys are stored as one string joined by "/", and each key names
        // another preference holding that team's JSON.
        String str = activity.getApp().getSharedPrefs().getString(activity.matchKey, "");
        String[] split = str.split("/");
        int len = 0;
        boolean unannounced;
        // Count the saved teams that hold a player missing from the map above
        for (int i = 0; i < split.length; i++) {
            unannounced = false;
            // A key with no stored team is passed over and never counts.
            if (activity.getApp().getSharedPrefs().getString(split[i], "") != null && !activity.getApp().getSharedPrefs().getString(split[i], "").equals("")) {
                String string2 = activity.getApp().getSharedPrefs().getString(split[i], "");
                try {
                    JSONArray jSONArray = new JSONObject(string2).getJSONArray("team_array");
                    for (int j = 0; j < jSONArray.length(); j++) {
                        try {
                            JSONObject object = (JSONObject) jSONArray.get(j);
                            // A team counts after its first missing player: for "a/b" where only
                            // team b holds an unknown player, len ends at 1.
                            String pkey = object.has("pkey") ? object.getString("pkey") : "";
                            if (!activity.selectedPlayerTags.containsKey(pkey)) {
                                unannounced = true;
                                break;
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
            if (unannounced) {
                len++;
            }
        }
        if (len > 0) {
            activity.findViewById(R.id.activity_my_teams_unannounced_count).setVisibility(View.VISIBLE);
            ((TextView) activity.findViewById(R.id.activity_my_teams_unannounced_count)).setText(len + "");
            GradientDrawable layerDrawable = new GradientDrawable();
            // The badge colour comes from the theme attribute ce_highlight_ac1, resolved into the
            // activity's shared TypedValue; the corner radius comes from the _8sdp dimension.
            activity.getTheme().resolveAttribute(R.attr.ce_highlight_ac1, activity.typedValue, true);
            layerDrawable.setColor(activity.typedValue.data);
            layerDrawable.setCornerRadius(activity.getResources().getDimensionPixelSize(R.dimen._8sdp));
            activity.findViewById(R.id.activity_my_teams_unannounced_count).setBackground(layerDrawable);
        } else {
            activity.findViewById(R.id.activity_my_teams_unannounced_count).setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCancelled(com.google.firebase.database.DatabaseError error) {
    }
}
