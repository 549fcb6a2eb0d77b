/*
 * Handles a failed join-contest request. It clears the repository's isSubmitted flag and logs a
 * failure analytics event. It then publishes the error to the repository's LiveData and routes it
 * through the shared error helpers. For a 400 response whose body parses as JSON, the parsed
 * object is also posted to joinResult. The analytics, parsing and message steps each sit in their
 * own try, so a failure in one does not stop the later steps.
 */
package fantasy.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.appsflyer.AppsFlyerLib;

import in.telnetec.fantasy.StaticHelper;
import in.telnetec.fantasy.allteams.repository.JoinContestRepository;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public final class JoinContestErrorListener implements Response.ErrorListener {
    public final JoinContestRepository repository;
    public final String fcbId;
    public final String mfkey;
    public final String matchName;
    public final String matchTime;

    @Override
    public final void onErrorResponse(VolleyError it) {
        // Reset first, so it happens even if the error is null or a later step throws.
        this.repository.isSubmitted = false;

        try {
            HashMap<String, Object> fcbParams = new HashMap<>();
            // Integer.parseInt and Long.parseLong throw on non-numeric input; the catch then skips
            // both analytics calls, but the error handling below still runs.
            fcbParams.put("Fcb_id", Integer.parseInt(fcbId));
            fcbParams.put("mfkey", mfkey);
            fcbParams.put("Match Name", matchName);
            // matchTime is read as milliseconds since the epoch.
            fcbParams.put("Match Time", new Date(Long.parseLong(matchTime)));
            StaticHelper.logEvent("Joined Contest Failed", fcbParams);
            AppsFlyerLib.getInstance().logEvent(repository.context, "Joined Contest Failed", fcbParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The analytics above are logged even when no error object is given; nothing else runs in
        // that case.
        if (it == null) return ;
        repository.errorResult.setValue(it);
        StaticHelper.handleVolleyError(it, repository.context);
        // A 400 response carries a JSON body describing why the join was rejected
        if (it.networkResponse != null && it.networkResponse.data != null) {
            if (it.networkResponse.statusCode == 400) {
                // Decoded with the platform default charset.
                String json = new String(it.networkResponse.data);
                try {
                    JSONObject error = new JSONObject(json);
                    // joinResult is set only here; other statuses or an unparseable body leave it
                    // untouched, while errorResult was already set above for every non-null error.
                    repository.joinResult.setValue(error);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            // Runs for every non-null error, whether or not a 400 body was parsed.
            String error = StaticHelper.getErrorMessage(it);
            StaticHelper.handleErrorMessage(repository.context, repository.activity, error);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public JoinContestErrorListener(
            JoinContestRepository repository,
            String fcbId,
            String mfkey,
            String matchName,
            String matchTime
    ) {
        this.repository = repository;
        this.fcbId = fcbId;
        this.mfkey = mfkey;
        this.matchName = matchName;
        this.matchTime = matchTime;
    }
}
