/*
 * Writes a toggle's checked state into a flag on the owning payment mode. The kind given at
 * construction fixes which cast and field are used, so the owner must have the type that kind
 * expects, or the callback throws ClassCastException.
 */
package app.checkout.payment;

import app.checkout.mode.BasePaymentMode;

/**
 * Stores a checkbox's checked state on the payment mode that {@code kind} selects.
 */
public final class CheckedChangeListener
        implements android.widget.CompoundButton.OnCheckedChangeListener {

    public final BasePaymentMode owner;

    public final int kind;

    public CheckedChangeListener(BasePaymentMode owner, int kind) {
        this.owner = owner;
        this.kind  = kind;
    }

    @Override
    public void onCheckedChanged(android.widget.CompoundButton buttonView,
                                  boolean isChecked) {
        switch (kind) {
            case 0: ((NetBankingSection) owner).saveCard = isChecked;    break;
            case 1: ((PayLaterPaymentMode) owner).expanded = isChecked; break;
            case 2: ((UpiPaymentModeView)  owner).enabled   = isChecked; break;
            case 3:
            // Kind 3 and any unknown kind fall into the same PayLaterPaymentMode branch as kind 1.
            default: ((PayLaterPaymentMode) owner).expanded = isChecked;    break;
        }
    }
}
