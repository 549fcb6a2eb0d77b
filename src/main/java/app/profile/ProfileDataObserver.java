/*
 * Applies a profile JSON object to MyProfileActivity. It copies the name, email, counts, status
 * strings and two feature switches into activity fields and login preferences, then refreshes the
 * header, the career stats, the rows controlled by show_ref and show_wlb, and the KYC section. It
 * also opens the edit-profile dialog or sends the user's identity to WebEngage, then tracks a "My
 * Profile Visited" event. Every step runs inside one outer try block whose exception is ignored,
 * so a failure partway through silently leaves later fields and views unchanged.
 */
package app.profile;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.lifecycle.Observer;

import com.webengage.sdk.android.User;
import com.webengage.sdk.android.WebEngage;

import in.telnetec.fantasy.Profile.MyProfileActivity;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;
import in.telnetec.fantasy.UserProfileView;

import java.util.HashMap;

import org.json.JSONObject;

import app.prefs.PrefsHelper;

public final class ProfileDataObserver implements Observer {
    public final MyProfileActivity activity;

    @Override
    public final void onChanged(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        MyProfileActivity myProfileActivity = activity;
        int defaultSource = MyProfileActivity.defaultSource;
        try {
            // Each has() check turns a missing key into "" (or 0 for the two int keys), so the
            // later equals calls never get null from an absent key; a key with a value of the
            // wrong type throws and ends the whole update.
            String userName = jSONObject.has("user_name") ? jSONObject.getString("user_name") : "";
            PrefsHelper.putStringPref(myProfileActivity, "loginPrefs", "name", userName);
            String email = jSONObject.has("email") ? jSONObject.getString("email") : "";
            myProfileActivity.defaultNameFlag = jSONObject.has("def_name") ? jSONObject.getString("def_name") : "";
            String emailVerify = jSONObject.has("email_verify") ? jSONObject.getString("email_verify") : "";
            myProfileActivity.winsCount = jSONObject.has("total_win") ? jSONObject.getString("total_win") : "";
            myProfileActivity.contestsCount = jSONObject.has("total_contest_joined") ? jSONObject.getString("total_contest_joined") : "";
            myProfileActivity.firstPrizeValue = jSONObject.has("rank_1_count") ? jSONObject.getString("rank_1_count") : "";
            myProfileActivity.topThreeValue = jSONObject.has("top_3_count") ? jSONObject.getString("top_3_count") : "";
            myProfileActivity.rankValue = jSONObject.has("highest_rank") ? jSONObject.getString("highest_rank") : "";
            myProfileActivity.panStatus = jSONObject.has("submitted") ? jSONObject.getString("submitted") : "";
            myProfileActivity.kycStatus = jSONObject.has("kyc_done") ? jSONObject.getString("kyc_done") : "";
            myProfileActivity.aadharStatus = jSONObject.has("aadhar_done") ? jSONObject.getString("aadhar_done") : "";
            // show_ref and show_wlb are read as ints, and only the value 1 shows their rows below,
            // so 0, 2 or a missing key all hide them.
            myProfileActivity.primaryCount = jSONObject.has("show_ref") ? jSONObject.getInt("show_ref") : 0;
            myProfileActivity.secondaryCount = jSONObject.has("show_wlb") ? jSONObject.getInt("show_wlb") : 0;
            // If the edit dialog is already open, its avatar view reloads for the current uuid so
            // it reflects the fresh data.
            Dialog dialog = myProfileActivity.editProfileDialog;
            if (dialog != null && dialog.isShowing()) {
                ((UserProfileView) myProfileActivity.editProfileDialog.findViewById(R.id.edit_profile_image)).loadUuidAvatar(myProfileActivity.uuid, myProfileActivity.getAppContext());
            }
            // ask once for name and email when the profile still has the default name or no email
            if ((myProfileActivity.defaultNameFlag.equals("1") || email.equals("")) && !myProfileActivity.stateFlag) {
                myProfileActivity.showEditProfileDialog(1);
                myProfileActivity.stateFlag = true;
            } else {
                // This branch also runs whenever stateFlag is already true. Example: with def_name
                // "1", the first emission opens the dialog and sets the flag; the next emission
                // reaches this branch and sends the default name, or an empty email, to WebEngage.
                User user = WebEngage.get().user();
                user.setPhoneNumber("+91" + myProfileActivity.userPhone);
                user.setFirstName(userName);
                user.setEmail(email);
            }
            PrefsHelper.putStringPref(myProfileActivity, "loginPrefs", "name", userName);
            PrefsHelper.putStringPref(myProfileActivity, "loginPrefs", "email", email);
            // Only the exact string "0" marks verification as pending; a missing email_verify
            // becomes "" and counts as not pending.
            myProfileActivity.verificationPending = emailVerify.equals("0");
            // setupHeader runs only once the header view exists; otherwise only the fields are
            // updated.
            if (myProfileActivity.headerView != null) {
                myProfileActivity.setupHeader();
            }
            myProfileActivity.showCareerStats();
            if (myProfileActivity.primaryCount == 1) {
                myProfileActivity.findViewById(R.id.refer_and_earn).setVisibility(View.VISIBLE);
                myProfileActivity.findViewById(R.id.refer_and_earn_seperator).setVisibility(View.VISIBLE);
            } else {
                myProfileActivity.findViewById(R.id.refer_and_earn).setVisibility(View.GONE);
                myProfileActivity.findViewById(R.id.refer_and_earn_seperator).setVisibility(View.GONE);
            }
            if (myProfileActivity.secondaryCount == 1) {
                myProfileActivity.findViewById(R.id.wl_lay).setVisibility(View.VISIBLE);
                myProfileActivity.findViewById(R.id.wl_seperator).setVisibility(View.VISIBLE);
                // The tag stays visible until the onboarding flag wl_clicked is true. Its
                // background is a rounded rectangle whose color is the theme attribute
                // ce_highlight_ac1, resolved into the activity's shared resolvedAttr holder, with
                // an _8sdp corner radius.
                if (!PrefsHelper.getBooleanPref(myProfileActivity, "onboardingPrefs", "wl_clicked")) {
                    myProfileActivity.findViewById(R.id.wl_tag).setVisibility(View.VISIBLE);
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    myProfileActivity.getTheme().resolveAttribute(R.attr.ce_highlight_ac1, myProfileActivity.resolvedAttr, true);
                    gradientDrawable.setColor(myProfileActivity.resolvedAttr.data);
                    gradientDrawable.setCornerRadius(myProfileActivity.getResources().getDimensionPixelSize(R.dimen._8sdp));
                    myProfileActivity.findViewById(R.id.wl_tag).setBackground(gradientDrawable);
                } else {
                    myProfileActivity.findViewById(R.id.wl_tag).setVisibility(View.GONE);
                }
            } else {
                myProfileActivity.findViewById(R.id.wl_lay).setVisibility(View.GONE);
                myProfileActivity.findViewById(R.id.wl_seperator).setVisibility(View.GONE);
            }
            myProfileActivity.updateKycSection();
            try {
                HashMap hashMap = new HashMap();
                // Empty Aadhar and KYC statuses are reported as "0", so those two event values are
                // never blank; the two ternaries are written in opposite forms but map the same
                // way. The email status is sent raw and can be "".
                hashMap.put("Aadhar Verification Status", myProfileActivity.aadharStatus.equals("") ? "0" : myProfileActivity.aadharStatus);
                hashMap.put("Pan Verificaition Status", !myProfileActivity.kycStatus.equals("") ? myProfileActivity.kycStatus : "0");
                hashMap.put("Email Verification Status", emailVerify);
                // The inner try means a failure while tracking the event cannot undo the view
                // updates already made.
                StaticHelper.trackEvent("My Profile Visited", hashMap);
            } catch (Exception ignored) {
            }
        } catch (Exception ignored) {
        }
    }

    public ProfileDataObserver(final MyProfileActivity activity) {
        this.activity = activity;
    }
}
