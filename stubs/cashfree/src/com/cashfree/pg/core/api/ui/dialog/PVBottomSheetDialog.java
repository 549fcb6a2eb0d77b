// Stand-in for the Cashfree payment SDK (not served; a payment gateway is billing): called members only.
package com.cashfree.pg.core.api.ui.dialog;

/** The SDK's payment verification sheet; only its listener is used. */
public class PVBottomSheetDialog {
    /** Told how the verification of a QR payment ended. */
    public interface PaymentVerificationListener {
        void onPVCancelled();

        void onPVFailed();

        void onPVVerified(String orderId);
    }
}
