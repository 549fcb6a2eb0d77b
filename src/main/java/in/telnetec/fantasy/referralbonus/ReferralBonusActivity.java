/*
 * Shows the referral bonus screen: it themes the window, inflates the layout, and wires an invite
 * button that opens a system share chooser whose message embeds referralCode, plus a toolbar back
 * button. While loading, it shows the shimmer view and hides the scroll content and the invite
 * button. It then builds a ReferralBonusRequest, with a response listener holding this activity
 * and an error listener, sets its retry policy and passes it to
 * DeepLinkManager.removeCachedRequest. The inviteInProgress flag blocks a second chooser until
 * onResume clears it.
 */
package in.telnetec.fantasy.referralbonus;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import app.prefs.DeepLinkManager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.drawee.view.SimpleDraweeView;

import in.telnetec.fantasy.Home.HomeActivity;
import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;


import java.util.HashMap;

import referral.ReferralBonusErrorListener;
import referral.ReferralBonusRequest;
import referral.ReferralBonusResponseListener;

public class ReferralBonusActivity extends AppCompatActivity {
    public TextView referralCodeText;
    public String referralMessage;
    public static final int defaultFlags;
    /**
     * Starts empty, and the invite text reads it at tap time, so a tap made before it changes
     * shares empty quotes as the code.
     */
    public String referralCode = "";
    /**
     * Set on the first invite tap and cleared in onResume, so taps made while the chooser is
     * opening are ignored until the user comes back.
     */
    public boolean inviteInProgress = false;

    static {
        defaultFlags = 0;
    }

    public MyApplication app;
    public TextView howItWorksText;
    public SimpleDraweeView bannerImage;
    public String referralLink;

    @Override
    public final void onBackPressed() {
        try {
            // When this activity is the only one in its task, HomeActivity is started first so
            // that going back lands on home instead of leaving the app. super.onBackPressed still
            // runs afterwards, and an exception here is printed without stopping it.
            if (isTaskRoot()) {
                Intent i = new Intent(this, HomeActivity.class);
                startActivity(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The application is looked up once. applyTheme runs before setContentView, so its window
        // changes are in place when the layout is inflated.
        if (app == null)
            app = (MyApplication) getApplication();
        app.applyTheme(this, getWindow());

        setContentView(R.layout.activity_referral_bonus);
        howItWorksText = findViewById(R.id.activity_referral_bonus_how_it_works_text);
        bannerImage = findViewById(R.id.element_invite_bonus_banner_image);

        referralCodeText = findViewById(R.id.referral_bonus_code);

        findViewById(R.id.invite_now_button_referral_bonus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StaticHelper.logEvent("Invite Now Clciked", new HashMap<>());
                if (!inviteInProgress) {
                    inviteInProgress = true;
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "subject to be shared");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "I have gifted you a coupon worth upto ₹500 to start playing on\n" +
                            "Cricket Exchange Fantasy. Think you can beat me?\n\n1. Download the Cricket Exchange Fantasy App from here: https://play.google.com/store/apps/details?id=in.telnetec.fantasy\n2. Use my referral code “" + referralCode + "”\n" +
                            "3. Avail Coupon - upto ₹500 extra in bonus account\n\nSee you inside the contest!");

                    Intent shareIntent = Intent.createChooser(sendIntent, "I have gifted you a coupon worth upto ₹500 to start playing on\n" +
                            "Cricket Exchange Fantasy. Think you can beat me..");

                    startActivity(shareIntent);
                }
            }
        });

        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        findViewById(R.id.referral_bonus_shimmer).setVisibility(View.VISIBLE);
        findViewById(R.id.referral_bonus_scrollview).setVisibility(View.GONE);
        findViewById(R.id.invite_now_button_referral_bonus).setVisibility(View.GONE);
        Request jsonRequest;

        jsonRequest = new ReferralBonusRequest(this, new ReferralBonusResponseListener(this), new ReferralBonusErrorListener());

        // The first timeout is 30000 ms with one retry. Volley grows the timeout by timeout ×
        // multiplier on a retry, so with 1f the retry waits 60000 ms.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        DeepLinkManager.getInstance(this).removeCachedRequest(jsonRequest);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Coming back from the share chooser lands here, which lets the invite button open a
        // chooser again.
        inviteInProgress = false;
    }
}
