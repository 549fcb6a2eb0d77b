/*
 * StringRequest POST whose JSON body carries the activity's uuid under "userId", an "imageBinary"
 * key and a "platform" key, with the stored login token as the authorization header. The response
 * is passed to the listener as a raw string, not parsed JSON. This class closes the progress
 * dialog it is given only when writing the first two keys throws a JSONException; on a normal
 * request it leaves the dialog as it is.
 */
package app.profile;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import android.app.ProgressDialog;

import in.telnetec.fantasy.Profile.MyProfileActivity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.prefs.PrefsHelper;
import app.util.TextBuilder;

public final class ImageUploadRequest extends StringRequest {
    public final MyProfileActivity activity;
    public final ProgressDialog progressDialog;

    // JSON request body
    @Override
    public final byte[] getBody() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("userId", activity.uuid);
            jSONObject.put("imageBinary", "");
        } catch (JSONException e) {
            // This hide covers only a failure while building the body; network success or failure
            // goes to the listeners instead.
            this.progressDialog.hide();
            e.printStackTrace();
        }
        // The platform key has its own try block, so it is still added if the first block failed.
        try {
            MyProfileActivity myProfileActivity = activity;
            int defaultSource = MyProfileActivity.defaultSource;
            myProfileActivity.getAppContext();
            jSONObject.put("platform", "8");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject.toString().getBytes();
    }

    public ImageUploadRequest(final MyProfileActivity activity, String url, Response.Listener responseListener, Response.ErrorListener errorListener, ProgressDialog progressDialog) {
        // Method code 1 is Volley's POST.
        super(1, url, responseListener, errorListener);
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    // request headers
    @Override
    public final Map<String, String> getHeaders() {
        // Unlike the JsonObjectRequest classes, this header map starts with a Content-Type entry
        // from TextBuilder.hashMapOf and then gets authorization added, so the returned map must
        // be mutable.
        Map<String, String> hashMap = TextBuilder.hashMapOf("Content-Type", "application/json; charset=UTF-8");
        MyProfileActivity myProfileActivity = activity;
        int defaultSource = MyProfileActivity.defaultSource;
        hashMap.put("authorization", PrefsHelper.getStringPref(myProfileActivity.getAppContext(), "loginPrefs", "token", ""));
        return hashMap;
    }

    // body content type
    @Override
    public final String getBodyContentType() {
        return "application/json; charset=utf-8";
    }
}
