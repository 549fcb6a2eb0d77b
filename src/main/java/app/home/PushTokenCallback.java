/*
 * Handles two kinds of result for HomeActivity. As a task listener it receives a push registration
 * token and sends it to the server only when it differs from the token saved under
 * registration_token in the "extras" preferences; TokenUpdateListener saves it only after a
 * confirmed update, so a failed send is tried again on the next completion. As a ResultCallback it
 * stores the received set of hidden match ids, refreshes the match list and shows a short error
 * toast when that set is non-empty.
 */
package app.home;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.OnCompleteListener;
import com.android.volley.Request;
import com.android.volley.DefaultRetryPolicy;
import android.widget.Toast;

import in.telnetec.fantasy.Home.HomeActivity;

import app.fantasy.ResultCallback;
import app.prefs.DeepLinkManager;
import app.prefs.PrefsHelper;

import java.util.HashSet;
import java.util.Objects;

public final class PushTokenCallback implements OnCompleteListener, ResultCallback {
    public final HomeActivity activity;

    public PushTokenCallback(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onNoResult() {
        // Checks the set held on the activity, which onSetReceived replaces, so this toast follows
        // only a non-empty stored set.
        if (!this.activity.hiddenMatchIds.isEmpty()) {
            try {
                Toast.makeText(this.activity, "Something went wrong (PM002)", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onComplete(Task task) {
        if (task.isSuccessful()) {
            try {
                String token = (String) task.getResult();
                String savedToken = PrefsHelper.getStringPref(this.activity, "extras", "registration_token", "");
                // Only send the token to the server when it changed
                if (savedToken.isEmpty() || !savedToken.equals(token)) {
                    Objects.requireNonNull(this.activity);
                    Request updateNotificationTokenRequest = new UpdateNotificationTokenRequest(this.activity, new TokenUpdateListener(this.activity, token), new EmptyVolleyErrorListener(), token);
                    // 30 second timeout, one retry, backoff multiplier 1 so the retry keeps the
                    // same timeout; failures reach the empty error listener.
                    updateNotificationTokenRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
                    DeepLinkManager.getInstance(this.activity).addToRequestQueue(updateNotificationTokenRequest);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSetReceived(HashSet hashSet) {
        this.activity.isRefreshingMatches = false;
        this.activity.hiddenMatchIds = hashSet;
        this.activity.refreshMatchList();
        if (!hashSet.isEmpty()) {
            try {
                Toast.makeText(this.activity, "Something went wrong (PM001)", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
