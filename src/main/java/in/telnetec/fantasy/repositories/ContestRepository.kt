/*
 * Keeps the application and context it was built with, an isLoading flag, the
 * isCategoriesRequested flag, and LiveData for a JSON response and for a VolleyError, all public
 * fields for other code to read and set.
 */
package `in`.telnetec.fantasy.repositories

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.android.volley.VolleyError
import `in`.telnetec.fantasy.MyApplication
import org.json.JSONObject

class ContestRepository(mApplication: MyApplication, mContext: Context, mActivity: Activity) {
    @JvmField var mApplication: MyApplication
    @JvmField var mContext: Context
    @JvmField var isLoading = false
    // Set by ChooseContestActivity when it sends the categories request; never cleared.
    @JvmField var isCategoriesRequested = false
    @JvmField val responseLiveData = MutableLiveData<JSONObject>()
    @JvmField val errorLiveData = MutableLiveData<VolleyError>()

    companion object{
        init {
            System.loadLibrary("native-lib")
        }

        // Implemented in native-lib.
        external fun a(): String
    }

    /**
     * Both fields are declared without initializers, so this block must assign them; the Activity
     * argument is not kept.
     */
    init {
        this.mApplication = mApplication
        this.mContext = mContext
    }
}
