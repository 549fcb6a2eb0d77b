/*
 * Shows a payment receipt screen with two buttons. Back closes the activity, and copy puts the
 * displayed transaction id on the clipboard as plain text, then confirms with a toast.
 */
package in.telnetec.fantasy.Payment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.R;

public class ReceiptActivity extends AppCompatActivity {

    public MyApplication app;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application is fetched lazily, so an app value set earlier is kept.
        if (this.app == null) {
            this.app = (MyApplication) this.getApplication();
        }

        // The theme is applied before setContentView so that the inflated layout picks it up.
        app.applyTheme(ReceiptActivity.this, getWindow());
        setContentView(R.layout.activity_receipt);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // One listener serves both buttons. Any view other than the back button is treated
                // as the copy button.
                if (view.getId() == findViewById(R.id.activity_receipt_back_button).getId()) {
                    finish();
                } else {
                    ((android.content.ClipboardManager) getSystemService(android.content.Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("label", ((TextView) findViewById(R.id.activity_receipt_transaction_id)).getText()));
                    // A toast failure is caught separately, so the clipboard copy made just before
                    // still stands.
                    try {
                        Toast.makeText(ReceiptActivity.this, "Transaction Id Copied", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        findViewById(R.id.activity_receipt_back_button).setOnClickListener(clickListener);
        findViewById(R.id.activity_receipt_copy_button).setOnClickListener(clickListener);
    }
}
