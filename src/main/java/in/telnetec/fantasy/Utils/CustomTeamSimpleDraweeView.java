/*
 * Loads a team or player picture through Fresco and records failed image ids in the
 * application-wide pendingPlayerIds set. Before fetching, the view is cleared instead when the URL
 * is null or empty or the id is already listed. The controller listener removes the id on success
 * and adds it on failure, so one failure suppresses later requests for that id in every instance.
 */
package in.telnetec.fantasy.Utils;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;

import in.telnetec.fantasy.MyApplication;

import java.util.HashSet;

public class CustomTeamSimpleDraweeView extends SimpleDraweeView {
    /**
     * Held so the listener callbacks can reach the shared MyApplication.
     */
    public final Context context;

    public CustomTeamSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public final void loadTeamImage(String imageUrl, String imageId) {
        // Load only non-empty URLs whose image has not failed before
        boolean showImage = false;
        if (imageUrl != null) {
            try {
                HashSet<String> failedIds = ((MyApplication) context.getApplicationContext()).pendingPlayerIds;
                showImage = (failedIds == null || !failedIds.contains(imageId)) && !imageUrl.equals("");
            } catch (Exception ex) {
                ex.printStackTrace();
                // If the application lookup throws, the image is shown rather than suppressed.
                showImage = true;
            }
        }
        if (!showImage) {
            try {
                setImageURI("");
                return;
            } catch (Exception ex) {
                // If clearing throws, execution falls through and builds a controller with an
                // empty URI.
                imageUrl = "";
                ex.printStackTrace();
            }
        }

        BaseControllerListener dataSubscriber =
                new BaseControllerListener() {
                    @Override
                    public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
                        try {
                            HashSet<String> set = ((MyApplication) context.getApplicationContext()).pendingPlayerIds;
                            if(set != null) {
                                set.remove(imageId);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        // Example: id "42" fails here and is added to the set, so the next
                        // loadTeamImage call for "42" clears the view without sending a request.
                        setImageURI("");
                        try {
                            MyApplication app = ((MyApplication) context.getApplicationContext());
                            if(app.pendingPlayerIds == null)
                                app.pendingPlayerIds = new HashSet<>();
                            app.pendingPlayerIds.add(imageId);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                };

        PipelineDraweeControllerBuilder request = Fresco.newDraweeControllerBuilder().setUri(imageUrl);
        // Passing the current controller lets Fresco reuse it rather than allocate a new one.
        request.setOldController(getController());
        request.setControllerListener(dataSubscriber);
        setController(request.build());
    }
}
