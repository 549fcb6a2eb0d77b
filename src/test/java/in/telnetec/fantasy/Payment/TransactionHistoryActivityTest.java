/*
 * Robolectric tests of the transaction history screen, run against the backend and logged-in seed
 * user from WalletSession. The list is read by laying out its RecyclerView by hand and collecting
 * the heading of each bound row. One test narrows the list with a filter chip and opens a row's
 * detail. The other grows the seed history past one page to check that scrolling loads more.
 */
package in.telnetec.fantasy.Payment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;

import in.telnetec.fantasy.Payout.TransactionDetailActivity;
import in.telnetec.fantasy.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J16: the history lists the user's transactions a page at a time, filters them, and opens one. */
@RunWith(RobolectricTestRunner.class)
public class TransactionHistoryActivityTest extends WalletSession {

    private static RecyclerView rows(TransactionHistoryActivity history) {
        RecyclerView list = history.findViewById(R.id.activity_transaction_history_recycler_view);
        // Nothing draws the list here, so it is measured and laid out by hand. Without that pass
        // getChildCount is 0, and the 20000-pixel height binds every loaded row as a child.
        list.measure(0, 0);
        list.layout(0, 0, 720, 20000);
        return list;
    }

    private static List<String> headings(TransactionHistoryActivity history) {
        List<String> out = new ArrayList<>();
        RecyclerView list = rows(history);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each child is one row, so the number of headings equals the number of rows shown.
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.element_transaction_history_object_heading)).getText().toString());
        }
        return out;
    }

    @Test
    public void theHistoryListsFiltersAndOpensATransaction() throws Exception {
        // the wallet opens the history; the seed user won, joined and withdrew
        YourWalletActivity wallet = open(YourWalletActivity.class, new Intent(RuntimeEnvironment.getApplication(), YourWalletActivity.class));
        wallet.findViewById(R.id.activity_your_wallet_transaction_history_layout).performClick();
        TransactionHistoryActivity history = open(TransactionHistoryActivity.class, started(wallet));
        // The seed user's three transactions are a win, a contest join and a withdrawal.
        assertEquals(3, headings(history).size());

        // the Withdrawals chip keeps the withdrawal only
        RecyclerView chips = history.findViewById(R.id.filter_chips_recycler);
        // A 2000-pixel-wide layout binds every chip, so the label search can reach Withdrawals.
        chips.measure(0, 0);
        chips.layout(0, 0, 2000, 100);
        for (int i = 0; i < chips.getChildCount(); i++) {
            if (((TextView) chips.getChildAt(i).findViewById(R.id.filter_chip_text)).getText().toString().equals("Withdrawals")) {
                chips.getChildAt(i).performClick();
            }
        }
        // Twenty settles let the filtered request reach the backend and the list refresh.
        settle(20);
        assertEquals(1, headings(history).size());

        // its row opens the transaction's detail
        rows(history).getChildAt(0).performClick();
        // The only row left is the withdrawal, so its detail carries the withdrawal title.
        TransactionDetailActivity detail = open(TransactionDetailActivity.class, started(history));
        assertEquals("Withdrawal Details", text(detail, R.id.activity_receipt_title));
        assertEquals("Successful", text(detail, R.id.activity_receipt_status));
    }

    @Test
    public void aLongHistoryComesTenRowsAPage() throws Exception {
        synchronized (Backend.state()) {
            JSONArray rows = Backend.state().user.getJSONArray("transactions");
            for (int i = 0; i < 9; i++) {
                // Nine copies of row 1 bring the history to 3 + 9 = 12 rows, two more than a page.
                rows.put(new JSONObject(rows.getJSONObject(1).toString()));
            }
        }
        TransactionHistoryActivity history = open(TransactionHistoryActivity.class, new Intent(RuntimeEnvironment.getApplication(), TransactionHistoryActivity.class));
        // Only the first page of ten loads when the screen opens.
        assertEquals(10, history.transactions.size());
        // scrolling to the end asks for the next page
        RecyclerView list = history.findViewById(R.id.activity_transaction_history_recycler_view);
        // A 400-pixel height makes the list shorter than its rows, so scrollBy reaches the end and
        // the screen asks for the next page.
        list.layout(0, 0, 720, 400);
        list.scrollBy(0, 20000);
        settle(20);
        // The second page adds the remaining two: 10 + 2 = 12.
        assertEquals(12, history.transactions.size());
    }
}
