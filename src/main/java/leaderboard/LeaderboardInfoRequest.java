package leaderboard;

import app.prefs.PrefsHelper;

import app.util.TextBuilder;

import com.android.volley.AuthFailureError;

import in.telnetec.fantasy.contests.playerteamsrepository.GetLeaderboardInfoJoinedContestRepository;

import j2.l_2;

import java.util.HashMap;
import java.util.Map;

import k2.h_2;

import org.json.JSONException;
import org.json.JSONObject;

public final class LeaderboardInfoRequest extends h_2 {
    public final GetLeaderboardInfoJoinedContestRepository repository;
    public final String mfKey;
    public final String contestId;

    public LeaderboardInfoRequest(GetLeaderboardInfoJoinedContestRepository repository, String url, l_2.b_2 listener, l_2.a_2 errorListener, String mfKey, String contestId) {
        super(1, url, null, listener, errorListener);
        this.repository = repository;
        this.mfKey = mfKey;
        this.contestId = contestId;
    }

    @Override 
    public final String m() {
        return "application/json; charset=utf-8";
    }

    @Override 
    public final byte[] l() {
        // The body carries the stored login uuid, the mfKey, a fixed platform value and the
        // contest id.
        JSONObject jSONObject = new JSONObject();
        try {
            // Without a saved login, the user id is sent as an empty string.
            jSONObject.put("user_id", PrefsHelper.getStringPref(this.repository.context, "loginPrefs", "uuid", ""));
            jSONObject.put("mfkey", this.mfKey);
            this.repository.application.getClass();
            jSONObject.put("platform", "8");
            jSONObject.put("contest_id", this.contestId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject.toString().getBytes();
    }

    @Override 
    public final Map<String, String> p() throws AuthFailureError {
        HashMap headers = TextBuilder.hashMapOf("Content-Type", "application/json; charset=UTF-8");
        // The stored login token is used as-is for the authorization value. If none is saved, the
        // value is empty.
        headers.put("authorization", PrefsHelper.getStringPref(this.repository.context, "loginPrefs", "token", ""));
        return headers;
    }
}
