/*
 * Counts down a cooldown on AddBankAccountActivity using two inputs: a countdown length for the
 * timer itself and an absolute end time for the text. Each tick rebuilds the message from the end
 * time, so the shown time follows the wall clock even if ticks arrive late.
 */
package app.payout;

import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import in.telnetec.fantasy.Payout.AddBankAccountActivity;
import in.telnetec.fantasy.R;

/**
 * Rewrites the bank cooldown message every second until the countdown ends, then unlocks the form.
 */
public final class BankErrorTimer extends CountDownTimer {
    public final AddBankAccountActivity activity;
    public final long endTimeMillis;

    public BankErrorTimer(AddBankAccountActivity activity, long endTimeInMillis, long endTimeMillis2) {
        // The first argument is the countdown length handed to CountDownTimer, ticking every 1000
        // ms. The second is the absolute end time used only for display.
        super(endTimeInMillis, 1000);
        this.activity = activity;
        this.endTimeMillis = endTimeMillis2;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        try {
            // Uses the wall clock rather than millisUntilFinished. Example: 125000 ms left gives 2
            // minutes and 5 seconds, shown as "02:05 mins".
            long remainingTimeMillis = endTimeMillis - System.currentTimeMillis();
            long minutes = remainingTimeMillis / (60 * 1000);
            long seconds = (remainingTimeMillis % (60 * 1000)) / 1000;

            String timeLeft = String.format("%02d", minutes) + ":" + String.format("%02d", seconds) + " mins";
            SpannableString stringToSet = new SpannableString("Error occurred while connecting to your bank, Please try again in " + timeLeft);
            TypedValue typedValue = new TypedValue();
            activity.getTheme().resolveAttribute(R.attr.ce_secondary_txt, typedValue, true);
            // The fixed sentence before the time is exactly 66 characters long, so 0 to 66 colours
            // the sentence and 66 to the end colours the time.
            stringToSet.setSpan(new ForegroundColorSpan(typedValue.data),
                    0,
                    66,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The same TypedValue is reused; the first colour was already copied into its span, so
            // overwriting it is harmless.
            activity.getTheme().resolveAttribute(R.attr.ce_highlight_ac2, typedValue, true);
            stringToSet.setSpan(new ForegroundColorSpan(typedValue.data),
                    66,
                    stringToSet.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            TextView bankErrorTimer = activity.findViewById(R.id.bank_error_timer);
            bankErrorTimer.setText(stringToSet);
        } catch (Exception e) {
            // A failure only skips this update; the next tick tries again.
            e.printStackTrace();
        }
    }

    @Override
    public final void onFinish() {
        // The lock is over: the fields and the button take input again, as after an error.
        activity.setFieldsEnabled(true);
        activity.submitButton.setAlpha(1f);
        activity.findViewById(R.id.bank_error_timer).setVisibility(View.GONE);
    }
}
