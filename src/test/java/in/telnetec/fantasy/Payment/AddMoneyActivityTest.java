/*
 * Robolectric tests that drive the add-money screen as the wallet opens it, against the backend
 * and logged-in seed user that WalletSession sets up. Each test opens the screen, types an amount
 * and taps pay. The app then creates an order in the backend and starts a gateway checkout, and
 * checkOut hands that checkout's result back to the screen by hand. Assertions read the screen's
 * views and a copy of the backend's wallet and orders, and every backend read holds the state's
 * lock.
 */
package in.telnetec.fantasy.Payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.prefs.PrefsHelper;

import backend.Backend;
import backend.WalletRoutes;

import com.cashfree.pg.core.api.CFPaymentGatewayService;
import com.easebuzz.payment.kit.PWECouponsActivity;

import in.telnetec.fantasy.KYC.VerifyAadharMainActivity;
import in.telnetec.fantasy.Payment.allcoupons.AllCouponsActivity;
import in.telnetec.fantasy.Payout.TransactionDetailActivity;
import in.telnetec.fantasy.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J13: add money through the gateway the config names (Easebuzz by default). The gateway stand-in
 * answers cancelled unless the test sets a result; only then does the order count as paid.
 */
@RunWith(RobolectricTestRunner.class)
public class AddMoneyActivityTest extends WalletSession {
    /** Add money as the wallet opens it, once its balance, GST and coupons have loaded. */
    private static AddMoneyActivity openFromWallet() throws Exception {
        // Opening the wallet and following its add money click gives AddMoneyActivity the same
        // intent extras the wallet passes, rather than a bare intent.
        YourWalletActivity wallet = open(YourWalletActivity.class, new Intent(RuntimeEnvironment.getApplication(), YourWalletActivity.class));
        wallet.findViewById(R.id.activity_your_wallet_add_money_layout).performClick();
        AddMoneyActivity add = open(AddMoneyActivity.class, started(wallet));
        // The GST label turns visible only after the loaded balance, GST and coupons are shown, so
        // it marks the screen as ready. The loop stops after 100 settles, about five seconds, and
        // returns the screen as it is.
        for (int i = 0; i < 100 && add.findViewById(R.id.gst_txt).getVisibility() != View.VISIBLE; i++) {
            settle();
        }
        return add;
    }

    private static void type(AddMoneyActivity add, String amount) throws Exception {
        ((EditText) add.findViewById(R.id.add_money_edittext)).setText(amount);
        // Settling lets the text watchers, and any backend request they start, finish, so the
        // summary and coupon match the new amount before the caller reads them.
        settle();
    }

    /** Types the amount and taps pay: the gateway's checkout that the app starts. */
    private static Intent pay(AddMoneyActivity add, String amount) throws Exception {
        type(add, amount);
        add.findViewById(R.id.activity_add_money_button).performClick();
        // With the default gateway this is the checkout activity. With the other gateway it can be
        // the detail screen directly, as the failed-payment test shows.
        return started(add);
    }

    /** The order the backend holds (each test makes one). */
    private static String orderOf() throws Exception {
        // The state is locked while it is read, as everywhere in these tests, so the JSON is not
        // walked while another thread holding the same lock changes it.
        synchronized (Backend.state()) {
            JSONObject orders = Backend.state().user.getJSONObject("orders");
            // Only the first key is read, so this relies on each test making exactly one order;
            // before any order exists the iterator has nothing and the call fails.
            return orders.keys().next();
        }
    }

    /** The gateway's checkout screen runs and hands its result back to add money. */
    private static void checkOut(AddMoneyActivity add, Intent checkout) throws Exception {
        // Building the checkout activity from the app's own intent lets it answer with whatever
        // result the test set, or cancelled by default.
        Activity gateway = Robolectric.buildActivity(PWECouponsActivity.class, checkout).setup().get();
        // Its result code and data are delivered to add money under the intent that started the
        // checkout, as if that screen had returned.
        shadowOf(add).receiveResult(checkout, shadowOf(gateway).getResultCode(), shadowOf(gateway).getResultIntent());
        // Ten settles give the screen time to report the result to the backend and act on the
        // reply.
        settle(10);
    }

    private static JSONObject wallet() throws Exception {
        synchronized (Backend.state()) {
            // The wallet is copied through its text form inside the lock, so the caller reads a
            // snapshot after the lock is released.
            return new JSONObject(Backend.state().wallet().toString());
        }
    }

    @Test
    public void anUnpaidPaymentLeavesTheBalanceAndKeepsTheOrderUnpaid() throws Exception {
        AddMoneyActivity add = openFromWallet();
        Intent checkout = pay(add, "1000");
        // The default config must lead to the Easebuzz checkout activity.
        assertEquals(PWECouponsActivity.class.getName(), checkout.getComponent().getClassName());
        // No result was set, so the checkout answers cancelled.
        checkOut(add, checkout);

        // the pay button is back, nothing else opens, and the money stays where it was
        assertEquals(View.VISIBLE, add.findViewById(R.id.activity_add_money_button_lay).getVisibility());
        // The button again offers the typed amount, shown with Indian digit grouping, ready for
        // another try.
        assertEquals("Add ₹1,000 Securely", text(add, R.id.activity_add_money_button_txt));
        assertNull(shadowOf(add).getNextStartedActivity());
        // 250 deposit and 40 bonus are the seed wallet's balances, untouched by a cancelled
        // payment.
        assertEquals(250.0, wallet().getDouble("deposit"), 0.001);
        assertEquals(40.0, wallet().getDouble("bonus"), 0.001);
        synchronized (Backend.state()) {
            // The order exists with the typed amount even though it was never paid.
            JSONObject order = Backend.state().user.getJSONObject("orders").getJSONObject(orderOf());
            assertEquals(1000.0, order.getDouble("amount"), 0.001);
            assertFalse(order.getBoolean("paid"));
        }
    }

    @Test
    public void aPaidPaymentCreditsTheWalletOnceAndOpensItsDetail() throws Exception {
        AddMoneyActivity add = openFromWallet();
        Intent checkout = pay(add, "1000");
        // The order is read straight after pay, while it is still the only one, so the gateway's
        // answer can carry its id.
        String orderId = orderOf();
        // the test plays the gateway: it reports the order paid
        synchronized (Backend.state()) {
            // Marking it paid first means the backend already counts this order as paid when the
            // app reports the gateway's answer.
            WalletRoutes.markPaid(Backend.state(), orderId);
        }
        JSONObject paid = new JSONObject().put("mode", "UPI").put("txnid", orderId).put("addedon", "2026-12-15 10:00:00")
                .put("easepayid", "E123").put("error_Message", "").put("status", "success").put("amount", "1000.0")
                .put("hash", "h").put("email", "test.player@example.com").put("phone", WalletSession.NUMBER);
        // The result key and the JSON are what the checkout hands back. Its txnid ties the answer
        // to the backend's order.
        PWECouponsActivity.setNextResult("payment_successfull", paid);
        checkOut(add, checkout);

        TransactionDetailActivity detail = open(TransactionDetailActivity.class, started(add));
        assertEquals("Successful", text(detail, R.id.activity_receipt_status));
        // what the screen promised: 1000 less 219 GST, and the auto-applied 50 bonus less its 11 GST
        assertEquals("+ ₹820", text(detail, R.id.detail3_val));
        // 1000 splits into 781 deposit and 219 GST. 781 plus the 39 bonus gives the 820 shown.
        assertEquals(250.0 + 781, wallet().getDouble("deposit"), 0.001);
        assertEquals(40.0 + 39, wallet().getDouble("bonus"), 0.001);

        // the gateway's answer arriving again credits nothing more
        PWECouponsActivity.setNextResult("payment_successfull", paid);
        // The balances stay at the seed plus one credit, so a repeated answer for the same order
        // is not counted twice.
        checkOut(add, checkout);
        assertEquals(250.0 + 781, wallet().getDouble("deposit"), 0.001);
        assertEquals(40.0 + 39, wallet().getDouble("bonus"), 0.001);
    }

    @Test
    public void aFailedPaymentOnTheOtherGatewayIsRecordedCancelled() throws Exception {
        // the config names Cashfree; its stand-in is told to report a failure
        PrefsHelper.putStringPref(RuntimeEnvironment.getApplication(), "extras", "payment_gateway", "1");
        // With this outcome the gateway call reports a failure without any checkout screen, so pay
        // leads straight to the detail.
        CFPaymentGatewayService.setNextOutcome(CFPaymentGatewayService.Outcome.FAILED);
        AddMoneyActivity add = openFromWallet();
        TransactionDetailActivity detail = open(TransactionDetailActivity.class, pay(add, "1000"));
        // The gateway choice is reset at once, because PrefsHelper's statics would otherwise carry
        // "1" into later tests.
        PrefsHelper.putStringPref(add, "extras", "payment_gateway", "0");

        assertEquals("Failed", text(detail, R.id.activity_receipt_status));
        assertEquals(250.0, wallet().getDouble("deposit"), 0.001);
        synchronized (Backend.state()) {
            // Row 0 is the row this payment added. The screen says Failed while the backend
            // records the row as CANCELLED.
            JSONObject row = Backend.state().user.getJSONArray("transactions").getJSONObject(0);
            assertEquals(orderOf(), row.getString("orderId"));
            assertEquals("CANCELLED", row.getString("status"));
        }
    }

    /** Opens all offers from the wallet's "view more", picks the named coupon and comes back. */
    private void pickFromAllOffers(AddMoneyActivity add, String coupon) throws Exception {
        add.findViewById(R.id.veiw_more_lay).performClick();
        // The all-offers intent is used both to open that screen and as the key for the result
        // sent back.
        Intent offers = started(add);
        AllCouponsActivity all = open(AllCouponsActivity.class, offers);
        RecyclerView list = all.findViewById(R.id.activity_all_offers_recycler_view);
        // The list is measured and laid out by hand because nothing draws it here. A 4000-pixel
        // height makes it bind enough rows for the seed coupons to be searched.
        list.measure(0, 0);
        list.layout(0, 0, 720, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.coupon_view_name);
            // Rows without a name view are skipped. If no name matches, nothing is clicked and the
            // offers screen's result stays as it set it.
            if (name != null && name.getText().toString().equals(coupon)) {
                list.getChildAt(i).findViewById(R.id.coupon_view_cta_parent).performClick();
            }
        }
        // The offers screen's result is handed back to add money under the intent that started it.
        shadowOf(add).receiveResult(offers, shadowOf(all).getResultCode(), shadowOf(all).getResultIntent());
        settle();
    }

    @Test
    public void aCouponPickedFromAllOffersKeepsTheTypedAmount() throws Exception {
        AddMoneyActivity add = openFromWallet();
        type(add, "2000");
        pickFromAllOffers(add, "10% extra, up to 200");
        assertEquals("10% extra, up to 200", text(add, R.id.coupon_title));
        // The typed 2000 comes back formatted as 2,000, so picking a coupon did not reset the
        // amount.
        assertEquals("2,000", text(add, R.id.add_money_edittext));
    }

    @Test
    public void theAmountRangeGstAndCouponRulesShowOnTheScreen() throws Exception {
        AddMoneyActivity add = openFromWallet();
        // below and above the deposit range: the code's message, and no order
        type(add, "2");
        add.findViewById(R.id.activity_add_money_button).performClick();
        assertEquals("The minimum amount you can add is ₹3.", text(add, R.id.activity_add_money_error_message));
        // 100001 is one above the 1,00,000 maximum.
        type(add, "100001");
        add.findViewById(R.id.activity_add_money_button).performClick();
        assertEquals("The maximum amount you can add is ₹1,00,000.", text(add, R.id.activity_add_money_error_message));
        // Neither out-of-range click started an order or a checkout.
        assertNull(shadowOf(add).getNextStartedActivity());

        // 28% GST comes out of the amount and the auto-applied coupon's 50 bonus
        type(add, "1000");
        // At 1000 the coupon for 500 or more is applied without any tap.
        assertEquals("Flat 50 extra on 500 or more", text(add, R.id.coupon_title));
        assertEquals("₹ 781", text(add, R.id.deposit_summary_deposit_amount));
        assertEquals("Govt. Tax (28% GST)", text(add, R.id.gst_txt));
        // 230 GST is 219 on the amount plus 11 on the 50 bonus, and 781 + 39 = 820 is credited.
        assertEquals("₹230", text(add, R.id.gst_value));
        assertEquals("₹820", text(add, R.id.amount_credited_amount));

        // below the coupon's minimum, paying asks first; re-applying raises the amount to it
        type(add, "100");
        // At 100 the coupon's 500 minimum is not met, so pay first opens the coupon-removed
        // dialog.
        add.findViewById(R.id.activity_add_money_button).performClick();
        // 400 is the coupon's 500 minimum less the typed 100.
        assertEquals("Add ₹400 more to avail this Coupon or continue with add money without the offer benefit?",
                ((TextView) add.couponRemovedDialog.findViewById(R.id.dialog_coupon_removed_subtitle)).getText().toString());
        add.couponRemovedDialog.findViewById(R.id.dialog_coupon_removed_re_apply).performClick();
        // Re-apply sets the amount to exactly the coupon's minimum and starts nothing.
        assertEquals("500", text(add, R.id.add_money_edittext));
        assertNull(shadowOf(add).getNextStartedActivity());

        // a typed code that does not exist shows CIE001's message
        add.findViewById(R.id.add_money_have_a_coupon_code).performClick();
        // The coupon sheet's field, button and error view are reached as fields of the activity.
        add.couponCodeEdit.setText("NOPE");
        add.applyCouponButton.performClick();
        // Ten settles wait for the backend's answer to the typed code.
        settle(10);
        assertEquals("This coupon code is not valid", add.couponErrorStateView.getText().toString());
        // The sheet is dismissed so it does not stay open over the later clicks.
        add.applyCouponSheet.dismiss();

        // one picked from all offers replaces the coupon
        pickFromAllOffers(add, "10% extra, up to 200");
        assertEquals("10% extra, up to 200", text(add, R.id.coupon_title));
        // picking it keeps the typed amount (500): 50 bonus, GST 120 of 550
        assertEquals("500", text(add, R.id.add_money_edittext));
        assertEquals("₹120", text(add, R.id.gst_value));
        // GST 120 is 109 on 500 plus 11 on the 50 bonus, and 391 + 39 = 430 is credited.
        assertEquals("₹430", text(add, R.id.amount_credited_amount));

        // a number on the config's restricted list verifies Aadhaar before it pays
        PrefsHelper.putStringPref(add, "extras", "kyc_restricted_list", "9000000000," + NUMBER);
        add.findViewById(R.id.activity_add_money_button).performClick();
        Intent aadhaar = started(add);
        assertEquals(VerifyAadharMainActivity.class.getName(), aadhaar.getComponent().getClassName());
        // The isAadharDone extra is "0", so the Aadhaar screen starts with verification not done.
        assertEquals("0", aadhaar.getStringExtra("isAadharDone"));
        // PrefsHelper keeps its preference files in statics that outlive a test
        PrefsHelper.putStringPref(add, "extras", "kyc_restricted_list", "");
    }
}
