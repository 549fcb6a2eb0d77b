/*
 * Collects a PAN number and a PAN card image, checks the number against a fixed pattern and sends
 * both through a request queue. onCreate binds the views and queues a fetch request. It then reads
 * the verified flag from the intent and registers the launcher that returns a picked or captured
 * image. updateViewState recomputes colours, the done button, the image label and the preview from
 * the current text, panBitmap and kycVerified. The image comes from a bottom sheet whose options
 * go to PanClickListener2, and permission results loop back to selectImage or the camera screen.
 * onPause stashes the text and the base64 image in the application object, and restoreSavedImage
 * reads them back.
 */
package in.telnetec.fantasy.KYC;

import app.prefs.DeepLinkManager;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.Profile.ChangeProfilePicActivity;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;

import java.util.Objects;
import java.util.regex.Pattern;

import analytics.AnalyticsLogger;

import utils.StringFormatter;

import app.callbacks.CallbackDispatcher;
import app.kyc.PanUploadErrorListener;
import app.kyc.PanUploadRequest;
import app.kyc.PanFetchSuccessListener;
import app.kyc.PanFetchErrorListener;
import app.kyc.PanFetchRequest;
import app.kyc.PanUploadSuccessListener;
import app.kyc.PanClickListener2;

public class PanActivity extends AppCompatActivity {

    public final static int DEFAULT_INDEX = 0;

    public MyApplication app;

    public BottomSheetDialog bottomSheetDialog;
    public ImageView panImageView;
    /**
     * Null until an image is chosen or restored. Whether it is null decides the done button, the
     * image label and the preview in updateViewState.
     */
    public Bitmap panBitmap;
    public AppCompatEditText panNumberEditText;
    public ImageView imageAddedIcon;
    public RelativeLayout addImageLayout, actualImageLayout, loadingLayout;
    public TextView addImageText;
    public TextView doneButton;
    public Pattern panPattern;
    public TextView changeImageButton, uploadHeader;

    /**
     * Set in onCreate from the isKycVerified extra. When true it locks the inputs, hides the done
     * button and suppresses the preview.
     */
    public boolean kycVerified = false;
    public String kycStatus = "";
    public String pendingValue = "";
    public FirebaseAnalytics analytics;

    /**
     * Shared by the gallery picker in selectImage and the camera branch of
     * onRequestPermissionsResult, so both results come back through the same CallbackDispatcher.
     */
    public ActivityResultLauncher<Intent> imagePickerLauncher;


    /**
     * Casts the Application once and caches it. Each access in this class goes through here, so
     * app is filled on first use.
     */
    public final MyApplication getApp() {
        if(app == null) {
            app = (MyApplication) getApplication();
        }

        return app;
    }

    /**
     * Runs on every text change and twice in onCreate. The views must already be bound and
     * panPattern compiled before it is called, or the first line fails.
     */
    public final void updateViewState() {
        Boolean isValid;

        String panNumber = panNumberEditText.getText().toString();
        isValid = panPattern.matcher(panNumber).matches();
        // The error appears only once all 10 characters are typed. Partial input such as "ABCP"
        // keeps the normal colour but still counts as invalid for the done button below.
        if (panNumber.length() == 10 && !isValid) {
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = getTheme();
            theme.resolveAttribute(R.attr.ce_highlight_ac1, typedValue, true);
            int color = typedValue.data;
            panNumberEditText.setTextColor(color);
            findViewById(R.id.activity_pan_number_check_text).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.activity_pan_number_check_text)).setText("Please enter a valid PAN number");
        } else {
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = getTheme();
            theme.resolveAttribute(R.attr.ce_primary_txt, typedValue, true);
            int color = typedValue.data;
            panNumberEditText.setTextColor(color);
            findViewById(R.id.activity_pan_number_check_text).setVisibility(View.GONE);
        }

        // Submitting needs both a matching number and an image. A valid number with no bitmap
        // leaves the button greyed and disabled.
        if(isValid && panBitmap!=null) {
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = getTheme();
            theme.resolveAttribute(R.attr.ce_cta, typedValue, true);
            int color = typedValue.data;
            doneButton.setBackgroundColor(color);
            // The same TypedValue is reused, so this lookup overwrites the background colour,
            // which has already been applied, with the text colour.
            theme.resolveAttribute(R.attr.ce_high_contrast_txt_color_primary, typedValue, true);
            color = typedValue.data;
            doneButton.setTextColor(color);
            doneButton.setEnabled(true);
        } else {
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = getTheme();
            theme.resolveAttribute(R.attr.ce_low_contrast_fg, typedValue, true);
            int color = typedValue.data;
            doneButton.setBackgroundColor(color);
            theme.resolveAttribute(R.attr.ce_primary_txt, typedValue, true);
            color = typedValue.data;
            doneButton.setTextColor(color);
            doneButton.setEnabled(false);
        }

        // A verified user sees the "added" label and icon even when no local bitmap exists.
        if (panBitmap == null && !kycVerified) {
            imageAddedIcon.setVisibility(View.GONE);
            Resources.Theme theme = getTheme();
            TypedValue typedValue = AnalyticsLogger.applyText(addImageText, "+ Add PAN Card Image");
            theme.resolveAttribute(R.attr.text_cta_color, typedValue, true);
            int color = typedValue.data;
            addImageText.setTextColor(color);
        } else {
            imageAddedIcon.setVisibility(View.VISIBLE);
            Resources.Theme theme = getTheme();
            TypedValue typedValue = AnalyticsLogger.applyText(addImageText, "PAN Card Image Added");
            theme.resolveAttribute(R.attr.ce_highlight_ac3, typedValue, true);
            int color = typedValue.data;
            addImageText.setTextColor(color);
        }

        // The preview appears only for an unverified user who has a bitmap. A verified user never
        // sees it.
        if (panBitmap!=null && !kycVerified) {
                actualImageLayout.setVisibility(View.VISIBLE);
                panImageView.setImageBitmap(panBitmap);

        } else {
            actualImageLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getApp().applyTheme(PanActivity.this,getWindow());

        setContentView(R.layout.activity_pan);

        panNumberEditText = findViewById(R.id.activity_pan_number_edit_text);
        addImageLayout = findViewById(R.id.activity_pan_add_image_layout);
        addImageText = findViewById(R.id.activity_pan_add_image_text);
        imageAddedIcon = findViewById(R.id.activity_pan_image_added_icon);
        doneButton = findViewById(R.id.activity_pan_done_button);
        uploadHeader = findViewById(R.id.activity_pan_upload_header);
        actualImageLayout = findViewById(R.id.activity_pan_actual_image_main_layout);
        changeImageButton = findViewById(R.id.activity_pan_change_image_button);
        panImageView = findViewById(R.id.activity_pan_image_view);
        loadingLayout = findViewById(R.id.activity_pan_loading_lottie);

        // Example: "ABCPD1234E" matches (three letters, a literal P, a letter, four digits, a
        // letter), while "ABCDE1234F" fails because the fourth character must be P.
        panPattern = Pattern.compile("[A-Z]{3}[P]{1}[A-Z]{1}[0-9]{4}[A-Z]{1}");

        // The length cap equals the pattern's full width of 10. AllCaps turns typed lowercase into
        // uppercase, so the uppercase-only pattern can match.
        panNumberEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10), new InputFilter.AllCaps()});

        addImageLayout.setOnClickListener(v -> showPhotoBottomSheet(PanActivity.this));

        panNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Not needed
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluating on each keystroke keeps the error text and the done button in step
                // with the field.
                updateViewState();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Not needed
            }
        });

        // Lazily gets the analytics instance, logs the tap, shows the loading overlay and queues
        // the upload with its success and error listeners bound to this activity.
        doneButton.setOnClickListener(v -> {
            if(analytics==null) {
                analytics = FirebaseAnalytics.getInstance(PanActivity.this);
            }
            AnalyticsLogger.logEvent(analytics, "kyc_done_cta");
            loadingLayout.setVisibility(View.VISIBLE);
            PanUploadRequest panUploadRequest = new PanUploadRequest(PanActivity.this,
                    new PanUploadSuccessListener(PanActivity.this),
                    new PanUploadErrorListener(PanActivity.this));
            DeepLinkManager.getInstance(PanActivity.this).addToRequestQueue(panUploadRequest);
        });
        Objects.requireNonNull(getApp());
        // Only the exact string "1" switches the label to the Aadhaar text. Any other flag value
        // shows Done.
        if(getApp().getAadhaarVerificationFlag().equals("1")) {
            doneButton.setText("Continue to Aadhaar Verification");
        } else {
            doneButton.setText("Done");
        }

        findViewById(R.id.activity_pan_back_button).setOnClickListener(v ->
                PanActivity.this.finish()
        );

        changeImageButton.setOnClickListener(v ->
                showPhotoBottomSheet(PanActivity.this)

        );

        // This first pass runs while kycVerified is still false. The second call below repeats it
        // once the intent flag has been read.
        updateViewState();

        // The fetch is queued before kycVerified is known. Its outcome is handled by the
        // listeners, which receive this activity.
        PanFetchRequest panFetchRequest = new PanFetchRequest(PanActivity.this,
                new PanFetchSuccessListener(PanActivity.this),
                new PanFetchErrorListener(PanActivity.this));
        DeepLinkManager.getInstance(PanActivity.this).addToRequestQueue(panFetchRequest);

        // A missing extra counts as "0". A present but null extra leaves kycStatus null, which
        // "1".equals treats as not verified.
        if (getIntent().hasExtra("isKycVerified")) kycStatus = getIntent().getStringExtra("isKycVerified");
        else kycStatus = "0";
        kycVerified = "1".equals(kycStatus);

        // Verified users get a read-only, dimmed form with no done button. Unverified users get
        // the editable form and the upload header.
        if (kycVerified) {
            panNumberEditText.setEnabled(false);
            addImageLayout.setEnabled(false);
            panNumberEditText.setAlpha(0.5f);
            addImageLayout.setAlpha(0.5f);
            doneButton.setVisibility(View.GONE);
            SpannableString spannableString = new SpannableString("Pan Card");
            uploadHeader.setText(spannableString);
        }
        else {
            panNumberEditText.setEnabled(true);
            addImageLayout.setEnabled(true);
            panNumberEditText.setAlpha(1f);
            addImageLayout.setAlpha(1f);
            doneButton.setVisibility(View.VISIBLE);
            SpannableString spannableString = new SpannableString("Upload Pan Card");
            uploadHeader.setText(spannableString);
        }

        updateViewState();

        // Registered in onCreate, before the activity starts, as registerForActivityResult
        // requires. The launcher is used only after the user later taps or grants a permission.
        imagePickerLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new CallbackDispatcher(this, 17));
    }

    @Override
    public final void onPause() {
        // Saves the typed number and, if present, the image as base64 with newlines stripped into
        // the application's lastSeriesKey and lastPlayerKey, so restoreSavedImage can rebuild
        // them.
        getApp().lastSeriesKey = StringFormatter.textOf(panNumberEditText);
        if(panBitmap!=null)
            getApp().lastPlayerKey = StaticHelper.bitmapToBase64(panBitmap).replace("\n", "");
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Dismisses any sheet still showing and builds a fresh one each call. A new dialog is not yet
     * showing, so the inflate branch runs, hides the delete option and expands the sheet before
     * the actions are wired.
     */
    public static void showPhotoBottomSheet(PanActivity panActivity) {
        if (panActivity.bottomSheetDialog != null && panActivity.bottomSheetDialog.isShowing()) {
            panActivity.bottomSheetDialog.dismiss();
        }
        panActivity.bottomSheetDialog = new BottomSheetDialog(panActivity, R.style.BottomSheetDialog);
        if (!panActivity.bottomSheetDialog.isShowing()) {
            View bottomSheetModalSheet = panActivity.getLayoutInflater().inflate(R.layout.bottomsheet_choose_photo,  null);
            ((TextView) bottomSheetModalSheet.findViewById(R.id.bottomsheet_choose_photo_header)).setText("Add Image");

            View deletePhoto = bottomSheetModalSheet.findViewById(R.id.delete_photo);
            deletePhoto.setVisibility(View.GONE);

            panActivity.bottomSheetDialog.setContentView(bottomSheetModalSheet);

            panActivity.bottomSheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);

            panActivity.bottomSheetDialog.show();
        }

        // the index selects the gallery, delete or camera action
        View choosePhotoFromGallery = panActivity.bottomSheetDialog.findViewById(R.id.choose_photo_from_gallery);
        // The lookups go through the dialog because its content view was set above. The listeners
        // therefore attach to the views on screen.
        choosePhotoFromGallery.setOnClickListener(new PanClickListener2(panActivity, 0));

        View deletePhotoView = panActivity.bottomSheetDialog.findViewById(R.id.delete_photo);
        deletePhotoView.setOnClickListener(new PanClickListener2(panActivity, 1));

        View takePictureFromCamera = panActivity.bottomSheetDialog.findViewById(R.id.take_picture_from_camera);
        takePictureFromCamera.setOnClickListener(new PanClickListener2(panActivity, 2));
    }

    @Override
    public void onRequestPermissionsResult (int requestCode,
                                            String[] permissions,
                                            int[] grantResults) {
        // 76: gallery access, 77: camera
        if(requestCode == 76) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Re-entering selectImage now passes its permission check and opens the picker. A
                // denied or empty result does nothing.
                selectImage(null);
            }
        } else if(requestCode == 77) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The camera goes through ChangeProfilePicActivity with the openCamera and
                // isFromPanActivity extras, and its result arrives through imagePickerLauncher.
                imagePickerLauncher.launch(new Intent(PanActivity.this, ChangeProfilePicActivity.class).putExtra("openCamera", true).putExtra("isFromPanActivity", true));
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The view argument is not read, so the permission callback can pass null.
     */
    public void selectImage(View view) {

        // Permission is requested only when both checks fail. The one requested depends on the
        // SDK: READ_MEDIA_IMAGES from TIRAMISU up, WRITE_EXTERNAL_STORAGE below.
        if(androidx.core.content.ContextCompat.checkSelfPermission(PanActivity.this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED &&
                androidx.core.content.ContextCompat.checkSelfPermission(PanActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            androidx.core.app.ActivityCompat.requestPermissions(PanActivity.this,
                    new String[]{Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                            ? Manifest.permission.READ_MEDIA_IMAGES
                            : Manifest.permission.WRITE_EXTERNAL_STORAGE}, 76);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            // The pick intent is wrapped in a chooser so the user can select which gallery app
            // handles the image.
            imagePickerLauncher.launch(Intent.createChooser(intent, "Select an image"));
        }
    }

    public static void restoreSavedImage(PanActivity panActivity) {
        // Setting the text fires the watcher, so updateViewState runs before panBitmap is
        // reassigned below. An empty lastPlayerKey leaves panBitmap unchanged.
        panActivity.panNumberEditText.setText(panActivity.getApp().lastSeriesKey);
        if(!panActivity.getApp().lastPlayerKey.isEmpty())
            panActivity.panBitmap = StaticHelper.base64ToBitmap(panActivity.getApp().lastPlayerKey);
    }
}
