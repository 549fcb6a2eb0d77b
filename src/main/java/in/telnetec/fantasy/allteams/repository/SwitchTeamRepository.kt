/*
 * Holds state for observers: the given context and activity, LiveData for a JSON response and for
 * a VolleyError, and an isLoading flag; the MyApplication argument is not kept. native-lib is
 * loaded in the companion init, before a() can be called.
 */
package `in`.telnetec.fantasy.allteams.repository

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.android.volley.VolleyError
import `in`.telnetec.fantasy.MyApplication
import org.json.JSONObject

class SwitchTeamRepository(mApplication: MyApplication, mContext: Context, mActivity: Activity) {
    @JvmField val context: Context = mContext
    @JvmField val activity: Activity = mActivity

    @JvmField val responseLiveData: MutableLiveData<JSONObject> = MutableLiveData<JSONObject>()
    @JvmField val errorLiveData: MutableLiveData<VolleyError> = MutableLiveData<VolleyError>()
    @JvmField var isLoading = false

    companion object {
        init {
            System.loadLibrary("native-lib")
        }

        // Implemented in native-lib.
        external fun a(): String
    }
}
