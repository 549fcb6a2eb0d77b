/*
 * Keeps the application, context and activity it is built with, a LiveData holding a map from
 * String keys to FantasyTeam objects, and a contest id that starts as an empty string. The static
 * initializer loads the native library when the class loads, which is what lets a() be called.
 */
package in.telnetec.fantasy.contests.playerteamsrepository;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import app.contest.FantasyTeam;

import in.telnetec.fantasy.MyApplication;

import java.util.HashMap;

public class GetLeaderboardInfoJoinedContestRepository {
    public Context context;
    public Activity activity;
    public MyApplication application;
    public MutableLiveData<HashMap<String, FantasyTeam>> leaderboardLiveData = new MutableLiveData<>();

    static {
        System.loadLibrary("native-lib");
    }

    public GetLeaderboardInfoJoinedContestRepository(MyApplication application, Context context, Activity activity) {
        this.application = application;
        this.context = context;
        this.activity = activity;
    }

    // Encoded request URL supplied by the native library.
    public native String a();

    public String lastContestId = "";

}
