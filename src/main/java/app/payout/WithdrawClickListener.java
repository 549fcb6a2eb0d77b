/*
 * Handles the withdraw tap on WithdrawMoneyActivity. If the user's name or email is still
 * required, it opens a sheet that cannot be dismissed to collect them. Otherwise it parses the
 * typed amount and either opens a screen to add a missing UPI or bank account, or builds a summary
 * sheet whose buttons proceed or defer. Launched screens report back through the activity's
 * activityResultLauncher. The summary sheet, its binding and the withdrawProceeded flag live on
 * the activity, so the proceed, later and dismiss listeners share them.
 */
package app.payout;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.analytics.AnalyticsLogger;
import app.util.TextBuilder;
import fantasy.databinding.WithdrawalDetailsBinding;
import in.telnetec.fantasy.Payout.AddBankAccountActivity;
import in.telnetec.fantasy.Payout.AddUPIActivity;
import in.telnetec.fantasy.Payout.WithdrawMoneyActivity;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;

public final class WithdrawClickListener implements View.OnClickListener {
    public final WithdrawMoneyActivity activity;

    public WithdrawClickListener(final WithdrawMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String afterAmountEdited = String.valueOf(
                activity.amountEditText.getText());
        // Strips display formatting before parsing. Example: "₹1,250.50" becomes "1250.50", which
        // parses to 1250.5.
        afterAmountEdited = afterAmountEdited.replace("₹", "");
        afterAmountEdited = afterAmountEdited.replace(",", "");
        // A doubled dot collapses to one, so "10..5" reads as 10.5.
        afterAmountEdited = afterAmountEdited.replace("..", ".");

        // Name or email still missing: ask for them before withdrawing
        if (activity.nameRequired || activity.emailRequired) {

            // Captured so it can be handed to NameEmailClickListener together with this listener.
            CardView withdrawButton = activity.withdrawButton;

            activity.secondBottomSheet = new BottomSheetDialog(activity, R.style.BottomSheetDialog);

            final View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_enter_name_email, null);
            activity.secondBottomSheet.setContentView(dialogView);

            activity.secondBottomSheet.getBehavior().setSkipCollapsed(true);
            // 3 is BottomSheetBehavior.STATE_EXPANDED. With skipCollapsed set, the sheet opens
            // fully and skips the half-height state.
            activity.secondBottomSheet.getBehavior().setState(3);

            activity.secondBottomSheet.show();
            // The sheet cannot be dismissed by tapping outside it or pressing back, only through
            // its own close and continue controls.
            activity.secondBottomSheet.setCancelable(false);

            // All field groups are hidden first and only the required ones are shown below, so a
            // sheet asking only for email shows no name field.
            dialogView.findViewById(R.id.name_title).setVisibility(View.GONE);
            dialogView.findViewById(R.id.fullname_edittext).setVisibility(View.GONE);
            dialogView.findViewById(R.id.name_error_message).setVisibility(View.GONE);

            dialogView.findViewById(R.id.email_title).setVisibility(View.GONE);
            dialogView.findViewById(R.id.email_edittext).setVisibility(View.GONE);
            dialogView.findViewById(R.id.email_error_message).setVisibility(View.GONE);


            if (activity.nameRequired) {
                dialogView.findViewById(R.id.name_title).setVisibility(View.VISIBLE);
                dialogView.findViewById(R.id.fullname_edittext).setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the error line's space, so showing an error
                // later does not shift the layout.
                dialogView.findViewById(R.id.name_error_message).setVisibility(View.INVISIBLE);
            }

            if (activity.emailRequired) {
                dialogView.findViewById(R.id.email_title).setVisibility(View.VISIBLE);
                dialogView.findViewById(R.id.email_edittext).setVisibility(View.VISIBLE);
                dialogView.findViewById(R.id.email_error_message).setVisibility(View.INVISIBLE);
            }


            TextView desc_txt = dialogView.findViewById(R.id.desc_txt);
            if (activity.nameRequired && activity.emailRequired) {
                desc_txt.setText("Please enter your full name and a valid email before withdrawing for verification.");
            } else if (activity.nameRequired) {
                desc_txt.setText("Please enter your full name before withdrawing for verification.");
            } else if (activity.emailRequired) {
                desc_txt.setText("Please enter a valid email before withdrawing for verification.");
            } else {
                desc_txt.setText("");
            }

            EditText nameEditText = dialogView.findViewById(R.id.fullname_edittext);
            EditText emailEditText = dialogView.findViewById(R.id.email_edittext);

            dialogView.findViewById(R.id.name_email_dialog_close).setOnClickListener(new DismissDialogClickListener(activity));
            dialogView.findViewById(R.id.edit_name_email_continue_button).setOnClickListener(new NameEmailClickListener(activity, nameEditText, emailEditText, dialogView, this, withdrawButton));

        } else {

            float amount = 0;
            try {
                // An empty or non-numeric field throws NumberFormatException, which shows a toast
                // and ends the tap.
                amount = Float.parseFloat(
                        afterAmountEdited);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    Toast.makeText(activity, "Please enter correct amount", Toast.LENGTH_SHORT).show();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                return;
            }

            // An amount of 0 or less skips both account branches and falls through to the summary
            // sheet, where WithdrawProceedClickListener ignores the proceed tap because it also
            // requires amount > 0.
            if (activity.upiOption.isSelected() && amount > 0 && !activity.hasUpiAccount) {
                // The parsed amount travels with the account details to the add-account screen,
                // and its result returns through the launcher.
                Intent intent = new Intent(activity, AddUPIActivity.class).putExtra("userAccountDetails", activity.accountData);
                intent.putExtra("amount", amount);
                activity.activityResultLauncher.launch(intent);
            } else if (activity.bankOption.isSelected() && amount > 0 && !activity.hasBankAccount) {
                Intent intent = new Intent(activity, AddBankAccountActivity.class).putExtra("userAccountDetails", activity.accountData);
                intent.putExtra("amount", amount);
                activity.activityResultLauncher.launch(intent);
            } else {
                // Cleared for each new sheet, so the proceed button can launch the request once;
                // WithdrawProceedClickListener sets it back to true.
                activity.withdrawProceeded = false;

                if (activity.firebaseAnalytics == null)
                    activity.firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
                activity.firebaseAnalytics.logEvent("Withdraw_Bottomsheet_Show", new Bundle());

                TypedValue colorPrimary = new TypedValue();
                // A sheet still open from an earlier tap is closed first, so two sheets never
                // stack.
                if (activity.bottomSheet != null && activity.bottomSheet.isShowing()) {
                    activity.bottomSheet.dismiss();
                }
                activity.bottomSheet = new BottomSheetDialog(activity, R.style.BottomSheetDialog);
                // The binding is kept on the activity, and its views are filled in below.
                activity.dialogHolder = (WithdrawalDetailsBinding) ViewDataBinding.inflateInternal(activity.getLayoutInflater(), R.layout.bs_upcoming_wl_lay, null, false, null);
                View view = activity.dialogHolder.getRoot();
                view.findViewById(R.id.close_btn).setOnClickListener(new WithdrawDismissClickListener(activity));
                GradientDrawable shape = new GradientDrawable();
                activity.getTheme().resolveAttribute(R.attr.ce_low_contrast_fg_5, colorPrimary, true);
                // A 1sdp outline in the low-contrast theme colour with 6sdp corners frames the
                // "Withdraw later" control.
                shape.setStroke(((activity.getResources().getDimensionPixelSize(R.dimen._1sdp))), colorPrimary.data);
                shape.setCornerRadius(activity.getResources().getDimensionPixelSize(R.dimen._6sdp));
                activity.dialogHolder.accountValTxt.setBackground(shape);

                GradientDrawable gradientProgress = new GradientDrawable();
                // The TypedValue is reused to resolve the fill colour for the rounded 10sdp
                // background shared by two views.
                activity.getTheme().resolveAttribute(R.attr.ce_primary_fg, colorPrimary, true);
                gradientProgress.setCornerRadius(activity.getResources().getDimensionPixelSize(R.dimen._10sdp));
                gradientProgress.setColor(colorPrimary.data);

                activity.dialogHolder.prizeImg.setBackground(gradientProgress);
                activity.dialogHolder.upiBankAccountLay.setBackground(gradientProgress);
                activity.dialogHolder.headingImg.setVisibility(View.GONE);

                activity.dialogHolder.okayBtnLayout.setVisibility(View.VISIBLE);

                // The proceed label shows fractionalAmount. Its difference from wholeAmount is
                // what the text below calls TDS.
                AnalyticsLogger.appendAndSetText(
                        TextBuilder.builderOf("Proceed to withdraw ₹"),
                        activity.fractionalAmount,
                        activity.dialogHolder.closeBtn);

                activity.dialogHolder.accountValTxt.setText("Withdraw later");
                // Both checks run in turn; with neither option selected, the label keeps its
                // layout text.
                if (activity.upiOption.isSelected())
                    activity.dialogHolder.tdsWinningsToAccountTxt.setText("UPI account");
                if (activity.bankOption.isSelected())
                    activity.dialogHolder.tdsWinningsToAccountTxt.setText("Bank account");
                // wholeAmount goes on the account line and fractionalAmount in the title, both
                // passed through StaticHelper.formatAmount.
                activity.dialogHolder.upiBankAccountTxt.setText(TextBuilder.builderOf(
                        "₹").append(StaticHelper.formatAmount(activity.wholeAmount + "")).toString());

                activity.dialogHolder.titleTxt.setText(TextBuilder.builderOf(
                        "₹").append(StaticHelper.formatAmount(activity.fractionalAmount + "")).toString());

                // Example: a wholeAmount of 1000 and a fractionalAmount of 940 give 60, shown
                // before " TDS applies." A difference of 0 or less shows only the encouragement
                // text.
                if (activity.wholeAmount - activity.fractionalAmount > 0)
                    activity.dialogHolder.checkRulesBtn.setText(TextBuilder.builderOf(
                            "₹").append(activity.wholeAmount - activity.fractionalAmount).append(" TDS applies.").append(" Keep playing and withdraw a bigger amount later!").toString());
                else
                    activity.dialogHolder.checkRulesBtn.setText(("Keep playing and withdraw a bigger amount later!"));

                // The proceed handler gets the amount parsed on this tap, not fractionalAmount, so
                // later edits to the field do not change it.
                activity.dialogHolder.closeBtn.setOnClickListener(new WithdrawProceedClickListener(activity, amount));
                activity.dialogHolder.accountValTxt.setOnClickListener(new WithdrawLaterClickListener(activity));

                activity.bottomSheet.setContentView(view);
                // Opened expanded, the same way as the name and email sheet.
                activity.bottomSheet.getBehavior().setState(3);
                activity.bottomSheet.getBehavior().setSkipCollapsed(true);
                activity.bottomSheet.show();
            }
        }
    }
}
