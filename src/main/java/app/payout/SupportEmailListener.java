/*
 * Click handler that opens an email chooser addressed to the support address. When a phone number
 * is stored, the subject names it.
 */
package app.payout;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.prefs.PrefsHelper;
import in.telnetec.fantasy.Payout.TransactionDetailActivity;

public final class SupportEmailListener implements View.OnClickListener {
    public final TransactionDetailActivity activity;

    @Override
    public final void onClick(View view) {
        try {
            Intent intent = new Intent("android.intent.action.SENDTO");
            // A SENDTO intent with a bare mailto: URI limits the choice to email apps; the
            // recipient comes from the EXTRA_EMAIL array.
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra("android.intent.extra.EMAIL", new String[]{"support@helpdesk.example"});
            // An empty or missing phone leaves the subject unset, so no empty tag is sent.
            if (!PrefsHelper.getStringPref(this.activity, "loginPrefs", "phone", "").equals("")) {
                intent.putExtra("android.intent.extra.SUBJECT", "<<Issue reported by: " + PrefsHelper.getStringPref(this.activity, "loginPrefs", "phone", "") + ">>");
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.activity.startActivity(Intent.createChooser(intent, "Send email"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SupportEmailListener(TransactionDetailActivity transactionDetailActivity) {
        this.activity = transactionDetailActivity;
    }
}
