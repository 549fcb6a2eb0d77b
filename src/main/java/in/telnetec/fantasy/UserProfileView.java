/*
 * Shows a circular avatar that is either a remote image or coloured initials on a card. The
 * constructor inflates three children and, once laid out, sizes them to the view. loadAvatar and
 * loadUuidAvatar pick which layer is visible through setImageStatus. They share the application's
 * pendingTeamIds set as a record of images that failed, so a known failure shows initials at once
 * without a new request. setName fills in the initials and picks the card colour from the first
 * letter.
 */
package in.telnetec.fantasy;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.fantasy.ImageLoadListener;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;

import java.util.HashSet;

public class UserProfileView extends RelativeLayout {
    public MyApplication app;
    public SimpleDraweeView avatarImage;
    /**
     * Palette of six colours indexed by the first initial's letter offset modulo 6 in setName.
     */
    public String [] avatarColors = {"#A63030","#A68530","#72A630","#30A690","#3089A6","#7230A6"};
    public CardView cardView;
    public TextView initialsText;
    public UserProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.user_profile_view, this, true);
        // The children are taken by position, so the layout must keep the card at 0, the text at 1
        // and the image at 2.
        initialsText = (TextView) getChildAt(1);
        cardView = (CardView) getChildAt(0);
        avatarImage = (SimpleDraweeView) getChildAt(2);

        // Posted so it runs after the first layout pass, when getWidth and getHeight are no longer
        // zero.
        post(new Runnable() {
            @Override
            public void run() {
                int height = getHeight();
                int width = getWidth();

                cardView.setLayoutParams(new LayoutParams(width, height));
                // A radius of half the height turns the card into a circle when the view is
                // square.
                cardView.setRadius(height/2f);

                initialsText.setLayoutParams(new LayoutParams(width, height));
                // Integer division, so a 70 px width gives a text size of 10, and widths below 7
                // give 0.
                initialsText.setTextSize(width/7);

                avatarImage.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
            }
        });
    }

    public final void loadAvatar(final String url, MyApplication myApplication)
    {
        // The application is remembered here, so private getApp() returns null until one of the
        // load methods has run.
        app = myApplication;
        // A null url throws here. An empty url shows initials and makes no request.
        if (url.equals("")) {
            setImageStatus(1);
            return;
        }

        // skip images that already failed to load
        try {
            // pendingTeamIds holds URLs that failed before; a listed URL shows initials without
            // retrying. Otherwise the image layer is shown straight away while it loads.
            if (getApp().pendingTeamIds != null && getApp().pendingTeamIds.contains(url)) {
                setImageStatus(1);
                return;
            } else {
                setImageStatus(3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        BaseControllerListener listener = new BaseControllerListener() {

            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                try {
                    // loaded successfully, so drop it from the failed set
                    HashSet pendingIds = getApp().pendingTeamIds;
                    if (pendingIds != null) {
                        // A successful load removes the URL from the failed set, so later calls
                        // show the image again.
                        pendingIds.remove(url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setImageStatus(3);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                try {
                    MyApplication application = getApp();
                    if (application.pendingTeamIds == null) {
                        // The shared failed set is created on the first failure.
                        application.pendingTeamIds = new HashSet<>();
                    }
                    application.pendingTeamIds.add(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setImageStatus(1);
            }
        };

        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder().setUri(url);
        builder.setOldController(avatarImage.getController());
        builder.setControllerListener(listener);
        DraweeController controller = builder.build();

        avatarImage.setController(controller);
    }

    public final void loadUuidAvatar(String uuid, MyApplication myApplication){
        app = myApplication;
        // The failed-image check below uses the uuid rather than the full URL, and the uuid is the
        // value passed to ImageLoadListener.
        String url = StaticHelper.getAvatarBaseUrl() + uuid;

        // skip images that already failed to load
        try {
            if (getApp().pendingTeamIds != null && getApp().pendingTeamIds.contains(uuid)) {
                setImageStatus(1);
                return;
            } else {
                setImageStatus(3);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        ImageLoadListener listener = new ImageLoadListener(this , uuid);

        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder().setUri(url);
        builder.setOldController(avatarImage.getController());
        builder.setControllerListener(listener);
        DraweeController controller = builder.build();

        avatarImage.setController(controller);
    }

    public void setName(String name)
    {
        String initials = "";
        // Example: "  john   ronald smith" becomes "JOHN RONALD SMITH", then "JRS" from the first
        // letter of each word, then "JR" after the cut to two characters.
        if(name != null && !name.equals("")) {
            name = name.toUpperCase();
            try {
                name = name.trim();
                name = name.replaceAll("\\s{2,}", " ").trim();
                String[] words = name.split(" ");

                StringBuilder initialsBuilder = new StringBuilder();
                for (String word : words) {
                    // A whitespace-only name trims to "", which splits into one empty word.
                    // charAt(0) then throws, and the catch leaves the empty string as the
                    // initials.
                    initialsBuilder.append(word.charAt(0));
                }
                name = initialsBuilder.toString();
            }
            catch(Exception e){
                e.printStackTrace();
                if(name.length() > 3) {
                    name = name.substring(0, 3);
                }
            }

            // The initials are capped at two characters.
            if(name.length() > 2)
                name = name.substring(0, 2);

            initials = name;
        }

        initialsText.setText(initials);
        String color;
        if(initials.length() == 0){
            color = avatarColors[0];
        }
        else {
            try {
                // For "JR", 'J' - 'A' is 9 and 9 % 6 is 3, which gives the fourth colour. A first
                // character before 'A', such as a digit, gives a negative index. That throws and
                // falls back to the first colour.
                color = avatarColors[(initials.charAt(0) - 'A') % 6];
            } catch (Exception e) {
                e.printStackTrace();
                color = avatarColors[0];
            }
        }
        cardView.setCardBackgroundColor(Color.parseColor(color));
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        // The child views consume touches themselves, so each forwards its click to this view's
        // performClick, which runs the listener l set above.
        OnClickListener forwardToParent = new OnClickListener() {
            @Override
            public void onClick(View v) {
                UserProfileView.super.performClick();
            }
        };

        avatarImage.setOnClickListener(forwardToParent);
        cardView.setOnClickListener(forwardToParent);
        initialsText.setOnClickListener(forwardToParent);
    }

    public void setImageStatus(int status){
        // Statuses 1 and 2 both show the initials card and hide the image. Status 3 shows only the
        // image. Any other value leaves visibility unchanged.
        switch (status) {
            case 1://error
            case 2://loading
                avatarImage.setVisibility(View.INVISIBLE);
                cardView.setVisibility(View.VISIBLE);
                initialsText.setVisibility(View.VISIBLE);
                break;
            case 3://ok
                avatarImage.setVisibility(View.VISIBLE);
                cardView.setVisibility(View.INVISIBLE);
                initialsText.setVisibility(View.INVISIBLE);
                break;
        }
    }

    private MyApplication getApp() {
        return app;
    }

    /**
     * Lets code outside the class read the application stored by the last load call. It returns
     * null if no load has run yet.
     */
    public static MyApplication appOf(UserProfileView view) {
        return view.getApp();
    }
}
