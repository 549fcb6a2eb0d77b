/*
 * Fresco controller listener that records whether one profile image loaded, keyed by a uuid.
 * Failures add the uuid to the application-wide pendingTeamIds set, creating the set on first use.
 * Successes remove the uuid from that set. Either way, it reports a numeric status back to the
 * UserProfileView: 3 after success and 1 after failure.
 */
package app.fantasy;

import android.graphics.drawable.Animatable;

import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.UserProfileView;

import java.util.HashSet;

public final class ImageLoadListener extends com.facebook.drawee.controller.BaseControllerListener<Object> {
    public final UserProfileView profileView;
    public final String uuid;

    // a loaded image takes the uuid off the failed set
    @Override
    public final void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        try {
            MyApplication myApplication = (MyApplication) this.profileView.getContext().getApplicationContext();
            // The set stays null until the first failure, so a success before any failure has
            // nothing to remove.
            if (myApplication.pendingTeamIds != null) {
                myApplication.pendingTeamIds.remove(this.uuid);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The status update is outside the try, so the view still learns of the success if the
        // application cast or set access throws.
        this.profileView.setImageStatus(3);
    }

    @Override
    public final void onFailure(String id, Throwable throwable) {
        try {
            MyApplication myApplication = (MyApplication) this.profileView.getContext().getApplicationContext();
            // Created lazily so the first failure of the app's lifetime has a set to join.
            if (myApplication.pendingTeamIds == null) {
                myApplication.pendingTeamIds = new HashSet<>();
            }

            myApplication.pendingTeamIds.add(this.uuid);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // As with success, the view is told of the failure even if recording the uuid failed.
        this.profileView.setImageStatus(1);
    }

    public ImageLoadListener(final UserProfileView profileView, final String uuid) {
        super();
        this.profileView = profileView;
        this.uuid = uuid;
    }
}
