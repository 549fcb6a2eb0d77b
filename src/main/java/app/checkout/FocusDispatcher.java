/*
 * Reacts to focus changes on text fields. Kind 0 expands a BankListDialog's bottom sheet when its
 * search field gains focus. Any other kind handles the VPA field of a UpiPaymentModeView: it hides
 * the keyboard on focus loss, clears other UPI choices on focus gain, and keeps the pay button
 * disabled while the field is empty.
 */
package app.checkout;

import android.content.Context;

import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.checkout.payment.UpiPaymentModeView;
import app.util.StringUtil;

public final class FocusDispatcher implements View.OnFocusChangeListener {

    public final int kind;
    public final Object target;

    public FocusDispatcher(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onFocusChange(View view, boolean bl) {
        switch (this.kind) {
            case 0: {
                BankListDialog bankListDialog = (BankListDialog) this.target;
                if (!bl) return;
                // The container id comes from the material library's R. setState(3) is
                // BottomSheetBehavior.STATE_EXPANDED, which opens the sheet to full height; losing
                // focus leaves the sheet as it is.
                FrameLayout frameLayout = (FrameLayout) bankListDialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(frameLayout);
                bottomSheetBehavior.setState(3);
                return;
            }
        }
        UpiPaymentModeView upiPaymentModeView = (UpiPaymentModeView) this.target;
        if (!bl) {
            InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            IBinder iBinder = view.getWindowToken();
            inputMethodManager.hideSoftInputFromWindow(iBinder, 0);
        } else {
            upiPaymentModeView.deselectOthers("vpa");
        }
        // This check runs on both focus gain and loss; a non-empty field leaves the button's state
        // unchanged.
        if (!StringUtil.isEmpty(upiPaymentModeView.vpaInput.getText().toString())) return;
        upiPaymentModeView.payButton.setEnabled(false);
    }
}
