/*
 * Routes dialog dismissals to per-screen cleanup, chosen by kind in the same way as
 * ClickDispatcher. Kind 0 stops a payment verification dialog's two timers and kind 1 refreshes
 * the PAN form. Kind 2 and every other kind re-register this dispatcher on an activity's contest
 * details sheet. Each branch casts target to its own type, so kind and target must agree.
 */
package app.checkout;

import android.content.DialogInterface;
import android.os.CountDownTimer;

import app.contest.MyContestDetailsSheet;

import in.telnetec.fantasy.KYC.PanActivityKotlin;
import in.telnetec.fantasy.Match.ContestSuggestionOnPointsActivity;
import in.telnetec.fantasy.Match.UserContestActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DismissDispatcher implements DialogInterface.OnDismissListener {

    public final int kind;
    public final Object target;

    public DismissDispatcher(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0: {
                PaymentVerificationDialog paymentVerificationDialog = (PaymentVerificationDialog) this.target;
                // Either timer may never have been created, hence the null checks; cancelling
                // keeps both from firing further callbacks into the closed dialog.
                CountDownTimer countDownTimer = paymentVerificationDialog.pollTimer;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                CountDownTimer countDownTimer2 = paymentVerificationDialog.countdownTimer;
                if (countDownTimer2 == null) return;
                countDownTimer2.cancel();
                return;
            }
            case 1: {
                PanActivityKotlin panActivityKotlin = (PanActivityKotlin) this.target;
                panActivityKotlin.refreshFormState();
                return;
            }
            case 2: {
                ContestSuggestionOnPointsActivity contestSuggestionOnPointsActivity = (ContestSuggestionOnPointsActivity) this.target;
                MyContestDetailsSheet myContestDetailsSheet = contestSuggestionOnPointsActivity.bottomSheetDialog;
                if (myContestDetailsSheet != null) {
                    // The sheet's dismiss cleanup (rows, teams, pager listener, queued requests)
                    // runs in its setOnDismissListener; this dispatcher stays its listener.
                    myContestDetailsSheet.setOnDismissListener(this);
                    return;
                }
                // A null sheet means the property was never assigned. This call throws
                // UninitializedPropertyAccessException naming it, so the throw after it is never
                // reached.
                Intrinsics.throwUninitializedPropertyAccessException("bottomSheetDialog");
                throw null;
            }
        }
        UserContestActivity userContestActivity = (UserContestActivity) this.target;
        // Any kind other than 0, 1 and 2 expects target to be a UserContestActivity.
        MyContestDetailsSheet myContestDetailsSheet = userContestActivity.bottomSheetDialog;
        if (myContestDetailsSheet != null) {
            myContestDetailsSheet.setOnDismissListener(this); // same cleanup as case 2
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("bottomSheetDialog");
        throw null;
    }
}
