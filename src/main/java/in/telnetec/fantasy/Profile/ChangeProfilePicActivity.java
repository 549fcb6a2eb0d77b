/*
 * Lets the user crop one image, either a profile photo or a PAN or Aadhaar document picture.
 * onCreate reads flags from the intent, then either loads the given "uri" into the CropImageView
 * through a LoadTask or opens the camera, whose result comes back through pickerLauncher to a
 * CallbackDispatcher. next crops through a CropTask. Document images are saved into a private app
 * directory and returned as the activity result. A profile photo is uploaded, and on success its
 * cached avatar is evicted. isFromPan, isFromAadhar and frontBackSide choose the crop mode, the
 * title, where the camera writes and what happens after cropping.
 */
package in.telnetec.fantasy.Profile;

import app.callbacks.CallbackDispatcher;
import app.prefs.PrefsHelper;

import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;
import com.isseiaoki.simplecropview.CropImageView;

import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import callback.ActionCallback;
import net.melsatia.CompletionCallback;

import imagecrop.CropTask;
import imagecrop.LoadTask;

import android.app.ProgressDialog;
import android.widget.Toast;

import app.prefs.DeepLinkManager;
import app.profile.ErrorSnackbarListener;
import app.profile.ProfilePicUploadRequest;

import com.facebook.drawee.backends.pipeline.Fresco;

import in.telnetec.fantasy.StaticHelper;

import java.nio.charset.StandardCharsets;

import strings.PathUtil;

public class ChangeProfilePicActivity extends androidx.appcompat.app.AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;
    public MyApplication app;
    public Uri selectedImageUri;
    /**
     * Set only by the load callback once an image is shown in cropView.
     */
    public boolean isImageLoaded;
    public CropImageView cropView;
    public String userId = "";
    public androidx.activity.result.ActivityResultLauncher<Intent> pickerLauncher;
    public Bitmap bitmap;

    public boolean isFromPan = false;
    public boolean isFromAadhar = false;
    /**
     * Where the camera is told to write its photo: a MediaStore row for documents, or a
     * FileProvider URI for a profile photo.
     */
    public Uri cameraUri;
    /**
     * Aadhaar side, 1 for front (the default) and 2 for back; it picks both the saved file name
     * and the returned REQUEST_CODE.
     */
    public int frontBackSide = 1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getApp().applyTheme(ChangeProfilePicActivity.this, getWindow());
        setContentView(R.layout.activity_change_profile_pic);
        // The launcher must be registered here, before the activity starts; openCamera, which can
        // run later in this same method, depends on it already existing.
        pickerLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new CallbackDispatcher(this, 22));

        userId = PrefsHelper.getStringPref(this, "loginPrefs", "uuid", "");

        isFromPan = getIntent().getBooleanExtra("isFromPanActivity", false);
        isFromAadhar = getIntent().hasExtra("isFromAadharActivity") ? getIntent().getBooleanExtra("isFromAadharActivity", false) : false;
        frontBackSide = getIntent().hasExtra("front_back") ? getIntent().getIntExtra("front_back", 1) : 1;
        cropView = findViewById(R.id.cropImageView);
        if(isFromPan || isFromAadhar) {
            ((TextView) findViewById(R.id.toolbar).findViewById(R.id.toolbar_title)).setText("Edit Image");
        } else {
            ((TextView) findViewById(R.id.toolbar).findViewById(R.id.toolbar_title)).setText(R.string.edit_profile_photo);
        }
        ((AppCompatImageView) findViewById(R.id.toolbar).findViewById(R.id.toolbar_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeProfilePicActivity.this.back(v);
            }
        });

        findViewById(R.id.toolbar).findViewById(R.id.toolbar_wallet_icon).setVisibility(View.GONE);
        // The camera opens only when "openCamera" is present and true. Otherwise the "uri" extra
        // is loaded; if it is missing, Uri.parse throws, the catch logs it and the placeholder
        // stays visible.
        if (!(getIntent().hasExtra("openCamera") && getIntent().getBooleanExtra("openCamera", false))) {
            String uri = getIntent().getStringExtra("uri");
            try {
                // Documents get a free-form crop frame, and profile photos a square one.
                if(isFromPan || isFromAadhar) {
                    cropView.setCropMode(CropImageView.CropMode.FREE);
                } else {
                    cropView.setCropMode(CropImageView.CropMode.SQUARE);
                }
                CompletionCallback loadCallback = new CompletionCallback() {
                    @Override
                    public final void onSuccess() {
                        // Runs when loading succeeds: next is allowed to proceed and the
                        // placeholder is swapped for the rotate controls.
                        isImageLoaded = true;
                        findViewById(R.id.placeholder).setVisibility(View.GONE);
                        findViewById(R.id.rotateView).setVisibility(View.VISIBLE);
                    }

                    @Override
                    public final void onDone() {

                    }
                };
                cropView.setInitialFrameScale(0.0F);
                cropView.i0.submit(new LoadTask(cropView, Uri.parse(uri), loadCallback));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            openCamera();
        }

    }

    public final MyApplication getApp() {
        if (app == null) {
            app = ((MyApplication) getApplication());
        }
        return app;
    }

    /**
     * Chooses the file by type: 0 gives pan_image.jpg, 1 gives aadhar_front_image.jpg, and any
     * other value gives aadhar_back_image.jpg. Each save overwrites the previous file. The bytes
     * are PNG despite the .jpg name, and PNG ignores the quality of 100. It returns the directory
     * path, not the file path, so the receiver has to add the file name.
     */
    public static String saveImageToDir(ChangeProfilePicActivity activity, Bitmap bitmapImage, final int type){
        File directory = null;
        ContextWrapper cw = new ContextWrapper(activity.getApplicationContext());
        // Context.getDir creates the folder if needed, named with an "app_" prefix inside the
        // app's private data directory.
        directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        File myPath = null;
        if(type == 0) {
            myPath = new File(directory,"pan_image.jpg");
        } else if(type == 1) {
            myPath = new File(directory, "aadhar_front_image.jpg");
        } else {
            myPath = new File(directory, "aadhar_back_image.jpg");
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(myPath);
            // Use the compress method on the Bitmap object to write image to the OutputStream
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100,
              fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try{
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return directory.getAbsolutePath();
    }

    /**
     * Cropping runs asynchronously in a CropTask, and everything after it happens in
     * cropCallback.onDone. A null cropped bitmap ends the flow silently.
     */
    public void next(final View view) {
        if(!isImageLoaded) {
            Snackbar.make(view, "Please select an image", Snackbar.LENGTH_SHORT).show();
        }
        ActionCallback cropCallback = new ActionCallback() {
            @Override
            public final void onDone() {
                bitmap = cropView.getCroppedBitmap();
                if (bitmap == null) {
                    return;
                }
                // A PAN or Aadhaar image goes back to its screen as the file saveImageToDir
                // writes: REQUEST_CODE 1 (PAN, Aadhaar front) or 2 (Aadhaar back) and its folder.
                if (isFromPan || isFromAadhar) {
                    // PAN always uses file type 0. Aadhaar passes frontBackSide, so a back side
                    // (2) falls through to aadhar_back_image.jpg and REQUEST_CODE 2.
                    int type = isFromPan ? 0 : frontBackSide;
                    String path = saveImageToDir(ChangeProfilePicActivity.this, bitmap, type);
                    setResult(RESULT_OK, new Intent().putExtra("REQUEST_CODE", isFromPan ? 1 : frontBackSide)
                            .putExtra(isFromPan ? "pan_image_path" : "aadhar_image_path", path));
                    finish();
                    return;
                }
                // a profile picture is uploaded once cropped (the upload address is the profile
                // screen's, MyProfileActivity.c())
                ProgressDialog progressDialog = new ProgressDialog(ChangeProfilePicActivity.this);
                progressDialog.setMessage("Please wait");
                progressDialog.setCancelable(false);
                progressDialog.show();
                // The template is decoded like the other endpoint strings: UTF-8, with newlines
                // removed.
                String url = new String(StaticHelper.decode(new MyProfileActivity().getUploadTemplate()), StandardCharsets.UTF_8).replaceAll("\n", "");
                DeepLinkManager.getInstance(ChangeProfilePicActivity.this).addToRequestQueue(new ProfilePicUploadRequest(ChangeProfilePicActivity.this, url, response -> {
                    progressDialog.dismiss();
                    // Only the exact reply "Success Uploaded" (case ignored) counts as success. A
                    // null reply becomes the string "null" and is treated as a failure.
                    if ("Success Uploaded".equalsIgnoreCase("" + response)) {
                        // the screens load the new picture again, even where the old one had failed
                        Fresco.getImagePipeline().evictFromCache(Uri.parse(StaticHelper.getAvatarBaseUrl() + userId));
                        // The user's id is removed from the app-wide pendingTeamIds collection, if
                        // that collection exists.
                        if (getApp().pendingTeamIds != null) {
                            getApp().pendingTeamIds.remove(userId);
                        }
                        Toast.makeText(ChangeProfilePicActivity.this, "Profile Pic Updated", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(ChangeProfilePicActivity.this, "Failed to update Profile Pic", Toast.LENGTH_SHORT).show();
                    }
                }, new ErrorSnackbarListener(view, progressDialog, 0), progressDialog));
            }
        };
        cropView.S = 0;
        cropView.T = 0;
        cropView.i0.submit(new CropTask(cropView, selectedImageUri, cropCallback));
    }
    /**
     * The temp file gets the prefix "JPEG_<yyyyMMdd_HHmmss>_" and random digits from
     * createTempFile before ".jpg". It lives in the app-specific external Pictures folder, which
     * needs no storage permission.
     */
    public final File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        String imageFileName = PathUtil.concat("JPEG_", timeStamp, "_");
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
          imageFileName,  /* prefix */
          ".jpg",         /* suffix */
          storageDir      /* directory */
        );

        String mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Nothing happens unless some app can handle ACTION_IMAGE_CAPTURE and the temp file was
     * created. In the document case the photo is written to a new MediaStore entry instead of that
     * file. A profile photo goes into the temp file through a FileProvider, whose authority is the
     * package name plus ".provider".
     */
    public final void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {

            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                if (isFromPan || isFromAadhar) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, "New Picture");
                    values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
                    cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);

                    pickerLauncher.launch(cameraIntent);
                } else {
                    cameraUri = FileProvider.getUriForFile(this,
                            getApplication().getPackageName() + ".provider",
                            photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                    pickerLauncher.launch(takePictureIntent);
                }
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 76 opens the camera, but only when the first permission in the result was
        // granted.
        if ((requestCode == 76) && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void rotateLeft(View v) {
        try {
            cropView.u(4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void rotateRight(View v) {
        try {
            cropView.u(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toolbar back button; it follows the normal back-press behaviour.
     */
    public void back(View v) {
        onBackPressed();
    }
}
