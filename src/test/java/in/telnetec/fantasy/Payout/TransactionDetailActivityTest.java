/*
 * Robolectric tests of the transaction detail screen with no backend. One builds it from a
 * TransactionDetail object in the detail extra, the other from a JSON string in the response
 * extra. Each test reads back the title, status, amount, id and summary rows the screen fills.
 */
package in.telnetec.fantasy.Payout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.payout.TransactionDetail;
import in.telnetec.fantasy.R;

/** The transaction detail screen opens from either of its two extras and shows what it read. */
@RunWith(RobolectricTestRunner.class)
public class TransactionDetailActivityTest {

    /**
     * No backend runs, so everything shown comes from the intent's extras.
     */
    private TransactionDetailActivity open(Intent intent) {
        return Robolectric.buildActivity(TransactionDetailActivity.class, intent).setup().get();
    }

    private static String text(TransactionDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void detailExtraShowsACompletedWithdrawal() {
        // A withdrawal of 690 net with 9.6 TDS (stored rounded up as 10): 700 gross.
        TransactionDetail detail = new TransactionDetail("TXN42", "", "690", 1, 2, 1700000000000L, 0f, "", "", "", 9.6f, 0, 0, "", 0f, 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransactionDetailActivity.class).putExtra("detail", detail);
        TransactionDetailActivity activity = open(intent);

        assertEquals("Withdrawal Details", text(activity, R.id.activity_receipt_title));
        assertEquals("Successful", text(activity, R.id.activity_receipt_status));
        assertEquals("Withdraw request for", text(activity, R.id.activity_add_money_deposits_heading));
        // Only the leading text is fixed, so any decimals after 700 do not fail the check.
        assertTrue(text(activity, R.id.activity_receipt_amount).startsWith("₹700"));
        assertEquals("TXN42", text(activity, R.id.activity_receipt_transaction_id));
        // A completed withdrawal shows the summary of gross amount, TDS and net credited.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_receipt_summary).getVisibility());
        assertEquals("Amount Withdrawn", text(activity, R.id.detail1_txt));
        assertEquals("TDS", text(activity, R.id.detail2_txt));
        assertTrue(text(activity, R.id.detail2_val).startsWith("- ₹10"));
        assertEquals("Total credited", text(activity, R.id.detail3_txt));
        assertEquals("+ ₹690", text(activity, R.id.detail3_val));
        // A successful withdrawal hides the pending and failed section.
        assertEquals(View.GONE, activity.findViewById(R.id.pending_failed_lay).getVisibility());
    }

    @Test
    public void responseExtraShowsAPendingWithdrawal() {
        // A PENDING status becomes the Pending label. The amount and the ids are read from result.
        String response = "{\"status\":\"PENDING\",\"result\":{\"paytmOrderId\":\"PO-7\",\"amount\":\"250\","
                + "\"orderId\":\"wd_1001_x_1700000000\"}}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransactionDetailActivity.class).putExtra("response", response);
        TransactionDetailActivity activity = open(intent);

        assertEquals("Pending", text(activity, R.id.activity_receipt_status));
        assertEquals("Withdraw request for", text(activity, R.id.activity_add_money_deposits_heading));
        // The id shown is the result's PO-7, not its orderId.
        assertEquals("PO-7", text(activity, R.id.activity_receipt_transaction_id));
        assertEquals("₹250", text(activity, R.id.activity_receipt_amount));
        // 1700000000 s is 14 Nov 2023, 22:13 UTC: 03:43 the next morning in India.
        assertEquals("Nov 15, 03:43 AM", text(activity, R.id.activity_receipt_date));
    }
}
