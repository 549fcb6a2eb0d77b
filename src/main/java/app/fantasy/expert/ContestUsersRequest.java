package app.fantasy.expert;

import com.android.volley.AuthFailureError;

import in.telnetec.fantasy.ChooseContest.ChooseContestActivity;

import app.prefs.PrefsHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * POST request for one page of a contest's users. The JSON body is built at send time from saved
 * login prefs and the activity's match key.
 */
public final  class ContestUsersRequest extends com.android.volley.toolbox.JsonObjectRequest {

    public final String contestId;
    public final int page;

    public ContestUsersRequest(ChooseContestActivity activity,
                               String requestUrl,
                               com.android.volley.Response.Listener userListResponseListener,
                               com.android.volley.Response.ErrorListener userListErrorListener,
                               String contestId,
                               int page) {
        // 1 = POST
        super(1,
                requestUrl,
                null,
                userListResponseListener,
                userListErrorListener);

        this.activity = activity;
        this.contestId = contestId;
        this.page = page;
    }

    public final ChooseContestActivity activity;

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> params = new HashMap<String, String>();
        // A missing token yields an empty "authorization" value rather than leaving the key out.
        params.put("authorization", PrefsHelper.getStringPref(activity.getApp(), "loginPrefs", "token", ""));
        return params;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        JSONObject obj_ = new JSONObject();
        try {
            obj_.put("uid", PrefsHelper.getStringPref(activity.getApp(), "loginPrefs", "uuid", ""));
            obj_.put("mfkey", activity.matchKey);
            // Throws NullPointerException when the app is null, which is not a JSONException and
            // so escapes the catch below.
            Objects.requireNonNull(activity.getApp());
            obj_.put("platform", "8");
            obj_.put("cid", contestId);
            obj_.put("page", page);
            obj_.put("iu", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // getBytes() uses the platform default charset, which on Android is UTF-8 and matches the
        // declared content type.
        return obj_.toString().getBytes();
    }
}
