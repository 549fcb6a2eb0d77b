package `in`.telnetec.fantasy.repositories

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.android.volley.VolleyError
import `in`.telnetec.fantasy.MyApplication
import org.json.JSONObject

class ContestRepository(mApplication: MyApplication, mContext: Context, mActivity: Activity) {
    var mApplication: MyApplication
    var mContext: Context
    var isLoading = false
    val responseLiveData = o_2<JSONObject>()
    val errorLiveData = o_2<VolleyError>()

    companion object{
        init {
            // This runs once, when the companion is first initialized, so the library is loaded
            // before a() can be called. A missing library throws UnsatisfiedLinkError here.
            System.loadLibrary("native-lib")
        }

        // Implemented in native-lib.
        external fun a(): String
    }

    init {
        this.mApplication = mApplication
        this.mContext = mContext
    }
}
