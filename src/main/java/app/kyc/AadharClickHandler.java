/*
 * Click handler for the Aadhar image options, with its behaviour fixed at construction by a mode
 * and a side. Mode 0 clears both the stored image and the in-memory image for that side, refreshes
 * the activity UI and closes its bottom sheet. Any other mode closes the sheet, then either
 * requests storage permission or launches the camera screen through the activity's result
 * launcher, passing the side along.
 */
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
                int clickedSide = this.side;
                Objects.requireNonNull(this.activity);
                if (clickedSide == 1) {
                    // Storing "-1" marks this side as empty; the fetch success listener skips
                    // decoding when it reads that value.
                    PrefsHelper.putStringPref(this.activity, "extras", "added_aadhar_front_image", "-1");
                    this.activity.frontBitmap = null;
                } else {
                    PrefsHelper.putStringPref(this.activity, "extras", "added_aadhar_back_image", "-1");
                    this.activity.backBitmap = null;
                }
                this.activity.updateUi();
                Dialog dialog = this.activity.bottomSheet;
                if (dialog != null && dialog.isShowing()) {
                    this.activity.bottomSheet.dismiss();
                    return;
                }
                return;
            default:
                // Opens the camera for the chosen side, asking for storage permission first.
                int cameraSide = this.side;
                // The sheet is dismissed before the permission check, so it closes even when
                // permission is missing.
                Dialog dialog2 = this.activity.bottomSheet;
                if (dialog2 != null && dialog2.isShowing()) {
                    this.activity.bottomSheet.dismiss();
                }
                // Without the grant, this click ends after the request and the camera is not
                // launched here.
                if (ContextCompat.checkSelfPermission(this.activity, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                    ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 77);
                    return;
                } else {
                    // The tapped side is passed as the "front_back" extra alongside two boolean
                    // flags, and the result comes back through imageResultLauncher.
                    this.activity.imageResultLauncher.launch(new Intent(this.activity, ChangeProfilePicActivity.class).putExtra("openCamera", true).putExtra("isFromAadharActivity", true).putExtra("front_back", cameraSide));
                    return;
                }
        }
    }
}
