package in.telnetec.fantasy.contests.contestrankrepository;

import android.content.Context;

import androidx.lifecycle.o_2;

import in.telnetec.fantasy.MyApplication;

import org.json.JSONObject;

public class GetMyRankForAllContestRepository {
    static {
        // The native library has to be loaded before a() is called. If it is missing, class
        // initialization fails with UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    public MyApplication app;
    public Context activity;
    public o_2<String> rankLiveData = new o_2<>();
    public o_2<JSONObject> rankJsonLiveData = new o_2<>();
    public boolean isFetching = false;

    public GetMyRankForAllContestRepository(MyApplication app, Context activity) {
        this.app = app;
        this.activity = activity;
    }

    public native String a();

}
