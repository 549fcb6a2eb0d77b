/*
 * Shared click handler whose three fields are read differently for each kind. Kind 0 selects a
 * payment-mode row in the quick checkout sheet, kind 1 selects an app in the UPI app sheet, and
 * any other kind applies or removes a coupon. Both selection kinds keep a single choice: they
 * check the clicked radio button and uncheck every other one the adapter tracks. They then store
 * the choice as the owning dialog's pay button tag and enable that button, and the pay click later
 * reads that tag.
 */
package app.checkout;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;
import com.cashfree.pg.core.api.utils.CFUPIApp;

import analytics.AnalyticsLogger;
import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.Payment.allcoupons.AllCouponsActivity;
import app.checkout.payment.UpiPaymentModeView;
import app.profile.Coupon;
import xj.CouponAdapter;
import xj.CouponItemViewHolder;
import callbacks.SheetCallback;

public final class MultiClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object holder;
    public final int position;

    public MultiClickListener(Object target, Object holder, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                QuickCheckoutDialog.PaymentModeAdapter adapter = (QuickCheckoutDialog.PaymentModeAdapter) this.target;
                QuickCheckoutDialog.PaymentModeViewHolder holder = (QuickCheckoutDialog.PaymentModeViewHolder) this.holder;
                int position = this.position;
                holder.radioButton.setChecked(true);
                // boundHolders holds every holder bound so far, so clearing all but the clicked
                // one leaves exactly one checked row.
                for (QuickCheckoutDialog.SelectableHolder h : adapter.boundHolders) {
                    if (h == holder) continue;
                    h.clearSelection();
                }
                QuickCheckoutDialog.PaymentModeAdapter.ModeSelectionListener listener = adapter.selectionListener;
                PaymentInitiationData pmd = adapter.buildPaymentData(adapter.items.get(position));
                // The adapter's listener must be a SheetCallback whose owner is a
                // QuickCheckoutDialog, or these casts throw ClassCastException.
                QuickCheckoutDialog dialog = (QuickCheckoutDialog) ((SheetCallback) listener).owner;
                dialog.payButton.setTag(pmd);
                dialog.payButton.setEnabled(true);
                break;
            }
            case 1: {
                UpiAppsDialog.UpiAppAdapter adapter = (UpiAppsDialog.UpiAppAdapter) this.target;
                AppCompatRadioButton radioButton = (AppCompatRadioButton) this.holder;
                int position = this.position;
                radioButton.setChecked(true);
                for (AppCompatRadioButton otherRadioButton : adapter.radioButtons) {
                    if (otherRadioButton == radioButton) continue;
                    otherRadioButton.setChecked(false);
                }
                CFUPIApp app = adapter.apps.get(position);
                UpiAppsDialog.UpiAppAdapter.AppSelectionListener listener = adapter.selectionListener;
                String appPackage = app.getAppId();
                String iconBase64 = app.getBase64Icon();
                String displayName = app.getDisplayName();
                UpiAppsDialog dialog = (UpiAppsDialog) ((SheetCallback) listener).owner;
                // The tag fixes the mode to UPI_INTENT and carries the chosen app's id, Base64
                // icon and display name for the pay click to use.
                dialog.payButton.setTag(new UpiPaymentModeView.UpiModeTag(PaymentMode.UPI_INTENT, appPackage, iconBase64, displayName));
                dialog.payButton.setEnabled(true);
                break;
            }
            default: {
                CouponItemViewHolder holder = (CouponItemViewHolder) this.target;
                Coupon coupon = (Coupon) this.holder;
                int position = this.position;

                // The analytics event is sent only when the holder's application context is
                // MyApplication. Otherwise the click still goes on to update the coupon selection.
                if (holder.context != null
                        && holder.context.getApplicationContext() != null
                        && holder.context.getApplicationContext() instanceof MyApplication) {
                    Bundle bundle = AnalyticsLogger.bundleOf("value", "coupon active");
                    ((MyApplication) holder.context.getApplicationContext())
                            .logAnalyticsEvent("coupon_all_coupons_apply_click", bundle);
                }

                if (holder.callback != null) {
                    // When the bound position differs from the coupon's couponId, coupon.kind
                    // becomes the adapter's selected id and the activity receives the coupon with
                    // true. Otherwise the selection is reset to -1 and the activity receives
                    // false. Both branches redraw every row through notifyDataSetChanged.
                    final boolean checked = position != coupon.couponId;
                    final AllCouponsActivity activity = (AllCouponsActivity) holder.callback;
                    if (checked) {
                        CouponAdapter adapter = activity.offersAdapter;
                        adapter.selectedCouponId = coupon.kind;
                        adapter.notifyDataSetChanged();
                        activity.returnResult(coupon, true);
                    } else {
                        CouponAdapter adapter = activity.offersAdapter;
                        adapter.selectedCouponId = -1;
                        adapter.notifyDataSetChanged();
                        activity.returnResult(coupon, false);
                    }
                }
                break;
            }
        }
    }
}
