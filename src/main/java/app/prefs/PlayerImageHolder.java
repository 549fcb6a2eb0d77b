/*
 * Loads a player's face and a team's jersey into two Fresco views of one layout. Each load builds
 * a URL from the application's fallbackUrl and a bucket name cached on MyApplication. It skips the
 * request for ids that an earlier load marked as failed; otherwise it attaches a
 * PlayerImageListener or TeamJerseyImageListener, which records the outcome in sets on
 * MyApplication. The setPlayerImage and setTeamJersey methods only forward to the two loads.
 */
package app.prefs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;

public final class PlayerImageHolder {

    public final SimpleDraweeView tshirtView;
    public final SimpleDraweeView faceView;

    public PlayerImageHolder(View view) {
        tshirtView = view.findViewById(R.id.custom_player_tshirt);
        faceView = view.findViewById(R.id.custom_player_face);
        faceView.setVisibility(View.VISIBLE);
    }

    public final void loadPlayerImage(Context mContext, String pid, boolean highQuality) {
        // The face view is made visible before any early return, so a null context still leaves it
        // visible with its current image.
        this.faceView.setVisibility(View.VISIBLE);
        if (mContext == null) {
            return;
        }
        String url = "";
        if (mContext.getApplicationContext() != null && mContext.getApplicationContext() instanceof MyApplication){

            MyApplication app = (MyApplication) mContext.getApplicationContext();
            if (pid != null && !pid.equals("")) {
                // the bucket name is resolved once and cached on the application
                if (app.playerFaceBucket == null || app.playerFaceBucket.equals("")) {
                    // When no pref is stored, the default is the decoded application key as UTF-8
                    // text with newlines removed; an empty stored value is read again on every
                    // call.
                    app.playerFaceBucket = PrefsHelper.getStringPref(app, "extras", "player_bucket_v3", new String(StaticHelper.decode(app.getDecryptionKey()), StandardCharsets.UTF_8).replaceAll("\n", ""));
                }
                // For example, pid "42" with highQuality true gives fallbackUrl + bucket +
                // "/players/org/42.png"; with highQuality false, "cmp" replaces "org".
                url = app.fallbackUrl + app.playerFaceBucket + "/players/" + (highQuality ? "org" : "cmp") + '/' + pid + ".png";
            }
        }
        try {
            // PlayerImageListener.onFailure adds ids to this set, and a listed pid gets an empty
            // URI and no request. If the application is not MyApplication, this cast throws, the
            // exception is caught, and loading continues with an empty URL.
            HashSet<String> set = ((MyApplication) mContext.getApplicationContext()).pendingSeriesIds;
            if(set != null && set.contains(pid)) {
                faceView.setImageURI(Uri.parse(""));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        PlayerImageListener imageListener = new PlayerImageListener(mContext, pid);
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder().setUri(url);
        // Passing the view's current controller lets Fresco reuse it instead of building a new
        // one.
        controllerBuilder.setOldController(faceView.getController());
        controllerBuilder.setControllerListener(imageListener);
        AbstractDraweeController controller = controllerBuilder.build();
        faceView.setController(controller);
    }

    public final void loadTeamJersey(Context context, String tfKey, boolean highQuality, boolean isTest) {
        GenericDraweeHierarchy hierarchy = tshirtView.getHierarchy();
        Drawable drawable = tshirtView.getResources().getDrawable(isTest ? R.drawable.ic_jersey_test : R.drawable.ic_jersey);
        // wraps the drawable for the placeholder layer (or clears that layer when it is null)
        hierarchy.setPlaceholderImage(drawable);
        // The placeholder is set first, so a null key or context still shows the test or regular
        // jersey drawable.
        if(tfKey==null||context==null){
            return;
        }
        String url = "";
        if (context.getApplicationContext() != null && context.getApplicationContext() instanceof MyApplication){
            MyApplication app = (MyApplication) context.getApplicationContext();
            if (!tfKey.equals("")) {
                // the bucket name is resolved once and cached on the application
                if (app.teamJerseyBucket == null || app.teamJerseyBucket.equals("")) {
                    app.teamJerseyBucket = PrefsHelper.getStringPref(app, "extras", "team_jersey_bucket_v3", new String(StaticHelper.decode(app.getDecryptionKey()), StandardCharsets.UTF_8).replaceAll("\n", ""));
                }
                // For example, tfKey "ABC" with isTest false and highQuality false gives
                // fallbackUrl + bucket + "/jersey/limited/cmp/ABC.png".
                url = app.fallbackUrl + app.teamJerseyBucket + "/jersey/"+(isTest ? "test/" : "limited/")+(highQuality ? "org" : "cmp") + '/' + tfKey + ".png";
            }
        }
        try {
            // TeamJerseyImageListener.onFailure fills this set; a listed key is given an empty URI
            // instead of being requested again.
            HashSet<String> set = ((MyApplication) context.getApplicationContext()).failedRequestIds;
            if(set != null && set.contains(tfKey)) {
                tshirtView.setImageURI(Uri.parse(""));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        TeamJerseyImageListener imageListener = new TeamJerseyImageListener(context, tfKey);

        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder().setUri(url);
        controllerBuilder.setOldController(tshirtView.getController());
        controllerBuilder.setControllerListener(imageListener);
        AbstractDraweeController controller = controllerBuilder.build();
        tshirtView.setController(controller);

    }

    // Other names callers use for the two loads
    public final void setPlayerImage(Context context, String pid, boolean highQuality) {
        loadPlayerImage(context, pid, highQuality);
    }

    public final void setPlayerImage(Context context, int pid, boolean highQuality) {
        // The int id becomes its decimal string, for example 42 becomes "42", the same form used
        // in the URL and the failure set.
        loadPlayerImage(context, String.valueOf(pid), highQuality);
    }

    public final void setTeamJersey(Context context, String tfKey, boolean highQuality, boolean isTest) {
        loadTeamJersey(context, tfKey, highQuality, isTest);
    }
}
