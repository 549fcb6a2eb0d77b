/*
 * Acts as both the success and the error callback for the weekly leaderboard repository's network
 * requests, with kind telling which request a reply belongs to. Every error kind clears its busy
 * flag, reports the error and tries to show a message; kinds 0, 2, 4 and 6 also post the
 * VolleyError to their own holder. Success kinds 1 and 3 build a promo item or a weekly config
 * from an object, 5 and 7 read arrays of contests and description rows, and the rest post 1 to
 * intResult. For k = 1, 3, 5 and 7, success kind k and error kind k+1 clear the same flag.
 */
package app.leaderboard;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.telnetec.fantasy.StaticHelper;
import in.telnetec.fantasy.weeklyleaderboard.WeeklyLeaderboardRepository;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import app.fantasy.leaderboard.DescriptionItem;
import kotlin.jvm.internal.Intrinsics;
import leaderboard.rules.LeaderboardEntry;

// kind selects the request this listener was created for
public final class RepositoryResponseListener implements Response.ErrorListener, Response.Listener {

    /**
     * One value drives both callbacks, and the two switches read it differently: kind 2 clears
     * isSettling on error, but on success it falls to the default, clearing isRefreshing and
     * posting 1.
     */
    public final int kind;
    public final WeeklyLeaderboardRepository repository;

    public RepositoryResponseListener(WeeklyLeaderboardRepository repository, int kind) {
        this.kind = kind;
        this.repository = repository;
    }

    @Override
    public final void onErrorResponse(VolleyError it) {
        switch (this.kind) {
            case 0: {
                WeeklyLeaderboardRepository repository = this.repository;
                Intrinsics.checkNotNullParameter(repository, "this$0");
                // Cleared before any step that can throw, so the flag is reset even when reading
                // the body fails.
                repository.isLeaderboardLoading = false;
                repository.contestError.setValue(it);
                // Called before the try, so the report doesn't depend on the body read below.
                StaticHelper.reportVolleyError(it, repository.context);
                try {
                    // Volley leaves networkResponse null for errors with no HTTP reply, such as a
                    // timeout or no connection. No body is read then, and the error message is
                    // still shown.
                    NetworkResponse networkResponse = it.networkResponse;
                    byte[] data = networkResponse != null ? networkResponse.data : null;
                    // Only a 400 reply that carries a body is read as JSON; a body that isn't
                    // valid JSON throws there, and the catch then skips the message below.
                    if (data != null && networkResponse.statusCode == 400) {
                        String body = new String(data, java.nio.charset.StandardCharsets.UTF_8);
                        JSONObject errorObject = new JSONObject(body);
                        if (errorObject.has("errCode")) {
                            errorObject.getString("errCode");
                        }
                    }
                    // Reached for any error that gets past the body read, whether it was a 400
                    // reply or not.
                    String message = StaticHelper.getVolleyErrorMessage(it);
                    StaticHelper.showErrorMessage(repository.context, repository.activity, message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 2: {
                WeeklyLeaderboardRepository repository = this.repository;
                Intrinsics.checkNotNullParameter(repository, "this$0");
                // Same steps as kind 0, but this clears the settling flag that success kind 1 also
                // clears, and the error goes to contestDetailError.
                repository.isSettling = false;
                repository.contestDetailError.setValue(it);
                StaticHelper.reportVolleyError(it, repository.context);
                try {
                    NetworkResponse networkResponse = it.networkResponse;
                    byte[] data = networkResponse != null ? networkResponse.data : null;
                    if (data != null && networkResponse.statusCode == 400) {
                        String body = new String(data, java.nio.charset.StandardCharsets.UTF_8);
                        JSONObject errorObject = new JSONObject(body);
                        if (errorObject.has("errCode")) {
                            errorObject.getString("errCode");
                        }
                    }
                    String message = StaticHelper.getVolleyErrorMessage(it);
                    StaticHelper.showErrorMessage(repository.context, repository.activity, message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 4: {
                WeeklyLeaderboardRepository repository = this.repository;
                Intrinsics.checkNotNullParameter(repository, "this$0");
                // Same steps as kind 0 for the detail request; success kind 3 clears this flag
                // too.
                repository.isDetailLoading = false;
                repository.detailError.setValue(it);
                StaticHelper.reportVolleyError(it, repository.context);
                try {
                    NetworkResponse networkResponse = it.networkResponse;
                    byte[] data = networkResponse != null ? networkResponse.data : null;
                    if (data != null && networkResponse.statusCode == 400) {
                        String body = new String(data, java.nio.charset.StandardCharsets.UTF_8);
                        JSONObject errorObject = new JSONObject(body);
                        if (errorObject.has("errCode")) {
                            errorObject.getString("errCode");
                        }
                    }
                    String message = StaticHelper.getVolleyErrorMessage(it);
                    StaticHelper.showErrorMessage(repository.context, repository.activity, message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 6: {
                WeeklyLeaderboardRepository repository = this.repository;
                Intrinsics.checkNotNullParameter(repository, "this$0");
                // Same steps for the contests request; success kind 5 clears this flag too, and
                // the error goes to pageError.
                repository.isContestsLoading = false;
                repository.pageError.setValue(it);
                StaticHelper.reportVolleyError(it, repository.context);
                try {
                    NetworkResponse networkResponse = it.networkResponse;
                    byte[] data = networkResponse != null ? networkResponse.data : null;
                    if (data != null && networkResponse.statusCode == 400) {
                        String body = new String(data, java.nio.charset.StandardCharsets.UTF_8);
                        JSONObject errorObject = new JSONObject(body);
                        if (errorObject.has("errCode")) {
                            errorObject.getString("errCode");
                        }
                    }
                    String message = StaticHelper.getVolleyErrorMessage(it);
                    StaticHelper.showErrorMessage(repository.context, repository.activity, message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 8: {
                WeeklyLeaderboardRepository repository = this.repository;
                Intrinsics.checkNotNullParameter(repository, "this$0");
                // Unlike the other error kinds, nothing is posted to a result holder: the flag is
                // cleared, the error reported and the message shown.
                repository.isJoining = false;
                StaticHelper.reportVolleyError(it, repository.context);
                try {
                    NetworkResponse networkResponse = it.networkResponse;
                    byte[] data = networkResponse != null ? networkResponse.data : null;
                    if (data != null && networkResponse.statusCode == 400) {
                        String body = new String(data, java.nio.charset.StandardCharsets.UTF_8);
                        JSONObject errorObject = new JSONObject(body);
                        if (errorObject.has("errCode")) {
                            errorObject.getString("errCode");
                        }
                    }
                    String message = StaticHelper.getVolleyErrorMessage(it);
                    StaticHelper.showErrorMessage(repository.context, repository.activity, message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 1:
            case 3:
            case 5:
            case 7:
            default: {
                WeeklyLeaderboardRepository repository = this.repository;
                Intrinsics.checkNotNullParameter(repository, "this$0");
                // Kinds 1, 3, 5, 7 and any unlisted value land here; 0 in intResult marks failure,
                // against the 1 that the success default posts.
                repository.isRefreshing = false;
                repository.intResult.setValue(0);
                StaticHelper.reportVolleyError(it, repository.context);
                try {
                    NetworkResponse networkResponse = it.networkResponse;
                    byte[] data = networkResponse != null ? networkResponse.data : null;
                    if (data != null && networkResponse.statusCode == 400) {
                        String body = new String(data, java.nio.charset.StandardCharsets.UTF_8);
                        JSONObject errorObject = new JSONObject(body);
                        if (errorObject.has("errCode")) {
                            errorObject.getString("errCode");
                        }
                    }
                    String message = StaticHelper.getVolleyErrorMessage(it);
                    StaticHelper.showErrorMessage(repository.context, repository.activity, message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }

    @Override
    public final void onResponse(Object it) {
        switch (this.kind) {
            case 1: {
                WeeklyLeaderboardRepository repository = this.repository;
                JSONObject response = (JSONObject) it;
                Intrinsics.checkNotNullParameter(repository, "this$0");
                repository.isSettling = false;
                Intrinsics.checkNotNullExpressionValue(response, "it");
                try {
                    // Missing keys fall back to defaults, but a missing start_date or end_date
                    // still makes the date parse below throw, so no promo item is posted.
                    String startDate = response.has("start_date") ? response.getString("start_date") : "";
                    String endDate = response.has("end_date") ? response.getString("end_date") : "";
                    String baseUrl = response.has("base_url") ? response.getString("base_url") : "";
                    String url = response.has("url") ? response.getString("url") : "";
                    String name = response.has("name") ? response.getString("name") : "";
                    // getInt throws on a value that can't be read as a number, which also ends the
                    // parse with nothing posted.
                    int urlType = response.has("url_type") ? response.getInt("url_type") : 0;
                    String prizeUrl = response.has("prize_url") ? response.getString("prize_url") : "";
                    int id = response.has("id") ? response.getInt("id") : 0;
                    // The 'Z' is quoted, so it matches a literal letter, and the time is read in
                    // the device's default zone rather than UTC.
                    Date start = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").parse(startDate);
                    Intrinsics.checkNotNullExpressionValue(start, "SimpleDateFormat(\"yyyy-M\u2026:mm:ss.SSS'Z'\").parse(sd)");
                    Date end = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").parse(endDate);
                    Intrinsics.checkNotNullExpressionValue(end, "SimpleDateFormat(\"yyyy-M\u2026:mm:ss.SSS'Z'\").parse(ed)");
                    // Links are base_url joined by plain concatenation, so url and prize_url are
                    // taken as relative to it; with no base_url they stay as given.
                    String fullUrl = baseUrl + url;
                    String fullPrizeUrl = baseUrl + prizeUrl;
                    JSONObject extra = new JSONObject();
                    Intrinsics.checkNotNullExpressionValue(name, "name");
                    repository.contestDetailResult.setValue(new LeaderboardPromoItem(id, start, end, fullUrl, urlType, fullPrizeUrl, extra, name));
                } catch (Exception e) {
                    // a malformed response is ignored
                }
                return;
            }
            case 3: {
                WeeklyLeaderboardRepository repository = this.repository;
                JSONObject response = (JSONObject) it;
                Intrinsics.checkNotNullParameter(repository, "this$0");
                // Cleared before parsing, so the detail flag is reset even when the reply is
                // malformed.
                repository.isDetailLoading = false;
                Intrinsics.checkNotNullExpressionValue(response, "it");
                try {
                    String startDate = response.has("start_date") ? response.getString("start_date") : "";
                    String endDate = response.has("end_date") ? response.getString("end_date") : "";
                    String baseUrl = response.has("base_url") ? response.getString("base_url") : "";
                    String lbUrl = response.has("lb_url") ? response.getString("lb_url") : "";
                    String prizeUrl = response.has("prize_url") ? response.getString("prize_url") : "";
                    String upcomingImageUrl = baseUrl + prizeUrl;
                    // The prize object is optional; without it the image list comes out empty.
                    JSONObject prizeObject = response.has("prize") ? response.getJSONObject("prize") : new JSONObject();
                    int id = response.has("id") ? response.getInt("id") : 0;
                    String name = response.has("name") ? response.getString("name") : "";
                    int wn = response.has("wn") ? response.getInt("wn") : 0;
                    int isSettled = response.has("is_settled") ? response.getInt("is_settled") : 0;
                    int tu = response.has("tu") ? response.getInt("tu") : 0;
                    int dVal = response.has("d_val") ? response.getInt("d_val") : 0;
                    // Only the prize values are kept, each prefixed with base_url; the keys are
                    // dropped, and a non-string value becomes text through the concatenation.
                    Iterator keys = prizeObject.keys();
                    Intrinsics.checkNotNullExpressionValue(keys, "prizeObj.keys()");
                    ArrayList prizeImages = new ArrayList<>();
                    ArrayList<LeaderboardEntry> rules = new ArrayList<>();
                    while (keys.hasNext()) {
                        prizeImages.add(baseUrl + prizeObject.get((String) keys.next()));
                    }
                    JSONArray rulesArray = response.has("rules") ? response.getJSONArray("rules") : new JSONArray();
                    int length = rulesArray.length();
                    // Each rule needs h, t and bg; a rule missing any of them is printed and
                    // skipped, and the loop goes on with the next one.
                    for (int index = 0; index < length; index++) {
                        try {
                            JSONObject rule = rulesArray.getJSONObject(index);
                            String title = rule.getString("h");
                            String desc = rule.getString("t");
                            String bg = rule.getString("bg");
                            Intrinsics.checkNotNullExpressionValue(title, "title");
                            Intrinsics.checkNotNullExpressionValue(desc, "desc");
                            Intrinsics.checkNotNullExpressionValue(bg, "bg");
                            rules.add(new LeaderboardEntry(title, desc, bg, 2));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // When at least one rule was read, a blank type-3 entry is added after the
                    // rules: two good rules give three entries, and none gives an empty list.
                    if (rules.size() > 0) {
                        rules.add(new LeaderboardEntry("", "", "", 3));
                    }
                    // The dates are parsed after the lists are built, so a bad date throws that
                    // work away and no config is posted.
                    Date start = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").parse(startDate);
                    Intrinsics.checkNotNullExpressionValue(start, "SimpleDateFormat(\"yyyy-M\u2026:mm:ss.SSS'Z'\").parse(sd)");
                    Date end = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").parse(endDate);
                    Intrinsics.checkNotNullExpressionValue(end, "SimpleDateFormat(\"yyyy-M\u2026:mm:ss.SSS'Z'\").parse(ed)");
                    // Same joining as the promo links: base_url plus lb_url.
                    String leaderboardUrl = baseUrl + lbUrl;
                    Intrinsics.checkNotNullExpressionValue(name, "name");
                    Intrinsics.checkNotNullExpressionValue(upcomingImageUrl, "upcomingBSImgUrl");
                    repository.detailResult.setValue(new WeeklyLeaderboardConfig(prizeImages, rules, start, end, leaderboardUrl, id, name, isSettled, wn, tu, dVal, upcomingImageUrl));
                } catch (Exception e) {
                    // a malformed response is ignored
                }
                return;
            }
            case 5: {
                WeeklyLeaderboardRepository repository = this.repository;
                JSONArray response = (JSONArray) it;
                Intrinsics.checkNotNullParameter(repository, "this$0");
                // Cleared before parsing, so a failed parse still resets the flag.
                repository.isContestsLoading = false;
                try {
                    Intrinsics.checkNotNullExpressionValue(response, "it");
                    // parseContests fills repository.contests, and that list is posted as a whole;
                    // a parse failure is printed and nothing is posted.
                    repository.parseContests(response);
                    repository.contestsResult.setValue(repository.contests);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 7: {
                WeeklyLeaderboardRepository repository = this.repository;
                JSONArray response = (JSONArray) it;
                Intrinsics.checkNotNullParameter(repository, "this$0");
                repository.isJoining = false;
                int lastIndex;
                try {
                    // lastIndex is -1 for an empty array, which skips the loop but still posts
                    // pageEntries below.
                    lastIndex = response.length() - 1;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (lastIndex >= 0) {
                    int index = 0;
                    while (true) {
                        try {
                            // A row without t or an integer v is skipped silently, and the
                            // remaining rows are still read.
                            JSONObject item = response.getJSONObject(index);
                            String content = item.getString("t");
                            int value = item.getInt("v");
                            Intrinsics.checkNotNullExpressionValue(content, "content");
                            // Rows are added to the existing pageEntries; nothing here clears it
                            // first.
                            repository.pageEntries.add(new DescriptionItem(content, value));
                        } catch (Exception ignored) {
                        }
                        if (index == lastIndex) {
                            break;
                        }
                        index++;
                    }
                }
                try {
                    // The same list object is posted each time, with the new rows appended.
                    repository.leaderboardResult.setValue(repository.pageEntries);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            // Kinds 0, 2, 4, 6, 8 and any other value end here; the reply body isn't read, and 1
            // in intResult marks success.
            default: {
                WeeklyLeaderboardRepository repository = this.repository;
                JSONObject response = (JSONObject) it;
                Intrinsics.checkNotNullParameter(repository, "this$0");
                repository.isRefreshing = false;
                repository.intResult.setValue(1);
                return;
            }
        }
    }
}
