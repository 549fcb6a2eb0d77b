package in.telnetec.fantasy.KYC;

import app.prefs.DeepLinkManager;
import app.prefs.PrefsHelper;

import androidx.core.content.ContextCompat;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.snackbar.Snackbar;

import androidx.core.graphics.ColorUtils;

import in.telnetec.fantasy.Home.HomeActivity;
import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.R;

import network.RetryPolicy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import views.StringFormatter;

import app.kyc.KycDetailsRequest;
import app.kyc.KycErrorListener;
import app.kyc.KycStatusResponseListener;

public class KYCActivity extends AppCompatActivity {
    public MyApplication myApplication;
    public String kycStep = "";
    public String verificationStatus = "";
    public String stateMessage = "";
    public static final int INITIAL_STATE = 0;
    public Snackbar snackbar;
    /**
     * Starts false, so the three step headers ignore taps until this is set to true.
     */
    public boolean clickEnabled = false;

    public final MyApplication getMyApplication() {
        // Cached after the first call. The cast throws if the application object is not a
        // MyApplication.
        if (myApplication == null) {
            myApplication = (MyApplication) getApplication();
        }
        return myApplication;
    }

    public final boolean isExemptUser() {
        // The restricted list is split on bare commas with no trimming, so "a, b" holds " b" and
        // will not match a phone saved as "b". An empty list string splits to one empty entry, so
        // a user with no saved phone then counts as a match. The phone check and the "80" check
        // are independent; either one alone returns true.
        return new ArrayList<>(Arrays.asList(getMyApplication().getKycRestrictedList().split(","))).contains(PrefsHelper.getStringPref(this, "loginPrefs", "phone", "")) || getMyApplication().getAddMoneyBeforeKyc().equals("80");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so whatever it applies is in place when the layout inflates
        // and resolves theme attributes such as text_cta_color.
        getMyApplication().applyTheme(this, getWindow());
        setContentView(R.layout.activity_kyc);
        findViewById(R.id.activity_kyc_header_1_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickEnabled)
                    startActivity(new Intent(KYCActivity.this, BasicInformationActivity.class).putExtra("isKycVerified", verificationStatus));
            }
        });
        findViewById(R.id.activity_kyc_header_2_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickEnabled) {
                    // PAN is only reachable at steps "1" and "3". At any other step, a snackbar
                    // asks for basic info first.
                    if (kycStep.equals("1") || kycStep.equals("3"))
                        startActivity(new Intent(KYCActivity.this, PanActivity.class).putExtra("isKycVerified", verificationStatus));
                    else
                        showBasicInfoSnackbar(KYCActivity.this, 1);
                }
            }
        });

        findViewById(R.id.activity_kyc_header_3_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickEnabled) {
                    // Same gate as the PAN header. Type 2 selects the Aadhaar wording of the
                    // snackbar.
                    if (kycStep.equals("1") || kycStep.equals("3"))
                        startActivity(new Intent(KYCActivity.this, AadharActivity.class).putExtra("isKycVerified", verificationStatus));
                    else
                        showBasicInfoSnackbar(KYCActivity.this, 2);
                }
            }
        });

        findViewById(R.id.activity_kyc_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.activity_kyc_help_and_support).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:")); // only email apps should handle this
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"help@support.example"});
                    // The subject line is only added when a phone number has been saved at login.
                    if (!PrefsHelper.getStringPref(KYCActivity.this, "loginPrefs", "phone", "").equals("")) {
                        intent.putExtra(Intent.EXTRA_SUBJECT, "<<Issue reported by: " + PrefsHelper.getStringPref(KYCActivity.this, "loginPrefs", "phone", "") + ">>");
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Any failure to start the chooser is caught and only logged, so the tap then
                    // does nothing visible.
                    startActivity(Intent.createChooser(intent, "Send email"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The same flag decides, in updateKycProgress, whether Aadhaar images are required for
        // progress.
        if (getMyApplication().getAadharVerification().equals("1")) {
            findViewById(R.id.activity_kyc_header_3_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.activity_kyc_header_3_layout).setVisibility(View.GONE);
        }

        Spannable word = new SpannableString("Write us at help@support.example\nfor any help & supports");
        TypedValue tv = new TypedValue();
        getTheme().resolveAttribute(R.attr.text_cta_color, tv, true);
        // Start 12 is the length of the prefix "Write us at ". End 33 reaches one character past
        // the address that follows it. Both indices must be recomputed if the sentence or the
        // address changes, or the colour lands on the wrong characters.
        word.setSpan(new ForegroundColorSpan(tv.data), 12, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(R.id.activity_kyc_help_and_support)).setText(word, TextView.BufferType.SPANNABLE);
    }

    public static void showBasicInfoSnackbar(KYCActivity activity, int type) {
        try {
            LayoutInflater inflater = activity.getLayoutInflater();
            // Inflated without a parent, because it is attached to the snackbar's own layout below
            // rather than to the activity.
            @SuppressLint("InflateParams") View snackbarLayout = inflater.inflate(R.layout.element_basic_information_snackbar, null);
            // Type 1 gives the PAN text; every other value falls through to the Aadhaar text.
            if (type == 1)
                ((TextView) snackbarLayout.findViewById(R.id.snackbar_txt)).setText("You must provide basic information before verifying your PAN card");
            else
                ((TextView) snackbarLayout.findViewById(R.id.snackbar_txt)).setText("You must provide basic information before verifying your Aadhaar card");

            // The message text is left empty and the padding zeroed so that only the custom layout
            // shows and fills the bar.
            activity.snackbar = Snackbar.make(activity.findViewById(R.id.activity_kyc_basic_inf_snackbar_parent_layout), "", Snackbar.LENGTH_SHORT);
            Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) activity.snackbar.getView();
            layout.setPadding(0, 0, 0, 0);
            layout.addView(snackbarLayout);
            // Kept on the activity so other code can reach the one currently showing. Any failure
            // while building it is only logged, and no snackbar appears.
            activity.snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Built again on every resume, so the status shown here refreshes after returning from the
        // step screens opened by the headers.
        KycDetailsRequest kycDetailsRequest = new KycDetailsRequest(KYCActivity.this, new KycStatusResponseListener(KYCActivity.this), new KycErrorListener(KYCActivity.this));
        kycDetailsRequest.retryPolicy = new RetryPolicy((int) TimeUnit.SECONDS.toMillis(30000), 0);
        DeepLinkManager.getInstance(KYCActivity.this).removeCachedRequest(kycDetailsRequest);
    }

    // Refreshes the progress bar, percentage and step headers from the current KYC step and verification status
    public static void updateKycProgress(KYCActivity kycActivity) {
        String addedPanImage = PrefsHelper.getStringPref(kycActivity, "extras", "added_pan_image", "-1");
        String addedAadharFrontImage = PrefsHelper.getStringPref(kycActivity, "extras", "added_aadhar_front_image", "-1");
        String addedAadharBackImage = PrefsHelper.getStringPref(kycActivity, "extras", "added_aadhar_back_image", "-1");
        // Used as a yes/no flag, only ever 0 or 1. Stored image values of "" and the default "-1"
        // both count as missing.
        int addedImageCount = 0;
        // When Aadhaar verification is off, the PAN image alone is enough. When it is "1", the PAN
        // image and both Aadhaar sides are all required.
        if (!kycActivity.getMyApplication().getAadharVerification().equals("1")) {
            if (!addedPanImage.isEmpty() && !addedPanImage.equals("-1"))
                addedImageCount = 1;
        } else {
            if (!addedPanImage.isEmpty() && !addedPanImage.equals("-1") && !addedAadharFrontImage.isEmpty() && !addedAadharFrontImage.equals("-1") && !addedAadharBackImage.isEmpty() && !addedAadharBackImage.equals("-1"))
                addedImageCount = 1;
        }

        String step = kycActivity.kycStep;
        String verificationStatus = kycActivity.verificationStatus;
        boolean panNameMatch = !kycActivity.getMyApplication().panName.isEmpty();
        boolean panBasicInfoMatch = !kycActivity.getMyApplication().panBasicInfo.isEmpty();
        boolean panDobMatch = !kycActivity.getMyApplication().panDob.isEmpty();
        boolean hasAadharName = !kycActivity.getMyApplication().aadharName.isEmpty();
        // The starting value of 100 is kept for any step other than "0", empty, "1", "2" or "3".
        // It is also kept for step "3" once the required images are stored.
        int percentage = 100;
        if (verificationStatus.equals("1")) {
            percentage = 100;
        } else {
            // Each of the three PAN fields adds to the score. All three present give 50, any two
            // give 32, one gives 16, none gives 0. For example, a name and a date of birth without
            // basic info give 32.
            if (step.equals("0") || step.isEmpty()) {
                if (panNameMatch && panBasicInfoMatch && panDobMatch) {
                    percentage = 50;
                } else if ((panNameMatch && panBasicInfoMatch) || (panNameMatch && panDobMatch) || (panBasicInfoMatch && panDobMatch)) {
                    percentage = 32;
                } else if (panNameMatch || panBasicInfoMatch || panDobMatch) {
                    percentage = 16;
                } else {
                    percentage = 0;
                }
            } else if (step.equals("1")) {
                if (hasAadharName && addedImageCount != 0) {
                    percentage = 75;
                } else {
                    percentage = 50;
                }
            } else if (step.equals("2")) {
                // In step "2", any status other than empty or "0" resets the bar to 0. Status "1"
                // never gets here, because it was handled above.
                if (verificationStatus.isEmpty() || verificationStatus.equals("0"))
                    percentage = 50;
                else
                    percentage = 0;
            } else if (step.equals("3")) {
                if (addedImageCount == 0) {
                    percentage = 50;
                }
            }
        }
        ((TextView) kycActivity.findViewById(R.id.activity_KYC_percentage_text)).setText(percentage + "%");
        // Any result below 100 shows the banner. Only the wording depends on isExemptUser.
        if (percentage <= 99) {
            String text;
            if (kycActivity.isExemptUser()) {
                text = "Complete your KYC to add or withdraw from your wallet.";
            } else {
                text = "Complete your KYC to withdraw winnings from your wallet";
            }
            StringFormatter.setTextAndVisibility(kycActivity.findViewById(R.id.activity_kyc_ben_layout).findViewById(R.id.ben_textview), text, kycActivity, R.id.activity_kyc_ben_layout, View.VISIBLE);
        } else {
            kycActivity.findViewById(R.id.activity_kyc_ben_layout).setVisibility(View.GONE);
        }

        // Only status "2" shows the error image and separator. Every status other than "1" and "2"
        // uses the in-progress drawable.
        if (kycActivity.verificationStatus.equals("1")) {
            ((ProgressBar) kycActivity.findViewById(R.id.activity_KYC_percentage_progress)).setProgressDrawable(ContextCompat.getDrawable(kycActivity, R.drawable.bg_progress_kyc_success));
            kycActivity.findViewById(R.id.activity_kyc_error_image).setVisibility(View.GONE);
            kycActivity.findViewById(R.id.activity_kyc_error_separator).setVisibility(View.GONE);
        } else if (kycActivity.verificationStatus.equals("2")) {
            ((ProgressBar) kycActivity.findViewById(R.id.activity_KYC_percentage_progress)).setProgressDrawable(ContextCompat.getDrawable(kycActivity, R.drawable.bg_progress_kyc_failed));
            kycActivity.findViewById(R.id.activity_kyc_error_image).setVisibility(View.VISIBLE);
            kycActivity.findViewById(R.id.activity_kyc_error_separator).setVisibility(View.VISIBLE);

        } else {
            ((ProgressBar) kycActivity.findViewById(R.id.activity_KYC_percentage_progress)).setProgressDrawable(ContextCompat.getDrawable(kycActivity, R.drawable.bg_progress_kyc_progressing));
            kycActivity.findViewById(R.id.activity_kyc_error_image).setVisibility(View.GONE);
            kycActivity.findViewById(R.id.activity_kyc_error_separator).setVisibility(View.GONE);
        }

        // The animated setProgress(int, boolean) overload only exists from API 24, so older
        // devices jump straight to the value.
        if (Build.VERSION.SDK_INT >= 24) {
            ((ProgressBar) kycActivity.findViewById(R.id.activity_KYC_percentage_progress)).setProgress(percentage, true);
        } else {
            ((ProgressBar) kycActivity.findViewById(R.id.activity_KYC_percentage_progress)).setProgress(percentage);
        }

        // Steps "1" to "3" make headers 2 and 3 fully opaque; an empty or "0" step dims them to
        // 0.3. Within steps "1" and "2", only an empty or "0" status updates the icons and texts.
        // Any other status leaves those views as the layout or an earlier call set them.
        if (!kycActivity.kycStep.isEmpty() && !kycActivity.kycStep.equals("0")) {
            if (kycActivity.kycStep.equals("1")) {
                kycActivity.findViewById(R.id.activity_kyc_header_2_layout).setAlpha(1.0f);
                kycActivity.findViewById(R.id.activity_kyc_header_3_layout).setAlpha(1.0f);
                if (kycActivity.verificationStatus.isEmpty() || kycActivity.verificationStatus.equals("0")) {
                    // The bare 8 and 0 passed as visibilities are the values of View.GONE and
                    // View.VISIBLE.
                    StringFormatter.setVisibilities(kycActivity, R.id.activity_kyc_header_1_done_image, 8, R.id.activity_kyc_header_1_processing_image, 0);
                    StringFormatter.setVisibilities(kycActivity, R.id.activity_kyc_header_1_failed_image, 8, R.id.activity_kyc_header_1, View.INVISIBLE);
                    StringFormatter.setTextAndVisibility((TextView) kycActivity.findViewById(R.id.activity_kyc_basic_inf_text), "Basic info is saved", kycActivity, R.id.activity_kyc_header_2_done_image, 8);
                    StringFormatter.setVisibilities(kycActivity, R.id.activity_kyc_header_2_processing_image, 8, R.id.activity_kyc_header_2_failed_image, 8);
                    kycActivity.findViewById(R.id.activity_kyc_header_2).setVisibility(View.VISIBLE);
                    StringFormatter.setTextAndVisibility((TextView) kycActivity.findViewById(R.id.activity_kyc_pan_text), "Upload PAN Card", kycActivity, R.id.activity_kyc_header_3_done_image, 8);
                    StringFormatter.setVisibilities(kycActivity, R.id.activity_kyc_header_3_processing_image, 8, R.id.activity_kyc_header_3_failed_image, 8);
                    kycActivity.findViewById(R.id.activity_kyc_header_3).setVisibility(View.VISIBLE);
                    StringFormatter.setTextAndVisibility((TextView) kycActivity.findViewById(R.id.activity_kyc_aadhar_text), "Upload Aadhar Card", kycActivity, R.id.activity_kyc_state_layout, 8);
                    StringFormatter.setVisibilities(kycActivity, R.id.activity_kyc_ben_arrow, 8, R.id.activity_kyc_ben_image, 8);
                    StringFormatter.setVisibilities(kycActivity, R.id.activity_kyc_help_and_support, 8, R.id.activity_kyc_progress_layout, 0);
                }
            } else if (kycActivity.kycStep.equals("2")) {
                kycActivity.findViewById(R.id.activity_kyc_header_2_layout).setAlpha(1.0f);
                kycActivity.findViewById(R.id.activity_kyc_header_3_layout).setAlpha(1.0f);
                if (kycActivity.verificationStatus.isEmpty() || kycActivity.verificationStatus.equals("0")) {
                    StringFormatter.setVisibilities(kycActivity, R.id.activity_kyc_header_1_done_image, 8, R.id.activity_kyc_header_1_processing_image, 8);
                    StringFormatter.setVisibilities(kycActivity, R.id.activity_kyc_header_1_failed_image, 8, R.id.activity_kyc_header_1, 0);
                    StringFormatter.setTextAndVisibility((TextView) kycActivity.findViewById(R.id.activity_kyc_basic_inf_text), "Email, Age & State", kycActivity, R.id.activity_kyc_header_2_done_image, 8);
                    StringFormatter.setVisibilities(kycActivity, R.id.activity_kyc_header_2_processing_image, 0, R.id.activity_kyc_header_2_failed_image, 8);
                    kycActivity.findViewById(R.id.activity_kyc_header_2).setVisibility(View.INVISIBLE);
                    StringFormatter.setTextAndVisibility((TextView) kycActivity.findViewById(R.id.activity_kyc_pan_text), "PAN Card Verification", kycActivity, R.id.activity_kyc_header_3_done_image, 8);
                    StringFormatter.setVisibilities(kycActivity, R.id.activity_kyc_header_3_processing_image, 0, R.id.activity_kyc_header_3_failed_image, 8);
                    kycActivity.findViewById(R.id.activity_kyc_header_3).setVisibility(View.INVISIBLE);
                    StringFormatter.setTextAndVisibility((TextView) kycActivity.findViewById(R.id.activity_kyc_aadhar_text), "Aadhar Card Verification", kycActivity, R.id.activity_kyc_state_layout, 8);
                    StringFormatter.setVisibilities(kycActivity, R.id.activity_kyc_ben_arrow, 8, R.id.activity_kyc_ben_image, 8);
                    StringFormatter.setVisibilities(kycActivity, R.id.activity_kyc_help_and_support, 8, R.id.activity_kyc_progress_layout, 0);
                }
            } else if (kycActivity.kycStep.equals("3")) {
                kycActivity.findViewById(R.id.activity_kyc_header_2_layout).setAlpha(1.0f);
                kycActivity.findViewById(R.id.activity_kyc_header_3_layout).setAlpha(1.0f);
                if (kycActivity.verificationStatus.isEmpty() || kycActivity.verificationStatus.equals("0")) {
                    StringFormatter.setVisibilities(kycActivity, R.id.activity_kyc_header_1_done_image, 8, R.id.activity_kyc_header_1_processing_image, 0);
                    StringFormatter.setVisibilities(kycActivity, R.id.activity_kyc_header_1_failed_image, 8, R.id.activity_kyc_header_1, View.INVISIBLE);
                    StringFormatter.setTextAndVisibility((TextView) kycActivity.findViewById(R.id.activity_kyc_basic_inf_text), "Basic info is saved", kycActivity, R.id.activity_kyc_header_2_done_image, 8);
                    StringFormatter.setVisibilities(kycActivity, R.id.activity_kyc_header_2_processing_image, 0, R.id.activity_kyc_header_2_failed_image, 8);
                    kycActivity.findViewById(R.id.activity_kyc_header_2).setVisibility(View.INVISIBLE);
                    StringFormatter.setTextAndVisibility((TextView) kycActivity.findViewById(R.id.activity_kyc_pan_text), "Pan card info is saved", kycActivity, R.id.activity_kyc_header_3_done_image, 8);
                    StringFormatter.setVisibilities(kycActivity, R.id.activity_kyc_header_3_processing_image, 0, R.id.activity_kyc_header_3_failed_image, 8);
                    kycActivity.findViewById(R.id.activity_kyc_header_3).setVisibility(View.INVISIBLE);
                    // In step "3", the Aadhaar line and the state box only show once the required
                    // images are stored. Without them, the box stays hidden and the text asks for
                    // the upload.
                    if (addedImageCount == 0) {
                        StringFormatter.setTextAndVisibility((TextView) kycActivity.findViewById(R.id.activity_kyc_aadhar_text), "Upload Aadhar Card", kycActivity, R.id.activity_kyc_state_layout, 8);
                        StringFormatter.setVisibilities(kycActivity, R.id.activity_kyc_ben_arrow, 8, R.id.activity_kyc_ben_image, 8);
                    } else {
                        StringFormatter.setTextAndVisibility((TextView) kycActivity.findViewById(R.id.activity_kyc_aadhar_text), "Aadhar Card info is saved", kycActivity, R.id.activity_kyc_state_layout, View.VISIBLE);
                        StringFormatter.setVisibilities(kycActivity, R.id.activity_kyc_ben_arrow, View.VISIBLE, R.id.activity_kyc_ben_image, View.VISIBLE);
                    }

                    TypedValue tv = new TypedValue();
                    GradientDrawable background = new GradientDrawable();
                    kycActivity.getTheme().resolveAttribute(R.attr.ce_highlight_ac2, tv, true);
                    // 153 of 255 gives the stroke 60% opacity, and 30 gives the fill about 12%,
                    // both from the same theme colour. The arrow below is tinted with that colour
                    // too, so it matches the state box. The "under review", success and failure
                    // boxes resolve ce_highlight_ac2, ac3 and ac1 respectively.
                    int strokeColor = ColorUtils.setAlphaComponent(tv.data, 153);
                    background.setColor(ColorUtils.setAlphaComponent(tv.data, 30));
                    background.setStroke(kycActivity.getResources().getDimensionPixelSize(R.dimen._1sdp), strokeColor);
                    background.setCornerRadius(kycActivity.getResources().getDimensionPixelSize(R.dimen._7sdp));
                    kycActivity.findViewById(R.id.activity_kyc_state_layout).setBackground(background);
                    ((TextView) kycActivity.findViewById(R.id.activity_kyc_state_header)).setText("Verification under review");
                    ((TextView) kycActivity.findViewById(R.id.activity_kyc_state_text)).setText("It takes about 2-3 days, we will notify you as soon as your details are verified.");
                    ((AppCompatImageView) kycActivity.findViewById(R.id.activity_kyc_ben_arrow)).setColorFilter(tv.data, PorterDuff.Mode.SRC_IN);
                    StringFormatter.setVisibilities(kycActivity, R.id.activity_kyc_help_and_support, 8, R.id.activity_kyc_progress_layout, 0);
                } else if (kycActivity.verificationStatus.equals("1")) {
                    StringFormatter.setVisibilities(kycActivity, R.id.activity_kyc_header_1_done_image, View.VISIBLE, R.id.activity_kyc_header_1_processing_image, 8);
                    StringFormatter.setVisibilities(kycActivity, R.id.activity_kyc_header_1_failed_image, 8, R.id.activity_kyc_header_1, View.INVISIBLE);
                    StringFormatter.setTextAndVisibility((TextView) kycActivity.findViewById(R.id.activity_kyc_basic_inf_text), "Basic info is saved", kycActivity, R.id.activity_kyc_header_2_done_image, View.VISIBLE);
                    StringFormatter.setVisibilities(kycActivity, R.id.activity_kyc_header_2_processing_image, 8, R.id.activity_kyc_header_2_failed_image, 8);
                    kycActivity.findViewById(R.id.activity_kyc_header_2).setVisibility(View.INVISIBLE);
                    StringFormatter.setTextAndVisibility((TextView) kycActivity.findViewById(R.id.activity_kyc_pan_text), "Successfully verified", kycActivity, R.id.activity_kyc_header_3_done_image, View.VISIBLE);
                    StringFormatter.setVisibilities(kycActivity, R.id.activity_kyc_header_3_processing_image, 8, R.id.activity_kyc_header_3_failed_image, 8);
                    kycActivity.findViewById(R.id.activity_kyc_header_3).setVisibility(View.INVISIBLE);
                    ((TextView) kycActivity.findViewById(R.id.activity_kyc_aadhar_text)).setText("Successfully verified");
                    kycActivity.findViewById(R.id.activity_kyc_state_layout).setVisibility(View.VISIBLE);
                    TypedValue tv = new TypedValue();
                    GradientDrawable background = new GradientDrawable();
                    kycActivity.getTheme().resolveAttribute(R.attr.ce_highlight_ac3, tv, true);
                    int strokeColor = ColorUtils.setAlphaComponent(tv.data, 153);
                    background.setColor(ColorUtils.setAlphaComponent(tv.data, 30));
                    background.setStroke(kycActivity.getResources().getDimensionPixelSize(R.dimen._1sdp), strokeColor);
                    background.setCornerRadius(kycActivity.getResources().getDimensionPixelSize(R.dimen._7sdp));
                    kycActivity.findViewById(R.id.activity_kyc_state_layout).setBackground(background);
                    ((TextView) kycActivity.findViewById(R.id.activity_kyc_state_header)).setText("KYC Successfully completed");
                    // Exempt users get the wording that also mentions depositing; all others only
                    // see withdrawals.
                    String text = kycActivity.isExemptUser() ? "Your KYC process is successfully completed, you can deposit money or withdraw your winnings now" : "Your KYC process is successfully completed, you can withdraw your winnings now";
                    StringFormatter.setTextAndVisibility((TextView) kycActivity.findViewById(R.id.activity_kyc_state_text), text, kycActivity, R.id.activity_kyc_ben_arrow, View.VISIBLE);
                    kycActivity.findViewById(R.id.activity_kyc_ben_image).setVisibility(View.VISIBLE);
                    ((AppCompatImageView) kycActivity.findViewById(R.id.activity_kyc_ben_arrow)).setColorFilter(tv.data, PorterDuff.Mode.SRC_IN);
                    StringFormatter.setVisibilities(kycActivity, R.id.activity_kyc_help_and_support, View.GONE, R.id.activity_kyc_progress_layout, View.VISIBLE);
                } else if (kycActivity.verificationStatus.equals("2")) {
                    StringFormatter.setVisibilities(kycActivity, R.id.activity_kyc_header_1_done_image, 8, R.id.activity_kyc_header_1_processing_image, 8);
                    StringFormatter.setVisibilities(kycActivity, R.id.activity_kyc_header_1_failed_image, View.VISIBLE, R.id.activity_kyc_header_1, View.INVISIBLE);
                    StringFormatter.setTextAndVisibility((TextView) kycActivity.findViewById(R.id.activity_kyc_basic_inf_text), "Basic info is saved", kycActivity, R.id.activity_kyc_header_2_done_image, 8);
                    StringFormatter.setVisibilities(kycActivity, R.id.activity_kyc_header_2_processing_image, 8, R.id.activity_kyc_header_2_failed_image, View.VISIBLE);
                    kycActivity.findViewById(R.id.activity_kyc_header_2).setVisibility(View.INVISIBLE);
                    StringFormatter.setTextAndVisibility((TextView) kycActivity.findViewById(R.id.activity_kyc_pan_text), "Upload PAN Card", kycActivity, R.id.activity_kyc_header_3_done_image, 8);
                    StringFormatter.setVisibilities(kycActivity, R.id.activity_kyc_header_3_processing_image, 8, R.id.activity_kyc_header_3_failed_image, View.VISIBLE);
                    kycActivity.findViewById(R.id.activity_kyc_header_3).setVisibility(View.INVISIBLE);
                    ((TextView) kycActivity.findViewById(R.id.activity_kyc_aadhar_text)).setText("Upload Aadhar Card");
                    kycActivity.findViewById(R.id.activity_kyc_state_layout).setVisibility(View.VISIBLE);
                    TypedValue tv = new TypedValue();
                    GradientDrawable background = new GradientDrawable();
                    kycActivity.getTheme().resolveAttribute(R.attr.ce_highlight_ac1, tv, true);
                    int strokeColor = ColorUtils.setAlphaComponent(tv.data, 153);
                    background.setColor(ColorUtils.setAlphaComponent(tv.data, 30));
                    background.setStroke(kycActivity.getResources().getDimensionPixelSize(R.dimen._1sdp), strokeColor);
                    background.setCornerRadius(kycActivity.getResources().getDimensionPixelSize(R.dimen._7sdp));
                    kycActivity.findViewById(R.id.activity_kyc_state_layout).setBackground(background);
                    ((TextView) kycActivity.findViewById(R.id.activity_kyc_state_header)).setText("Oops! Verification failed");
                    // Shows whatever has been built up through appendStateMessage. It may be empty
                    // if nothing was appended.
                    StringFormatter.setTextAndVisibility((TextView) kycActivity.findViewById(R.id.activity_kyc_state_text), kycActivity.stateMessage, kycActivity, R.id.activity_kyc_ben_arrow, View.VISIBLE);
                    kycActivity.findViewById(R.id.activity_kyc_ben_image).setVisibility(View.VISIBLE);
                    ((AppCompatImageView) kycActivity.findViewById(R.id.activity_kyc_ben_arrow)).setColorFilter(tv.data, PorterDuff.Mode.SRC_IN);
                    // On failure, help and support replaces the progress layout, the reverse of
                    // every other state.
                    StringFormatter.setVisibilities(kycActivity, R.id.activity_kyc_help_and_support, View.VISIBLE, R.id.activity_kyc_progress_layout, View.GONE);
                }
            }
        } else {
            // With no step yet, both later headers stay dimmed, and all three show their prompt
            // text with no done, processing or failed icons.
            kycActivity.findViewById(R.id.activity_kyc_header_2_layout).setAlpha(0.3f);
            kycActivity.findViewById(R.id.activity_kyc_header_3_layout).setAlpha(0.3f);
            if (kycActivity.verificationStatus.isEmpty() || kycActivity.verificationStatus.equals("0")) {
                StringFormatter.setVisibilities(kycActivity, R.id.activity_kyc_header_1_done_image, 8, R.id.activity_kyc_header_1_processing_image, 8);
                StringFormatter.setVisibilities(kycActivity, R.id.activity_kyc_header_1_failed_image, 8, R.id.activity_kyc_header_1, 0);
                StringFormatter.setTextAndVisibility((TextView) kycActivity.findViewById(R.id.activity_kyc_basic_inf_text), "Email, Age & State", kycActivity, R.id.activity_kyc_header_2_done_image, 8);
                StringFormatter.setVisibilities(kycActivity, R.id.activity_kyc_header_2_processing_image, 8, R.id.activity_kyc_header_2_failed_image, 8);
                kycActivity.findViewById(R.id.activity_kyc_header_2).setVisibility(View.VISIBLE);
                StringFormatter.setTextAndVisibility((TextView) kycActivity.findViewById(R.id.activity_kyc_pan_text), "Upload PAN Card", kycActivity, R.id.activity_kyc_header_3_done_image, 8);
                StringFormatter.setVisibilities(kycActivity, R.id.activity_kyc_header_3_processing_image, 8, R.id.activity_kyc_header_3_failed_image, 8);
                kycActivity.findViewById(R.id.activity_kyc_header_3).setVisibility(View.VISIBLE);
                StringFormatter.setTextAndVisibility((TextView) kycActivity.findViewById(R.id.activity_kyc_aadhar_text), "Upload Aadhar Card", kycActivity, R.id.activity_kyc_state_layout, View.GONE);
                StringFormatter.setVisibilities(kycActivity, R.id.activity_kyc_ben_arrow, View.GONE, R.id.activity_kyc_ben_image, View.GONE);
                StringFormatter.setVisibilities(kycActivity, R.id.activity_kyc_help_and_support, View.GONE, R.id.activity_kyc_progress_layout, View.VISIBLE);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        try {
            // When this is the only activity in its task, the home screen is started first, so
            // going back does not leave the app. super.onBackPressed() still runs afterwards and
            // finishes this screen.
            if (isTaskRoot())
                startActivity(new Intent(KYCActivity.this, HomeActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onBackPressed();
    }

    // Appends the given value to the failure message and returns the result
    public static String appendStateMessage(KYCActivity kycActivity, Object value) {
        return kycActivity.stateMessage = kycActivity.stateMessage + value;
    }
}
