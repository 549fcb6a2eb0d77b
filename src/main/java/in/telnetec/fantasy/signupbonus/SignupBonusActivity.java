/*
 * Shows the signup reward screen: a scratch card whose prize is the rupee amount passed in the
 * launching intent. When the stored account_created flag is "1", a one-time tick animation plays
 * first. After that animation, an empty referred_by preference leads to the scratch card views,
 * and a stored referrer leads to a coupon page and the winnings animation instead. Scratching the
 * card fades it out and hands control to SignupRevealRunnable, which calls back into
 * showWinningsAnimation and wires the claim button. State is shared through the loginPrefs
 * preferences and the mediaPlayer field, which onPause stops.
 */
package in.telnetec.fantasy.signupbonus;

import app.prefs.PrefsHelper;
import app.util.TextBuilder;

import android.animation.Animator;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;

import helpers.AnalyticsLogger;

import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.R;

import rewards.NextButtonClickListener;
import scratch.ScratchRevealListener;

public class SignupBonusActivity extends AppCompatActivity {
    public MyApplication app;

    /**
     * Prize in whole rupees, parsed from the intent's string extra amountCredit.
     */
    public int creditAmount;

    public static final int ZERO_VALUE = 0;
    public MediaPlayer mediaPlayer;
    /**
     * Holds the referrer read from preferences just before that preference is cleared, so the
     * coupon page can still show it.
     */
    public String referredBy = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (app == null) {
            app = (MyApplication) getApplication();
        }
        // The theme is applied before setContentView so the layout inflates with it and getTheme
        // can resolve ce_highlight_ac3 below.
        app.applyTheme(this, getWindow());
        setContentView(R.layout.activity_signup_bonus);

        TextView hereWithDailyLoginText = findViewById(R.id.activity_signup_bonus_getupto25text);
        Spannable spanTxt = new SpannableString(hereWithDailyLoginText.getText());

        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.ce_highlight_ac3, typedValue, true);

        // Colours only the last nine characters of the layout's text with the theme's
        // ce_highlight_ac3 colour; the text must be at least nine characters long, since a shorter
        // one gives a negative span start that setSpan rejects.
        spanTxt.setSpan(
                new ForegroundColorSpan(typedValue.data),
                spanTxt.length() - 9,
                spanTxt.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hereWithDailyLoginText.setText(spanTxt, TextView.BufferType.SPANNABLE);

        ScratchView scratchView = findViewById(R.id.scratch_view);
        TextView topHeaderText = findViewById(R.id.activity_signup_bonus_header_txt);
        // With no stored name the lookup returns an empty string, so the greeting reads "Congrats
        // , you’ve" with no name.
        topHeaderText.setText(
                TextBuilder.of("Congrats ")
                        .append(PrefsHelper.getStringPref(this, "loginPrefs", "name", ""))
                        .append(", you’ve\ngot a scratch card \uD83E\uDD11")
                        .toString()
                );
        // Integer.parseInt throws NumberFormatException if the extra is missing or not a plain
        // integer, so the launching intent must carry amountCredit as a numeric string; "25" gives
        // creditAmount 25.
        creditAmount = Integer.parseInt(getIntent().getStringExtra("amountCredit"));
        TextView credit_amount_value = findViewById(R.id.scratchcard_interstitial_prize_line2);
        // Hands the rupee-prefixed builder, the amount and the prize view to
        // AnalyticsLogger.appendAndSetText.
        AnalyticsLogger.appendAndSetText(TextBuilder.of("₹"), creditAmount, credit_amount_value);
        // The flag is reset to "0" at once, so the tick animation plays only on the first launch
        // after it was set to "1"; later launches go straight to showScratchCardViews.
        if(PrefsHelper.getStringPref(this, "loginPrefs", "account_created", "").equals("1")){
            PrefsHelper.putStringPref(this, "loginPrefs", "account_created", "0");
            // Scratch card views stay hidden while the tick plays; they return through
            // showScratchCardViews, or stay hidden when a referral takes over.
            findViewById(R.id.activity_signup_bonus_header_txt).setVisibility(View.GONE);
            findViewById(R.id.scratch_view_parent_card).setVisibility(View.GONE);
            findViewById(R.id.activity_signup_bonus_getupto25text).setVisibility(View.GONE);
            findViewById(R.id.activity_signup_bonus_scratchcardtogetreward).setVisibility(View.GONE);
            findViewById(R.id.tick_lottie_layout).setVisibility(View.VISIBLE);
            LottieAnimationView doneLottie = findViewById(R.id.tick_lottie_signupbonus);
            doneLottie.playAnimation();
            doneLottie.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(@NonNull Animator animation) {

                }

                // Chooses the next screen once the tick finishes. An empty referred_by means no
                // referral, so the scratch card is shown. Otherwise the referrer is copied into
                // referredBy and the preference is cleared, so the coupon page appears only once,
                // and the reward is shown without any scratching.
                @Override
                public void onAnimationEnd(@NonNull Animator animation) {
                    findViewById(R.id.tick_lottie_layout).setVisibility(View.GONE);
                    if (PrefsHelper.getStringPref(SignupBonusActivity.this, "loginPrefs", "referred_by", "").equals("")) {
                        showScratchCardViews();
                    } else {
                        referredBy = PrefsHelper.getStringPref(SignupBonusActivity.this, "loginPrefs", "referred_by", "");
                        PrefsHelper.putStringPref(SignupBonusActivity.this, "loginPrefs", "referred_by", "");
                        findViewById(R.id.signup_bonus_coupon_page).setVisibility(View.VISIBLE);
                        TextView referred_by_text = findViewById(R.id.referral_bonus_referred_by_text);
                        referred_by_text.setText(TextBuilder.of("Referred by ")
                                .append(referredBy)
                                .toString());
                        // Next button handling is delegated to NextButtonClickListener with this
                        // activity.
                        findViewById(R.id.activity_signup_bonus_next_button).setOnClickListener(new NextButtonClickListener(SignupBonusActivity.this));
                        showWinningsAnimation();

                    }

                }

                @Override
                public void onAnimationCancel(@NonNull Animator animation) {

                }

                @Override
                public void onAnimationRepeat(@NonNull Animator animation) {

                }
            });
        }
        else{
            showScratchCardViews();
        }
        // Registered on both branches, though in the tick branch the card stays hidden until the
        // animation ends.
        scratchView.setRevealListener(new ScratchRevealListener() {
            @Override
            public void onReveal() {
                // Each view animates on its own with the default duration: the scratch surface
                // fades out while the claim button fades in, and translationY 0 removes any
                // vertical offset from the header and card texts.
                findViewById(R.id.scratch_view).animate().alpha(0);

                findViewById(R.id.activity_signup_bonus_claim_reward_button).animate().alpha(1);

                findViewById(R.id.activity_signup_bonus_header_txt).animate().translationY(0);

                findViewById(R.id.scratch_view_parent_card).animate().translationY(0);

                findViewById(R.id.activity_signup_bonus_getupto25text).animate().translationY(0);

                findViewById(R.id.activity_signup_bonus_scratchcardtogetreward).animate().translationY(0);

                // runOnUiThread runs the runnable at once when already on the UI thread, otherwise
                // it posts it there.
                runOnUiThread(new SignupRevealRunnable(SignupBonusActivity.this));

            }
        });


    }
    /**
     * Called from the referral branch and from SignupRevealRunnable after a scratch. It retitles
     * the header, shows the winnings layout, starts the popper sound and plays the Lottie
     * animation; when the animation ends, the sound stops and the layout is hidden again.
     */
    public void showWinningsAnimation(){
        TextView topHeaderText = findViewById(R.id.activity_signup_bonus_header_txt);
        topHeaderText.setText(
                TextBuilder.of("Congrats ")
                .append(PrefsHelper.getStringPref(this, "loginPrefs", "name", ""))
                .append(", here’s\n" +
                        "your signup reward 🤑")
                .toString()
        );
        findViewById(R.id.activity_signup_bonus_winnings_lay).setAlpha(1f);
        LottieAnimationView lottieAnimationView = findViewById(R.id.activity_signup_bonus_lottie_winnings);
        // A new MediaPlayer is created on each call and kept in the field so onPause can stop it.
        mediaPlayer = MediaPlayer.create(this, R.raw.popper);
        mediaPlayer.start();
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                // Sound and overlay end together with the animation.
                mediaPlayer.stop();
                findViewById(R.id.activity_signup_bonus_winnings_lay).setAlpha(0f);
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {

            }
        });

        // Playback starts only after the listener is attached.
        lottieAnimationView.playAnimation();
    }
    /**
     * Shows the outer signup layout and the scratch card views that the tick branch hides.
     */
    public void showScratchCardViews(){
        findViewById(R.id.signup_bonus_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.activity_signup_bonus_header_txt).setVisibility(View.VISIBLE);
        findViewById(R.id.scratch_view_parent_card).setVisibility(View.VISIBLE);
        findViewById(R.id.activity_signup_bonus_getupto25text).setVisibility(View.VISIBLE);
        findViewById(R.id.activity_signup_bonus_scratchcardtogetreward).setVisibility(View.VISIBLE);
    }

    // Closing any music if playing
    @Override
    public void onPause() {
        super.onPause();
        // mediaPlayer stays null until showWinningsAnimation has run, hence the check.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

}
