/*
 * Builds the POST request that asks the server for the user's ranks, for
 * GetMyRankForAllContestRepository. The JSON body and the authorization header are both filled
 * from the repository's login preferences each time Volley asks for them, not when the request is
 * made.
 */
package dorravex;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Response;

import app.prefs.PrefsHelper;

import com.android.volley.AuthFailureError;

import in.telnetec.fantasy.contests.contestrankrepository.GetMyRankForAllContestRepository;


import java.util.HashMap;
import java.util.Map;


import org.json.JSONException;
import org.json.JSONObject;

public final class MyRankRequest extends JsonObjectRequest {

    public final GetMyRankForAllContestRepository repository;
    public final String mfKey;

    @Override
    public final byte[] getBody() {
        // The body carries the mfkey given to the constructor and the stored user id, with empty
        // string when no uuid is saved. If a put fails, the error is printed and the body is sent
        // with whatever fields were added.
        JSONObject body = new JSONObject();
        try {
            body.put("mfkey", this.mfKey);
            body.put("uid", PrefsHelper.getStringPref(this.repository.app, "loginPrefs", "uuid", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body.toString().getBytes();
    }

    @Override
    public final Map<String, String> getHeaders() throws AuthFailureError {
        HashMap<String, String> headers = new HashMap<>();
        // The saved login token goes as the raw header value, empty when none is stored.
        headers.put("authorization", PrefsHelper.getStringPref(this.repository.app, "loginPrefs", "token", ""));
        return headers;
    }

    public MyRankRequest(GetMyRankForAllContestRepository getMyRankForAllContestRepository, String url, Response.Listener responseListener, Response.ErrorListener errorListener, String mfKey) {
        // 1 is Volley's POST method; the JSON argument is null because getBody builds the payload
        // itself.
        super(1, url, null, responseListener, errorListener);
        this.repository = getMyRankForAllContestRepository;
        this.mfKey = mfKey;
    }

    @Override
    public final String getBodyContentType() {
        return "application/json; charset=utf-8";
    }
}
