/*
 * Collects an Aadhaar number and images of both card sides, checks them and submits them as a KYC
 * upload. onCreate binds the views, sends a fetch request built from the native payload a(), and
 * reads the isKycVerified extra to lock or unlock the form. Picking an image runs through
 * showPhotoChooser's bottom sheet, then either selectImage for the gallery or
 * ChangeProfilePicActivity for the camera, both launched through imageResultLauncher. Denied
 * permissions are requested with codes 76 and 77 and resumed in onRequestPermissionsResult.
 * updateUi redraws labels and the done button from frontBitmap, backBitmap, kycVerified and the
 * typed number, and onPause copies the number and images into MyApplication.
 */
package in.telnetec.fantasy.KYC;

import app.kyc.AadharFetchErrorListener;
import app.kyc.AadharFetchRequest;
import app.kyc.AadharFetchSuccessListener;
import app.kyc.AadharUploadErrorListener;
import app.kyc.AadharUploadRequest;
import app.kyc.AadharUploadSuccessListener;
import app.callbacks.CallbackDispatcher;
import app.prefs.DeepLinkManager;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.Profile.ChangeProfilePicActivity;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import util.StringFormatter;

public class AadharActivity extends AppCompatActivity {

    static {
        // The native methods a() and b() below resolve only after this library is loaded, so the
        // static block must run before any instance calls them.
        System.loadLibrary("native-lib");
    }

    // Encoded request payloads supplied by native-lib
    public native String a();

    public native String b();

    /**
     * View references bound in onCreate; every method that touches them assumes onCreate has
     * already run.
     */
    public RelativeLayout frontAddLayout, backAddLayout, frontImageLayout, backImageLayout, loadingLayout;
    public TextView frontAddText, backAddText, suggestionText, doneButton;
    public AppCompatEditText aadharNumberEdit;
    public TextView backChangeButton, frontChangeButton;
    public ImageView backAddedIcon, frontAddedIcon, backImageView, frontImageView;
    /**
     * Images for each side; a null bitmap means that side is still missing, and updateUi keys the
     * done button and labels off this.
     */
    public Bitmap frontBitmap, backBitmap;
    public boolean kycVerified = false;
    /**
     * Side the camera flow should target, 1 for front and 2 for back; set by the add-layout clicks
     * and read again when the camera permission result arrives.
     */
    public int selectedSide = 1;
    public static final int NONE = 0;

    public MyApplication app;
    /**
     * Default only; onCreate replaces it based on the Android version before selectImage ever
     * reads it.
     */
    public String storagePermission = android.Manifest.permission.READ_EXTERNAL_STORAGE;

    /**
     * Lazily casts and caches the Application instance, so later calls skip the cast.
     */
    public final MyApplication getApp() {
        if(app == null){
            app = (MyApplication) getApplication();
        }
        return app;
    }

    /**
     * Reads the side's image from the directory at path: f_b 1 picks the front file, and any other
     * value picks the back file. Any failure, such as a missing file, is printed and returns null.
     * decodeStream also returns null for undecodable data, so callers must handle null either way.
     */
    public final Bitmap loadSavedImage(String path, int f_b) {
        try {
            File f;
            if(f_b==1){
                f = new File(path, "aadhar_front_image.jpg");
            }
            else{
                f = new File(path, "aadhar_back_image.jpg");
            }
            Bitmap b = BitmapFactory.decodeStream(new FileInputStream(f));
            return b;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 12 digits, the first one between 2 and 9
    public final boolean isValidAadhar(String aadharNo) {
        // A null argument is not handled here and would throw on length(); only the empty string
        // is short-circuited.
        if (aadharNo.length()==0){
            return false;
        }
        // Anchored pattern equal to one digit 2–9 followed by eleven digits. "234567890123"
        // matches, while "123456789012" fails on its first digit and "23456789012" (11 digits)
        // fails on length.
        Pattern pat12 = Pattern.compile("^[2-9]{1}[0-9]{3}[0-9]{4}[0-9]{4}$");
        Matcher m12 = pat12.matcher(aadharNo);
        if(m12.matches())
            return true;
        return false;
    }

    /**
     * Shared by the gallery picker and the camera flow; its results go to the dispatcher
     * registered at the end of onCreate.
     */
    public ActivityResultLauncher<Intent> imageResultLauncher;

    /**
     * Per-side data slots; the delete choice in showPhotoChooser resets the matching one to empty
     * along with its bitmap.
     */
    public String pendingFrontData = "", pendingBackData = "";

    /**
     * Guards the done button: while true, further clicks only log the event and send no second
     * upload.
     */
    public boolean isSubmitting = false;

    public final void updateUi(){

        // The button is enabled only when all three inputs are present: a valid number and both
        // bitmaps. Otherwise it is drawn in low-contrast colors and disabled.
        if(isValidAadhar(aadharNumberEdit.getText().toString()) && frontBitmap != null && backBitmap != null){
            TypedValue typedValue = new TypedValue();
            getTheme().resolveAttribute(R.attr.ce_cta, typedValue, true);
            doneButton.setBackgroundColor(typedValue.data);
            getTheme().resolveAttribute(R.attr.ce_high_contrast_txt_color_primary, typedValue, true);
            doneButton.setTextColor(typedValue.data);
            doneButton.setEnabled(true);
        }
        else{
            TypedValue typedValue = new TypedValue();
            getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, typedValue, true);
            doneButton.setBackgroundColor(typedValue.data);
            getTheme().resolveAttribute(R.attr.ce_primary_txt, typedValue, true);
            doneButton.setTextColor(typedValue.data);
            doneButton.setEnabled(false);
        }

        // The per-side blocks below run after this one and overwrite the same icons, texts and
        // colors, so what finally shows follows frontBitmap and backBitmap.
        if(kycVerified){
            frontAddedIcon.setVisibility(View.VISIBLE);
            frontAddText.setText("Aadhar Card Front Image Added");
            backAddedIcon.setVisibility(View.VISIBLE);
            backAddText.setText("Aadhar Card Front Image Added");
            TypedValue typedValue = new TypedValue();
            getTheme().resolveAttribute(R.attr.ce_highlight_ac3, typedValue, true);
            frontAddText.setTextColor(typedValue.data);
            backAddText.setTextColor(typedValue.data);
        }

        if(frontBitmap != null){
            frontAddedIcon.setVisibility(View.VISIBLE);
            frontAddText.setText("Aadhar Card Front Image Added");
            TypedValue typedValue = new TypedValue();
            getTheme().resolveAttribute(R.attr.ce_highlight_ac3, typedValue, true);
            frontAddText.setTextColor(typedValue.data);
        }
        else{
            frontAddedIcon.setVisibility(View.GONE);
            frontAddText.setText("+ Add Aadhar Card Front Image");
            TypedValue typedValue = new TypedValue();
            getTheme().resolveAttribute(R.attr.ce_secondary_txt, typedValue, true);
            frontAddText.setTextColor(typedValue.data);
        }

        if(backBitmap != null){
            backAddedIcon.setVisibility(View.VISIBLE);
            backAddText.setText("Aadhar Card Back Image Added");
            TypedValue typedValue = new TypedValue();
            getTheme().resolveAttribute(R.attr.ce_highlight_ac3, typedValue, true);
            backAddText.setTextColor(typedValue.data);
        }
        else{
            backAddedIcon.setVisibility(View.GONE);
            backAddText.setText("+ Add Aadhar Card Back Image");
            TypedValue typedValue = new TypedValue();
            getTheme().resolveAttribute(R.attr.ce_secondary_txt, typedValue, true);
            backAddText.setTextColor(typedValue.data);
        }

        // Previews appear only for unverified users and only for sides that have a bitmap;
        // verified users never see the preview layouts.
        if(!kycVerified){
            if(frontBitmap!=null){
                frontImageLayout.setVisibility(View.VISIBLE);
                frontImageView.setImageBitmap(frontBitmap);
            }
            else{
                frontImageLayout.setVisibility(View.GONE);
            }

            if(backBitmap!=null){
                backImageLayout.setVisibility(View.VISIBLE);
                backImageView.setImageBitmap(backBitmap);
            }
            else{
                backImageLayout.setVisibility(View.GONE);
            }
        }
        else{
            frontImageLayout.setVisibility(View.GONE);
            backImageLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getApp().applyTheme(this, getWindow());
        setContentView(R.layout.activity_aadhar);

        // From Android 13 (TIRAMISU) on, this permission is what checkSelfPermission and
        // requestPermissions use in selectImage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+ grants gallery access through the media-images permission
            storagePermission = android.Manifest.permission.READ_MEDIA_IMAGES;
        } else {
            storagePermission = android.Manifest.permission.READ_EXTERNAL_STORAGE;
        }

        aadharNumberEdit = (AppCompatEditText) findViewById(R.id.activity_aadhar_number_edit_text);
        frontAddLayout = (RelativeLayout) findViewById(R.id.activity_aadhar_front_add_image_layout);
        backAddLayout = (RelativeLayout) findViewById(R.id.activity_aadhar_back_add_image_layout);
        frontAddText = (TextView) findViewById(R.id.activity_aadhar_front_add_image_text);
        backAddText = (TextView) findViewById(R.id.activity_aadhar_back_add_image_text);
        frontAddedIcon = (ImageView) findViewById(R.id.activity_aadhar_front_image_added_icon);
        backAddedIcon = (ImageView) findViewById(R.id.activity_aadhar_back_image_added_icon);
        doneButton = (TextView) findViewById(R.id.activity_aadhar_done_button);
        TextView header = (TextView) findViewById(R.id.activity_aadhar_upload_header);
        suggestionText = (TextView) findViewById(R.id.activity_aadhar_image_suggestion);

        frontImageLayout = (RelativeLayout) findViewById(R.id.activity_aadhar_front_actual_image_main_layout);
        backImageLayout = (RelativeLayout) findViewById(R.id.activity_aadhar_back_actual_image_main_layout);
        frontChangeButton = (TextView) findViewById(R.id.activity_aadhar_front_change_image_button);
        backChangeButton = (TextView) findViewById(R.id.activity_aadhar_back_change_image_button);
        frontImageView = (ImageView) findViewById(R.id.activity_aadhar_front_image_view);
        backImageView = (ImageView) findViewById(R.id.activity_aadhar_back_image_view);
        loadingLayout = (RelativeLayout) findViewById(R.id.activity_aadhar_loading_lottie);

        // Add-layout clicks record the side in selectedSide before opening the chooser, so a
        // camera permission granted later knows which side to shoot.
        frontAddLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedSide = 1;
                showPhotoChooser(AadharActivity.this, 1);
            }
        });

        backAddLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedSide = 2;
                showPhotoChooser(AadharActivity.this, 2);
            }
        });

        aadharNumberEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty input hides the error line, an invalid number shows it, and a valid one
                // hides it. updateUi then rechecks whether the done button may be enabled.
                String aadharNo = aadharNumberEdit.getText().toString();

                if(aadharNo.equals("")){
                    findViewById(R.id.activity_pan_number_check_text).setVisibility(View.GONE);
                }
                else if(!isValidAadhar(aadharNo)){
                    findViewById(R.id.activity_pan_number_check_text).setVisibility(View.VISIBLE);
                    ((TextView)findViewById(R.id.activity_pan_number_check_text)).setText("Please enter a 12 digit valid Aadhaar number");
                }
                else{
                    findViewById(R.id.activity_pan_number_check_text).setVisibility(View.GONE);
                }

                updateUi();

            }

        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HashMap<String, Object> m = new HashMap<String,Object>();
                m.put("aadharNo", aadharNumberEdit.getText().toString().trim());
                // The event is logged on every click, even when a submission is already in flight.
                StaticHelper.logEvent("Aadhar Upload Submit Click", m);

                if(!isSubmitting) {
                    loadingLayout.setVisibility(View.VISIBLE);
                    isSubmitting = true;

                    // The payload from b() is decoded to bytes, read as UTF-8, and stripped of
                    // newlines before being handed to the upload request.
                    String importantData = new String(StaticHelper.decode(b()), StandardCharsets.UTF_8);
                    importantData = importantData.replaceAll("\n", "");

                    Request request = new AadharUploadRequest(AadharActivity.this, importantData,
                            new AadharUploadSuccessListener(AadharActivity.this),
                            new AadharUploadErrorListener(AadharActivity.this));
                    // Volley policy: 30,000 ms initial timeout, one retry, backoff multiplier 1.
                    // The retry's timeout therefore grows to 30,000 + 30,000×1 = 60,000 ms.
                    request.setRetryPolicy(new DefaultRetryPolicy(
                            30 * 1000,
                            1, 1f));
                    // The built request is passed to DeepLinkManager's removeCachedRequest.
                    // Results return through the AadharUpload success and error listeners, which
                    // receive this activity.
                    DeepLinkManager.getInstance(AadharActivity.this).removeCachedRequest(request);
                }
            }
        });

        findViewById(R.id.activity_aadhar_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Change buttons pass their side straight to the chooser without touching selectedSide.
        frontChangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoChooser(AadharActivity.this, 1);
            }
        });

        backChangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoChooser(AadharActivity.this, 2);
            }
        });

        // First redraw, done before kycVerified is read from the intent, so it uses the field's
        // default of false.
        updateUi();


        // Same decode-and-strip steps as the upload, but using a(). The response goes to the
        // AadharFetch listeners.
        String importantData = new String(StaticHelper.decode(a()), StandardCharsets.UTF_8);
        importantData = importantData.replaceAll("\n", "");
        Request request = new AadharFetchRequest(AadharActivity.this, importantData,
                new AadharFetchSuccessListener(AadharActivity.this),
                new AadharFetchErrorListener(AadharActivity.this));
        request.setRetryPolicy(new DefaultRetryPolicy(
                        30 * 1000,
                        1, 1f));
        DeepLinkManager.getInstance(AadharActivity.this).removeCachedRequest(request);

        // The launching intent must carry isKycVerified as a string; a missing extra makes
        // getStringExtra return null and this line throw. Only the exact value "1" counts as
        // verified.
        kycVerified = getIntent().getStringExtra("isKycVerified").equals("1");

        // Verified users get a dimmed, disabled form with no done button or suggestion text.
        // Unverified users get the full, editable form.
        if(kycVerified){
            aadharNumberEdit.setEnabled(false);
            frontAddLayout.setEnabled(false);
            backAddLayout.setEnabled(false);
            aadharNumberEdit.setAlpha(0.5f);
            frontAddLayout.setAlpha(0.5f);
            backAddLayout.setAlpha(0.5f);
            doneButton.setVisibility(View.GONE);
            suggestionText.setVisibility(View.GONE);
        }
        else{
            aadharNumberEdit.setEnabled(true);
            frontAddLayout.setEnabled(true);
            backAddLayout.setEnabled(true);
            aadharNumberEdit.setAlpha(1f);
            frontAddLayout.setAlpha(1f);
            backAddLayout.setAlpha(1f);
            doneButton.setVisibility(View.VISIBLE);
            suggestionText.setVisibility(View.VISIBLE);
        }

        // Redraw again now that kycVerified reflects the intent.
        updateUi();

        // A picked image goes to ChangeProfilePicActivity for cropping, which hands back the saved
        // side: REQUEST_CODE 1 front, 2 back (CallbackDispatcher case 16).
        imageResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), new CallbackDispatcher(this, 16));

    }

    /**
     * The permission request is sent only when both the read permission and WRITE_EXTERNAL_STORAGE
     * are denied; if either is granted, the picker opens directly. Request code 76 is matched in
     * onRequestPermissionsResult, which calls back here on grant. The view argument is not read,
     * so callers pass null.
     */
    public void selectImage(final View vvv) {

        if (ContextCompat.checkSelfPermission(AadharActivity.this, storagePermission) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(AadharActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{storagePermission}, 76);

        } else {

            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            imageResultLauncher.launch(Intent.createChooser(intent, "Select an image"));
        }
    }

    public BottomSheetDialog bottomSheet;

    /**
     * Each call dismisses any showing sheet and builds a fresh one. A new dialog is not yet
     * showing, so the content block always runs. The side argument is captured by the click
     * listener and used for the delete and camera choices.
     */
    public static void showPhotoChooser(final AadharActivity activity, int side) {
        if (activity.bottomSheet != null && activity.bottomSheet.isShowing()) {
            activity.bottomSheet.dismiss();
        }

        activity.bottomSheet = new BottomSheetDialog(activity, R.style.BottomSheetDialog);

        if (!activity.bottomSheet.isShowing()) {
            // Set contents of the bottom sheet
            View bottomSheetView1 = activity.getLayoutInflater().inflate(R.layout.bottomsheet_choose_photo, null);
            ((TextView) bottomSheetView1.findViewById(R.id.bottomsheet_choose_photo_header)).setText("Add Image");
            // The delete row is hidden in this sheet, although the shared listener below still
            // handles its id.
            bottomSheetView1.findViewById(R.id.delete_photo).setVisibility(View.GONE);

            activity.bottomSheet.setContentView(bottomSheetView1);
            // Forcing STATE_EXPANDED shows the whole sheet at once instead of a peeking, partly
            // collapsed one.
            BottomSheetBehavior<FrameLayout> mBottomSheetBehavior = activity.bottomSheet.getBehavior();

            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            activity.bottomSheet.show();
        }

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.choose_photo_from_gallery:
                        HashMap<String, Object> m2 = new HashMap<String,Object>();
                        m2.put("reason", "Profile Pic");
                        StaticHelper.logEvent("Gallery Upload Click", m2);
                        // Gallery choice goes through selectImage, which may first ask for storage
                        // permission.
                        activity.selectImage(null);
                        break;
                    case R.id.delete_photo:
                        if(side == 1) {
                            activity.frontAddText.setText("Add Image");
                            activity.frontBitmap = null;
                            activity.pendingFrontData = "";
                        } else {
                            activity.backAddText.setText("Add Image");
                            activity.backBitmap = null;
                            activity.pendingBackData = "";
                        }
                        activity.updateUi();
                        break;
                    case R.id.take_picture_from_camera:
                        HashMap<String, Object> m = new HashMap<String,Object>();
                        m.put("reason", "Profile Pic");
                        StaticHelper.logEvent("Camera Upload Click", m);
                        // Without camera permission, the request uses code 77 and the camera
                        // launches later from onRequestPermissionsResult, using selectedSide
                        // instead of this side. With permission, the camera opens now using side.
                        if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                            ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.CAMERA}, 77);

                        } else {
                            activity.imageResultLauncher.launch(new Intent(activity, ChangeProfilePicActivity.class).putExtra("openCamera", true).putExtra("isFromAadharActivity", true).putExtra("front_back", side));
                        }
                        break;
                }
                // Runs after any handled choice, so the sheet closes whichever row was tapped.
                activity.bottomSheet.dismiss();
            }
        };

        // Listeners are looked up on the dialog after setContentView, which is what makes these
        // ids findable.
        activity.bottomSheet.findViewById(R.id.choose_photo_from_gallery).setOnClickListener(onClickListener);
        activity.bottomSheet.findViewById(R.id.delete_photo).setOnClickListener(onClickListener);
        activity.bottomSheet.findViewById(R.id.take_picture_from_camera).setOnClickListener(onClickListener);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A denial, or an empty result from a cancelled request, does nothing; the user must tap
        // again to be asked again.
        if (requestCode == 76) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                selectImage(null);
            }
        } else if (requestCode == 77) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Re-launches the camera flow with the same extras as showPhotoChooser, but takes
                // the side from selectedSide.
                imageResultLauncher.launch(new Intent(this, ChangeProfilePicActivity.class).putExtra("openCamera", true).putExtra("isFromAadharActivity", true).putExtra("front_back", selectedSide));
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onPause() {
        // Saves the typed number and string-encoded images, stripped of newlines, into
        // MyApplication fields. A side with a null bitmap leaves its earlier stored value
        // unchanged.
        getApp().aadharNumber = StringFormatter.readText(aadharNumberEdit);
        if(frontBitmap != null){
            getApp().aadharFrontImage = StaticHelper.bitmapToString(frontBitmap).replace("\n", "");
        }
        if(backBitmap != null){
            getApp().aadharBackImage = StaticHelper.bitmapToString(backBitmap).replace("\n", "");
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

    }
}
