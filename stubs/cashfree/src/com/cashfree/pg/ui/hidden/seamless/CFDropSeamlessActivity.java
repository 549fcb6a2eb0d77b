// Stand-in for the Cashfree payment SDK (not served; a payment gateway is billing): called members only.
package com.cashfree.pg.ui.hidden.seamless;

import androidx.appcompat.app.AppCompatActivity;

import com.cashfree.pg.core.api.CFPaymentGatewayService;
import com.cashfree.pg.core.api.base.CFPayment;
import com.cashfree.pg.core.api.exception.CFException;

import viewmodel.SeamlessViewModel;

/** The SDK's seamless checkout screen; b is its view model. */
public class CFDropSeamlessActivity extends AppCompatActivity {
    public SeamlessViewModel b;

    /** Hands the payment to the gateway, which answers this screen's checkout callback. */
    public void startPayment(CFPayment payment) {
        try {
            CFPaymentGatewayService.getInstance().doPayment(this, payment);
        } catch (CFException e) {
            logging.Logger.getInstance().log("CFDropSeamlessActivity", e.getMessage());
        }
    }
}
