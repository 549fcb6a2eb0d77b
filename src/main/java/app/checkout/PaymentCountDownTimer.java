/*
 * Drives the verification dialog's countdown. Each tick writes the remaining time as minutes and
 * seconds into the timer text using timeFormat. At the end the timer shows zero, reports failure
 * to the dialog's listener and closes the dialog.
 */
package app.checkout;

import android.os.CountDownTimer;

public final class PaymentCountDownTimer extends CountDownTimer {

    public final PaymentVerificationDialog dialog;
    public final String timeFormat;

    public PaymentCountDownTimer(PaymentVerificationDialog paymentVerificationDialog, long l, long l2, String string) {
        super(l, l2);
        this.dialog = paymentVerificationDialog;
        this.timeFormat = string;
    }

    @Override
    public final void onFinish() {
        // Zero is written here because CountDownTimer can skip a final tick, which would leave a
        // value above zero on screen.
        this.dialog.timerText.setText(String.format(this.timeFormat, Integer.valueOf(0), Integer.valueOf(0)));
        this.dialog.listener.onPVFailed();
        this.dialog.dismiss();
    }

    @Override
    public final void onTick(long l) {
        // Remaining time as minutes and seconds
        int n2 = (int) (l / 60000L);
        // Example: 125,400 ms left gives 125400 / 60000 = 2 minutes and 125400 / 1000 % 60 = 5
        // seconds; both values are truncated, not rounded.
        int n3 = (int) (l / 1000L % 60L);
        this.dialog.timerText.setText(String.format(this.timeFormat, Integer.valueOf(n2), Integer.valueOf(n3)));
    }
}
