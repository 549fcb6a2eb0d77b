/*
 * A CountDownTimer with zero duration and interval whose tick and finish callbacks do nothing.
 */
package app.home;

import android.os.CountDownTimer;

public final class PlaceholderCountDownTimer extends CountDownTimer {
    protected PlaceholderCountDownTimer() {
        super(0, 0);
    }

    @Override
    public void onTick(final long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
    }
}
