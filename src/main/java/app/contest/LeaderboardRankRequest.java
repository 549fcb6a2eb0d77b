/*
 * Volley request that posts to the leaderboard service for the user's rank entries in one contest.
 * getHeaders adds the stored login token as the authorization header. getBody sends a JSON object
 * holding the owner sheet's mfKey, the contest id and the stored user uuid. Both read preferences
 * when Volley performs the request rather than at construction, so the latest stored values are
 * sent.
 */
package app.contest;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Response;

import com.android.volley.AuthFailureError;

import app.prefs.PrefsHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class LeaderboardRankRequest extends JsonObjectRequest {
        private final MyContestDetailsSheet owner;
        private final String contestId;

        LeaderboardRankRequest(
                final MyContestDetailsSheet owner,
                final Response.Listener responseCallback,
                final Response.ErrorListener errorCallback,
                final String contestId
        ) {
            // The null request object is never sent, because the overridden getBody below supplies
            // the body.
            super(
                    1, // POST
                    "https://leaderboard.example/leaderboard/getUserRankForAllContest",
                    null,
                    responseCallback,
                    errorCallback
            );
            this.owner = owner;
            this.contestId = contestId;
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            Map<String, String> params = new HashMap<>();
            // When loginPrefs has no token, an empty string is sent, so the header is present on
            // every request.
            params.put(
                    "authorization",
                    PrefsHelper.getStringPref(
                            owner.getMyApplication(),
                            "loginPrefs",
                            "token",
                            ""
                    )
            );
            return params;
        }

        @Override
        public byte[] getBody() {

            JSONObject params = new JSONObject();
            // If a put throws, the fields added before it are still sent.
            try {
                params.put("mfkey", owner.mfKey);
                params.put("cid", contestId);
                params.put("uid", PrefsHelper.getStringPref(owner.context, "loginPrefs", "uuid", ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // getBytes with no argument uses the platform default charset, which is UTF-8 on
            // Android and matches the content type below.
            return params.toString().getBytes();
        }

        @Override
        public String getBodyContentType() {
            return "application/json; charset=utf-8";
        }
    }
