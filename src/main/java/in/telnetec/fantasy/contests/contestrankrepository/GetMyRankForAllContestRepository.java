/*
 * Bundles an application, a context, two observable holders (one for text, one for a JSON object)
 * and a fetching flag, all public for outside code to read and set. The static block loads the
 * native library when the class is first initialised, so the native method can be resolved.
 */
package in.telnetec.fantasy.contests.contestrankrepository;

import androidx.lifecycle.MutableLiveData;

import android.content.Context;


import in.telnetec.fantasy.MyApplication;

import org.json.JSONObject;

public class GetMyRankForAllContestRepository {
    static {
        System.loadLibrary("native-lib");
    }

    public MyApplication app;
    public Context activity;
    public MutableLiveData<String> rankLiveData = new MutableLiveData<>();
    public MutableLiveData<JSONObject> rankJsonLiveData = new MutableLiveData<>();
    public boolean isFetching = false;

    public GetMyRankForAllContestRepository(MyApplication app, Context activity) {
        this.app = app;
        this.activity = activity;
    }

    public native String a();

}
