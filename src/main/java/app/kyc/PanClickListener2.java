/*
 * Handles the PAN image choices, picked by the action code given at construction. Code 0 hands the
 * click to the activity's selectImage. Code 1 clears the stored PAN image marker and the in-memory
 * bitmap. Any other value opens the camera screen. The bottom sheet is dismissed, if showing, for
 * codes other than 0.
 */
package app.kyc;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import in.telnetec.fantasy.KYC.PanActivity;
import in.telnetec.fantasy.Profile.ChangeProfilePicActivity;

import app.prefs.PrefsHelper;

public final class PanClickListener2 implements View.OnClickListener {
    public final int action;
    public final PanActivity panActivity;

    public PanClickListener2(PanActivity panActivity, int action) {
        this.action = action;
        this.panActivity = panActivity;
    }

    // 0: pick an image, 1: remove the stored PAN image, otherwise: open the camera
    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                panActivity.selectImage(v);
                break;
            case 1: {
                // "-1" is stored under "added_pan_image" in the "extras" preferences, and
                // panBitmap is cleared too, so both match when updateViewState redraws.
                PrefsHelper.setStringPref(panActivity, "extras", "added_pan_image", "-1");
                panActivity.panBitmap = null;
                panActivity.updateViewState();
                if (panActivity.bottomSheetDialog != null && panActivity.bottomSheetDialog.isShowing()) {
                    panActivity.bottomSheetDialog.dismiss();
                }
                break;
            }
            default: {
                if (panActivity.bottomSheetDialog != null && panActivity.bottomSheetDialog.isShowing()) {
                    panActivity.bottomSheetDialog.dismiss();
                }

                int writeExternalStoragePermission = ContextCompat.checkSelfPermission(panActivity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Without storage permission the camera screen is not opened here; the permission
                // result for this request arrives with code 77.
                if (writeExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(panActivity, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 77);

                } else {
                    // ChangeProfilePicActivity is started in camera mode and told it came from the
                    // PAN screen; its result returns through imagePickerLauncher.
                    panActivity.imagePickerLauncher.launch(
                            new Intent(panActivity, ChangeProfilePicActivity.class)
                                    .putExtra("openCamera", true)
                                    .putExtra("isFromPanActivity", true)
                    );
                }

                break;
            }
        }
    }
}
