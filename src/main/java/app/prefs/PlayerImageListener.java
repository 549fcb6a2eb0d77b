/*
 * Records the outcome of one player face load in MyApplication.pendingSeriesIds, the set that
 * PlayerImageHolder.loadPlayerImage checks before requesting.
 */
package app.prefs;

import android.content.Context;
import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import in.telnetec.fantasy.MyApplication;

import java.util.HashSet;

public final class PlayerImageListener extends BaseControllerListener<Object> {
    public final Context context;
    public final String pid;

    @Override
    public final void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        ImageInfo info = (ImageInfo) imageInfo;
        try {
            MyApplication app = (MyApplication) context.getApplicationContext();
            // A successful load removes the pid, so later loads for it are no longer skipped.
            HashSet<String> set = app.pendingSeriesIds;
            if (set != null) {
                set.remove(pid);
            }
        } catch (Exception e) {
            // Any exception, such as a ClassCastException when the application is not
            // MyApplication, is printed and ignored.
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(String id, Throwable throwable) {
        try {
            MyApplication app = (MyApplication) context.getApplicationContext();
            // The set is created on the first failure; once the pid is in it, later loads for that
            // pid show an empty image without a request.
            if (app.pendingSeriesIds == null) {
                app.pendingSeriesIds = new HashSet<>();
            }
            app.pendingSeriesIds.add(pid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PlayerImageListener(Context context, String pid) {
        this.context = context;
        this.pid = pid;
    }
}
