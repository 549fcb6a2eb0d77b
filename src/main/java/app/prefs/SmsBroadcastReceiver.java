/*
 * Receives the SMS Retriever broadcast. On success it extracts a six-digit code from the message
 * and drives the login activity: it fills the OTP boxes, logs an analytics event and verifies the
 * code. It acts only when the static smsListener has been set; a timeout only logs, and other
 * status codes are ignored.
 */
package app.prefs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.util.Log;

import com.google.android.gms.common.api.Status;

import in.telnetec.fantasy.LoginSignup.LoginSignupActivity;
import in.telnetec.fantasy.R;

import app.analytics.AnalyticsLogger;
import app.loginsignup2.SmsRetrieverListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SmsBroadcastReceiver extends BroadcastReceiver {
    /**
     * Static, so it is shared by every receiver instance and stays null until assigned; while it
     * is null, both success and timeout do nothing beyond logging.
     */
    public static SmsCodeListener smsListener;

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("com.google.android.gms.auth.api.phone.SMS_RETRIEVED".equals(intent.getAction())) {
            BaseBundle extras = intent.getExtras();
            Status status;
            if (extras != null) {
                status = (Status) extras.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS");
            } else {
                status = null;
            }

            SmsCodeListener smsCodeListener;
            if (status != null) {
                switch (status.getStatusCode()) {
                    // 0 is CommonStatusCodes.SUCCESS; extras is non-null here because status could
                    // only have been read from it.
                    case 0:
                        String message = (String) extras.get("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
                        Log.d("xxBroadcast", "success");
                        smsCodeListener = smsListener;
                        if (smsCodeListener != null) {
                            // The listener must be a SmsRetrieverListener, or this cast
                            // throws.
                            SmsRetrieverListener tokenListener = (SmsRetrieverListener) smsCodeListener;
                            if (message != null) {
                                Log.d("xxMessage", "message received");
                                LoginSignupActivity activity = tokenListener.activity;
                                // take the six-digit code out of the SMS text
                                Matcher matcher = Pattern.compile("(|^)\\d{6}").matcher(message);
                                if (matcher.find()) {
                                    activity.fillOtpBoxes(matcher.group(0));
                                    activity.getTheme().resolveAttribute(R.attr.ce_primary_txt, activity.typedValue, true);
                                    AnalyticsLogger.logEvent(activity.getFirebaseAnalytics(), "signup_confirm_cta");
                                    // verifyOtp takes the code read back from the boxes just
                                    // filled, not from the matcher, together with the mobile
                                    // number field.
                                    activity.verifyOtp(String.valueOf(activity.mobileEdit.getText()), String.valueOf(activity.getEnteredOtp()));
                                }
                            }
                        }
                        break;
                    // 15 is CommonStatusCodes.TIMEOUT, reported when no matching SMS arrives in
                    // time.
                    case 15:
                        Log.d("xxBroadcast", "Timeout");
                        smsCodeListener = smsListener;
                        if (smsCodeListener != null) {
                            Log.d("xxError", "Failed to extract from Broadcast Receiver");
                        }
                }
            }
        }

    }
}
