/*
 * Dialog click handler that posts a DeviceInfoRequest to a URL decoded from the activity's a()
 * value and adds it to the shared DeepLinkManager request queue. Success and error responses go to
 * MyProfileResultCallback instances tagged 4 and 5. The clicked button index is ignored, so any
 * button that uses this listener sends the request.
 */
package app.profile;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import android.content.DialogInterface;

import in.telnetec.fantasy.Profile.MyProfileActivity;
import in.telnetec.fantasy.StaticHelper;

import java.nio.charset.Charset;

import app.prefs.DeepLinkManager;

public final class ProfileDialogClickListener implements DialogInterface.OnClickListener {
    public final MyProfileActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MyProfileActivity myProfileActivity = activity;
        int defaultSource = MyProfileActivity.defaultSource;
        // The decoded bytes become a UTF-8 string, and newlines are stripped before the string is
        // used as the URL.
        String url = new String(StaticHelper.decode(myProfileActivity.a()), Charset.forName("UTF-8")).replaceAll("\n", "");
        Request request = new DeviceInfoRequest(myProfileActivity, url, new MyProfileResultCallback(myProfileActivity, 4), new MyProfileResultCallback(myProfileActivity, 5));
        // retry policy: 30 s timeout, one retry
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        // A backoff multiplier of 1 keeps the single retry at the same 30000 ms timeout; the queue
        // runs the request asynchronously and then calls the callbacks.
        DeepLinkManager.getInstance(myProfileActivity).addToRequestQueue(request);
    }

    public ProfileDialogClickListener(final MyProfileActivity activity) {
        this.activity = activity;
    }
}
