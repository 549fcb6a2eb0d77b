/*
 * Holds the application, a context, a LiveData result and a loading flag for a user-team request.
 * Loading the native library when the class is initialized makes the native a() callable.
 */
package in.telnetec.fantasy.Match.getuserteamrepository;

import androidx.lifecycle.MutableLiveData;

import android.content.Context;


import in.telnetec.fantasy.MyApplication;

import org.json.JSONObject;

public class GetUserTeamRepository {

    public native String a();


    static {
        System.loadLibrary("native-lib");
    }

    public MyApplication app;
    public Context context;

    public MutableLiveData<JSONObject> result = new MutableLiveData<>();
    public boolean isLoading = false;

    // Constructor
    public GetUserTeamRepository(MyApplication app, Context context) {
        this.app = app;
        this.context = context;
    }

}
