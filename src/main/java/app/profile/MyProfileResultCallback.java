/*
 * Receives results for the profile screen in three roles: as an activity-result callback for
 * choosing a photo, and as the Volley success and error listener for the requests that
 * MyProfileClickListener queues. The mode chosen at construction decides which Volley branch runs.
 * Mode 1 marks the e-mail verified on success, modes 2 and 3 show a failure toast, and any pairing
 * not handled logs the user out. onActivityResult ignores mode.
 */
package app.profile;

import android.app.Activity;

import android.view.View;

import com.android.volley.Response;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.android.volley.VolleyError;

import in.telnetec.fantasy.Profile.ChangeProfilePicActivity;
import in.telnetec.fantasy.Profile.MyProfileActivity;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;

public final class MyProfileResultCallback implements ActivityResultCallback, Response.Listener, Response.ErrorListener {
    /**
     * 1: verification success, 2: verification error, 3: profile-update error; any other value
     * makes both Volley callbacks log out.
     */
    public final int mode;

    public final MyProfileActivity activity;

    @Override
    public final void onActivityResult(Object obj) {
        MyProfileActivity myProfileActivity = activity;
        ActivityResult result = (ActivityResult) obj;
        try {
            // RESULT_OK is -1; a returned Uri opens the picture editor, closing the photo dialog
            // first so it is not left behind. A null Uri throws at toString, and the catch below
            // swallows it, so nothing opens.
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent intent = result.getData();
                if (intent != null) {
                    Uri data = intent.getData();
                    Dialog dialog = myProfileActivity.photoDialog;
                    if (dialog != null && dialog.isShowing()) {
                        myProfileActivity.photoDialog.dismiss();
                    }
                    myProfileActivity.startActivity(new Intent(myProfileActivity, ChangeProfilePicActivity.class).putExtra("uri", data.toString()));
                }
            } else if (result.getResultCode() == 2) {
                myProfileActivity.showSubmittedDialog(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        switch (mode) {
            case 2:
                try {
                    Toast.makeText(activity, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 3:
                try {
                    Toast.makeText(activity, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            // Mode 1 errors, and any unknown mode, log the user out.
            default:
                StaticHelper.logOut(activity, activity.getApp());
                return;
        }
    }

    @Override
    public final void onResponse(Object obj) {
        switch (mode) {
            case 1:
                try {
                    // The flag is set before the toast, so it stays true even if showing the toast
                    // or the header view throws.
                    activity.isEmailVerified = true;
                    Toast.makeText(activity, "Email Successfully sent!", Toast.LENGTH_SHORT).show();
                    activity.headerView.findViewById(R.id.profile_header_already_verified).setVisibility(View.VISIBLE);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            // Modes 2 and 3 are meant for errors only; a success that reaches them logs the user
            // out.
            default:
                StaticHelper.logOut(activity, activity.getApp());
                return;
        }
    }

    public MyProfileResultCallback(MyProfileActivity myProfileActivity, int mode) {
        this.mode = mode;
        this.activity = myProfileActivity;
    }
}
