package app.kyc;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.prefs.PrefsHelper;

import in.telnetec.fantasy.KYC.AadharActivity;
import in.telnetec.fantasy.Profile.ChangeProfilePicActivity;

import java.util.Objects;

/**
 * Mode 0 removes the image for the given side. Any other mode dismisses the dialog and opens the
 * camera for that side.
 */
public final class AadharClickHandler implements View.OnClickListener {
    public final AadharActivity activity;
    public final int mode;
    public final int side;

    public AadharClickHandler(AadharActivity aadharActivity, int side, int mode) {
        this.mode = mode;
        this.activity = aadharActivity;
        this.side = side;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // Removes the image of the chosen side (1 = front, else back).
                AadharActivity aadharActivity = this.activity;
                int clickedSide = this.side;
                int none = AadharActivity.NONE;
                Objects.requireNonNull(aadharActivity);
                if (clickedSide == 1) {
                    // "-1" is the no-image marker that the fetch listeners check for before
                    // decoding.
                    PrefsHelper.putStringPref(aadharActivity, "extras", "added_aadhar_front_image", "-1");
                    aadharActivity.frontBitmap = null;
                } else {
                    PrefsHelper.putStringPref(aadharActivity, "extras", "added_aadhar_back_image", "-1");
                    aadharActivity.backBitmap = null;
                }
                // The bitmap is cleared before updateUi so the view shows the removal.
                aadharActivity.updateUi();
                Dialog dialog = aadharActivity.bottomSheet;
                if (dialog != null && dialog.isShowing()) {
                    aadharActivity.bottomSheet.dismiss();
                    return;
                }
                return;
            default:
                // Opens the camera for the chosen side, asking for storage permission first.
                AadharActivity aadharActivity2 = this.activity;
                int cameraSide = this.side;
                Dialog dialog2 = aadharActivity2.bottomSheet;
                // The dialog is closed before the permission check, so it closes even when
                // permission still has to be asked.
                if (dialog2 != null && dialog2.isShowing()) {
                    aadharActivity2.bottomSheet.dismiss();
                }
                if (ContextCompat.checkSelfPermission(aadharActivity2, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                    // This click ends here. The camera is launched only when the permission is
                    // already held.
                    ActivityCompat.requestPermissions(aadharActivity2, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 77);
                    return;
                } else {
                    aadharActivity2.imageResultLauncher.launch(new Intent(aadharActivity2, ChangeProfilePicActivity.class).putExtra("openCamera", true).putExtra("isFromAadharActivity", true).putExtra("front_back", cameraSide));
                    return;
                }
        }
    }
}
