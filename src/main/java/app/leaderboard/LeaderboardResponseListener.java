/*
 * Handles a successful leaderboard page reply: it clears the repository's loading flag, feeds the
 * user's own rows ("u") and then everyone else's ("l") to parseLeaderboard, and merges the
 * repository's entries into the caller's list. Mode 1 puts them before the rows already there,
 * mode 2 appends them, and any other mode leaves the list as it was. The merged list is posted as
 * a PageResult; a JSON failure is only printed, and then no result is posted.
 */
package app.leaderboard;

import com.android.volley.Response;

import in.telnetec.fantasy.weeklyleaderboard.WeeklyLeaderboardRepository;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.fantasy.leaderboard.PageResult;
import kotlin.jvm.internal.Intrinsics;

public final class LeaderboardResponseListener implements Response.Listener {
    public final int mode;
    public final int page;
    public final WeeklyLeaderboardRepository repository;
    /**
     * The caller's list, changed in place and handed on inside the PageResult.
     */
    public final ArrayList mainLeaderboardList;

    public LeaderboardResponseListener(WeeklyLeaderboardRepository repository, int page, int mode, ArrayList mainLeaderboardList) {
        this.repository = repository;
        this.page = page;
        this.mode = mode;
        this.mainLeaderboardList = mainLeaderboardList;
    }

    @Override
    public final void onResponse(Object it) {
        WeeklyLeaderboardRepository repository = this.repository;
        int page = this.page;
        int mode = this.mode;
        ArrayList mainLeaderboardList = this.mainLeaderboardList;
        JSONObject response = (JSONObject) it;
        Intrinsics.checkNotNullParameter(repository, "this$0");
        Intrinsics.checkNotNullParameter(mainLeaderboardList, "$mainLeaderboardList");
        // Reset first, so the flag is cleared even when parsing below throws.
        repository.isLeaderboardLoading = false;
        try {
            JSONArray userArr;
            if (response.has("u")) {
                userArr = response.getJSONArray("u");
            } else {
                userArr = new JSONArray();
            }
            JSONArray otherArr;
            if (response.has("l")) {
                otherArr = response.getJSONArray("l");
            } else {
                otherArr = new JSONArray();
            }
            if (userArr.length() > 0) {
                repository.parseLeaderboard(userArr);
            }
            Intrinsics.checkNotNullExpressionValue(otherArr, "otherArr");
            repository.parseLeaderboard(otherArr);
            // TRUE is posted only on page 0 when there is no own row but there are other rows,
            // e.g. an empty "u" with 20 rows in "l".
            if (userArr.length() == 0 && otherArr.length() > 0 && page == 0) {
                repository.booleanResult.setValue(Boolean.TRUE);
            }
            if (mode != 1) {
                if (mode == 2) {
                    mainLeaderboardList.addAll(repository.leaderboardEntries);
                }
            } else {
                // new entries go in front of the ones already shown
                ArrayList previous = new ArrayList<>();
                previous.addAll(mainLeaderboardList);
                mainLeaderboardList.clear();
                mainLeaderboardList.addAll(repository.leaderboardEntries);
                mainLeaderboardList.addAll(previous);
            }
            // The count is the size of leaderboardEntries, not of the merged list: mode 1 with 10
            // old rows and 20 entries gives a 30-row list but a count of 20.
            PageResult pageResult = new PageResult(mainLeaderboardList, mode, page, repository.leaderboardEntries.size());
            repository.pageResult.setValue(pageResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
