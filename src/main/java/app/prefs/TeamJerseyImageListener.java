/*
 * Records the outcome of one jersey load on MyApplication; PlayerImageHolder.loadTeamJersey checks
 * failedRequestIds before requesting.
 */
package app.prefs;

import android.content.Context;
import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import in.telnetec.fantasy.MyApplication;

import java.util.HashSet;

public final class TeamJerseyImageListener extends BaseControllerListener<Object> {
    public final Context context;
    public final String key;

    @Override
    public final void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        ImageInfo info = (ImageInfo) imageInfo;
        try {
            MyApplication app = (MyApplication) this.context.getApplicationContext();
            // A successful load removes the key from pendingSeriesIds, if that set exists.
            HashSet<String> set = app.pendingSeriesIds;
            if (set != null) {
                set.remove(this.key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(String id, Throwable throwable) {
        try {
            MyApplication app = (MyApplication) this.context.getApplicationContext();
            // The failure set is created on first use; once the key is added, later loadTeamJersey
            // calls show an empty image for it without a request.
            if (app.failedRequestIds == null) {
                app.failedRequestIds = new HashSet<>();
            }
            app.failedRequestIds.add(this.key);
        } catch (Exception e) {
            // Exceptions, such as a ClassCastException when the application is not MyApplication,
            // are printed and ignored.
            e.printStackTrace();
        }
    }

    public TeamJerseyImageListener(Context context, String key) {
        this.context = context;
        this.key = key;
    }
}
