/*
 * Dispatches every click on the profile screen, its header, and its edit-profile and photo dialogs
 * through one listener class, choosing the behaviour from an action code fixed at construction.
 * The server calls for e-mail verification, name and e-mail update, and photo upload each decode a
 * stored template from the activity into a URL, build a request with success and error callbacks,
 * and queue it. Their results come back through MyProfileResultCallback, CallbackDispatcher or
 * ErrorSnackbarListener, not here. The remaining codes toggle header views, open screens or
 * dialogs, or ask to confirm log-out.
 */
package app.profile;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.Volley;

import app.analytics.AnalyticsLogger;
import dispatch.CallbackDispatcher;
import app.prefs.DeepLinkManager;
import in.telnetec.fantasy.Payment.YourWalletActivity;
import in.telnetec.fantasy.Profile.ChangeProfilePicActivity;
import in.telnetec.fantasy.Profile.MyProfileActivity;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;

import java.nio.charset.Charset;
import java.util.HashMap;

public final class MyProfileClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; codes 0 to 13 each have a case, and any other value takes the
     * camera path in default.
     */
    public final int action;
    public final MyProfileActivity activity;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
                builder.setTitle("Log Out");
                builder.setMessage("Are you sure you want to Log Out?");
                // Nothing is logged out until the user confirms: LogoutConfirmListener runs only
                // on the positive button, and the null Cancel listener just closes the dialog.
                builder.setPositiveButton("Log Out", new LogoutConfirmListener(activity));
                builder.setNegativeButton("Cancel", null);
                builder.show();
                return;
            case 1:
                activity.onBackPressed();
                return;
            case 2:
                activity.startActivity(new Intent(activity, YourWalletActivity.class));
                Bundle bundle = new Bundle();
                bundle.putString("value", "User Profile");
                // Logged after the wallet screen is launched, with the source tagged as the
                // profile screen.
                activity.getFirebaseAnalytics().logEvent("wallet_open", bundle);
                return;
            case 3:
                activity.showEditProfileDialog(2);
                return;
            case 4:
                // The toast is wrapped so that a failure to show it does not stop the request
                // below.
                try {
                    Toast.makeText(activity, "Verifying...", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The template is decoded to bytes and read as UTF-8, and newlines are then
                // stripped, because any left in the decoded text would end up inside the URL.
                byte[] verifyBytes = StaticHelper.decode(activity.getVerifyTemplate());
                Charset verifyCharset = Charset.forName("UTF-8");
                String verifyUrl = new String(verifyBytes, verifyCharset).replaceAll("\n", "");
                // Mode 1 handles success by marking the e-mail verified; mode 2 handles failure
                // with a toast.
                MyProfileResultCallback verifyResponseCallback = new MyProfileResultCallback(activity, 1);
                MyProfileResultCallback verifyErrorCallback = new MyProfileResultCallback(activity, 2);
                ProfileUpdateRequest profileUpdateRequest = new ProfileUpdateRequest(activity, verifyUrl, verifyResponseCallback, verifyErrorCallback);
                // 30 second timeout with one retry; a backoff multiplier of 1 doubles the timeout
                // for the retry, to 60 seconds.
                profileUpdateRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
                // Queued on the shared queue from DeepLinkManager, unlike the photo upload in case
                // 13.
                DeepLinkManager.getInstance(activity).addToRequestQueue(profileUpdateRequest);
                AnalyticsLogger.logEvent(activity.getFirebaseAnalytics(), "verify_mail");
                return;
            case 5:
                activity.getProfileRepository().loadSummary();
                return;
            case 6:
                // A visibility of 0 is VISIBLE, so this toggles the deposit note; the winning note
                // is then always hidden, so at most one of the two notes shows.
                if (activity.headerView.findViewById(R.id.deposit_account_info_text).getVisibility() == 0) {
                    activity.headerView.findViewById(R.id.deposit_account_info_text).setVisibility(View.GONE);
                } else {
                    activity.headerView.findViewById(R.id.deposit_account_info_text).setVisibility(View.VISIBLE);
                }
                activity.headerView.findViewById(R.id.winning_account_info_text).setVisibility(View.GONE);
                return;
            case 7:
                // Mirror of case 6 with the two notes swapped.
                if (activity.headerView.findViewById(R.id.winning_account_info_text).getVisibility() == 0) {
                    activity.headerView.findViewById(R.id.winning_account_info_text).setVisibility(View.GONE);
                } else {
                    activity.headerView.findViewById(R.id.winning_account_info_text).setVisibility(View.VISIBLE);
                }
                activity.headerView.findViewById(R.id.deposit_account_info_text).setVisibility(View.GONE);
                return;
            case 8:
                // editProfileDialog must already be non-null here, as it must in case 11.
                this.activity.editProfileDialog.dismiss();
                return;
            case 9:
                // Codes 9 and 10 do the same thing, so two different views can both open the photo
                // options.
                activity.showPhotoOptions();
                return;
            case 10:
                activity.showPhotoOptions();
                return;
            case 11:
                // The event is tracked before validation, so a save attempt is recorded even when
                // the input is then rejected.
                HashMap hashMap = new HashMap();
                hashMap.put("User Name", "" + ((EditText) activity.editProfileDialog.findViewById(R.id.edit_profile_nm)).getText());
                hashMap.put("Email", ((EditText) activity.editProfileDialog.findViewById(R.id.edit_profile_email)).getText().toString());
                hashMap.put("Phone Number", activity.userPhone);
                StaticHelper.trackEvent("Profile Save Clicked", hashMap);
                String name = String.valueOf(((EditText) activity.editProfileDialog.findViewById(R.id.edit_profile_nm)).getText());
                String email = String.valueOf(((EditText) activity.editProfileDialog.findViewById(R.id.edit_profile_email)).getText());
                // The name is checked before the e-mail, so an empty name shows only the name
                // error even if the e-mail is also invalid; nothing is trimmed, so a name made
                // only of spaces passes.
                if (name.length() == 0) {
                    ((EditText) activity.editProfileDialog.findViewById(R.id.edit_profile_nm)).startAnimation(StaticHelper.getErrorAnimation());
                    activity.editProfileDialog.findViewById(R.id.name_error_message).startAnimation(StaticHelper.getErrorAnimation());
                    activity.editProfileDialog.findViewById(R.id.name_error_message).setVisibility(View.VISIBLE);
                    ((TextView) activity.editProfileDialog.findViewById(R.id.name_error_message)).setText("Name can not be empty!");
                    return;
                } else if (!StaticHelper.isValidEmail(email)) {
                    ((EditText) activity.editProfileDialog.findViewById(R.id.edit_profile_email)).startAnimation(StaticHelper.getErrorAnimation());
                    // Unlike the name error, the e-mail error keeps its existing text; only its
                    // visibility and animation change.
                    activity.editProfileDialog.findViewById(R.id.email_error_message).startAnimation(StaticHelper.getErrorAnimation());
                    activity.editProfileDialog.findViewById(R.id.email_error_message).setVisibility(View.VISIBLE);
                    return;
                } else {
                    // Re-reads the same two fields already held in name and email above, this time
                    // by concatenating with an empty string.
                    String newName = "" + ((EditText) activity.editProfileDialog.findViewById(R.id.edit_profile_nm)).getText();
                    String newEmail = "" + ((EditText) activity.editProfileDialog.findViewById(R.id.edit_profile_email)).getText();
                    try {
                        Toast.makeText(activity, "Updating...", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    byte[] updateBytes = StaticHelper.decode(activity.getUpdateTemplate());
                    Charset updateCharset = Charset.forName("UTF-8");
                    String updateUrl = new String(updateBytes, updateCharset).replaceAll("\n", "");
                    // Success goes to CallbackDispatcher mode 14, which also receives the new name
                    // and e-mail; failure goes to MyProfileResultCallback mode 3, which shows a
                    // toast.
                    CallbackDispatcher updateCallback = new CallbackDispatcher(activity, newName, newEmail, 14);
                    MyProfileResultCallback updateErrorCallback = new MyProfileResultCallback(activity, 3);
                    NameEmailUpdateRequest nameEmailUpdateRequest = new NameEmailUpdateRequest(activity, updateUrl, updateCallback, updateErrorCallback, newName, newEmail);
                    nameEmailUpdateRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
                    DeepLinkManager.getInstance(activity).addToRequestQueue(nameEmailUpdateRequest);
                    // The dialog closes as soon as the request is queued, without waiting for the
                    // server, so a failed update leaves only the error toast.
                    activity.editProfileDialog.dismiss();
                    return;
                }
            case 12:
                this.activity.selectImage(view);
                return;
            case 13:
                // Non-cancelable so the user cannot dismiss it while uploading; both the success
                // dispatcher and the error listener are handed this dialog.
                ProgressDialog progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage("Please wait");
                progressDialog.setCancelable(false);
                progressDialog.show();
                byte[] uploadBytes = StaticHelper.decode(activity.getUploadTemplate());
                Charset uploadCharset = Charset.forName("UTF-8");
                CallbackDispatcher uploadCallback = new CallbackDispatcher(activity, progressDialog, view, 15);
                ImageUploadRequest imageUploadRequest = new ImageUploadRequest(activity, new String(uploadBytes, uploadCharset).replaceAll("\n", ""), uploadCallback, new ErrorSnackbarListener(view, progressDialog, 1), progressDialog);
                // A fresh Volley queue is created for this upload instead of the shared
                // DeepLinkManager queue, and Volley's default retry policy is kept.
                Volley.newRequestQueue(activity).add(imageUploadRequest);
                return;
            default:
                // Codes 14 and above, and negative codes, land here: close the photo dialog if it
                // is open, then open the picture editor straight into the camera.
                Dialog dialog = activity.photoDialog;
                if (dialog != null && dialog.isShowing()) {
                    activity.photoDialog.dismiss();
                }
                activity.startActivity(new Intent(activity, ChangeProfilePicActivity.class).putExtra("openCamera", true));
                return;
        }
    }

    public MyProfileClickListener(MyProfileActivity myProfileActivity, int action) {
        this.action = action;
        this.activity = myProfileActivity;
    }
}
