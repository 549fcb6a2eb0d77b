// Stand-in for the Cashfree payment SDK (not served; a payment gateway is billing): called members only.
package com.cashfree.pg.core.hidden.dao;

import android.os.CountDownTimer;

import com.cashfree.pg.core.api.CFSession;

import java.util.concurrent.ExecutorService;

import tasks.ContextTaskFactory;

/**
 * Asks the gateway, every few seconds, whether the order has been paid. The stand-in's gateway
 * has taken no payment, so every poll answers pending, unless a test has set the next answer
 * with {@link #setNextResult}: the next poll then reports that once.
 */
public class PaymentVerificationDAO {
    /** Told what each poll found. */
    public interface PollingListener {
        void onComplete();

        void onFail();

        void onPending();
    }

    /** Answers a test can set for the next poll. */
    public enum Result { PENDING, COMPLETE, FAIL }

    private static Result nextResult = Result.PENDING;

    public PaymentVerificationDAO(ExecutorService executor, ContextTaskFactory factory) {
    }

    /** For tests: what the next poll reports (then back to pending). */
    public static synchronized void setNextResult(Result result) {
        nextResult = result;
    }

    /** A timer, not yet started, that polls every intervalSeconds for five minutes. */
    public CountDownTimer startRecon(CFSession session, int intervalSeconds, PollingListener listener) {
        return new CountDownTimer(5L * 60L * 1000L, intervalSeconds * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                Result result;
                synchronized (PaymentVerificationDAO.class) {
                    result = nextResult;
                    nextResult = Result.PENDING;
                }
                if (result == Result.COMPLETE) {
                    cancel();
                    listener.onComplete();
                } else if (result == Result.FAIL) {
                    cancel();
                    listener.onFail();
                } else {
                    listener.onPending();
                }
            }

            @Override
            public void onFinish() {
            }
        };
    }
}
