/*
 * Posts an expert-team count update (mfkey, eid, category) as a JSON body, with the stored login
 * token as the authorization header. addExpertTeamCount builds the request, gives it a retry
 * policy and passes it to DeepLinkManager. requestPending blocks any further call once it has been
 * set. ActionResponseHandler receives this instance and serves as both the success and the error
 * listener.
 */
package app.fantasy.expert

import android.app.Activity
import android.content.Context

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest

import `in`.telnetec.fantasy.MyApplication

import androidx.lifecycle.MutableLiveData

import app.prefs.DeepLinkManager

import org.json.JSONException
import org.json.JSONObject

class ExpertTeamRequester(mApplication : MyApplication, mContext : Context, mActivity: Activity) {
    @JvmField var context : Context = mContext
    /**
     * addExpertTeamCount sets this to true and never clears it; while it stays true, every call
     * returns at once.
     */
    @JvmField var requestPending = false
    @JvmField var activity : Activity = mActivity

    @JvmField var successResponse = MutableLiveData<JSONObject>()
    @JvmField var errorResponse = MutableLiveData<VolleyError?>()

    fun addExpertTeamCount(mfkey: String, eid: Int, category: Int) {
        if (requestPending) {
            return
        }
        requestPending = true
        val url = "https://api.example/pre-contest/fantasy/addExpertTeamCount"
        val v : Response.Listener<JSONObject?> = ActionResponseHandler(this)
        val v1 : Response.ErrorListener = ActionResponseHandler(this)
        val request : JsonObjectRequest = object : JsonObjectRequest(Request.Method.POST, url, null as JSONObject?, v, v1) {
            // The body is rebuilt on each call. A JSONException is printed, and the fields put so
            // far are still sent.
            override fun getBody(): ByteArray {
                val body = JSONObject()
                try {
                    body.put("mfkey", mfkey)
                    body.put("eid", eid)
                    body.put("category", category)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                return body.toString().toByteArray(Charsets.UTF_8)
            }

            override fun getHeaders(): Map<String, String> {
                val headers = HashMap<String, String>()
                headers["Content-Type"] = "application/json; charset=UTF-8"
                // Stored login token
                headers["authorization"] = context
                    .getSharedPreferences("loginPrefs", Context.MODE_PRIVATE)
                    .getString("token", "") ?: ""
                // A missing token yields an empty authorization value.
                return headers
            }

            override fun getBodyContentType(): String {
                return "application/json; charset=utf-8"
            }
        }
        // The timeout is 30,000 ms with one retry. With Volley's default multiplier of 1, the
        // retry's timeout grows to 60,000 ms.
        request.setRetryPolicy(
            DefaultRetryPolicy(
                30000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
        )
        DeepLinkManager.getInstance(context).removeCachedRequest(request)
    }

}
