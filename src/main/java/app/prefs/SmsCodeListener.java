package app.prefs;

/**
 * What SmsBroadcastReceiver.smsListener holds: the screen waiting for the SMS code. The receiver
 * hands a retrieved code to the screen that the listener names.
 */
public interface SmsCodeListener {
}
