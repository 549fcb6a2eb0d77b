/*
 * Copies the current referral code to the clipboard as plain text under a fixed label and confirms
 * with a short "Copied" toast. The code is read from the activity at click time, so the value last
 * set by the response is the one copied. Joining it with "" turns a null code into the text
 * "null".
 */
package referral;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import in.telnetec.fantasy.referralbonus.ReferralBonusActivity;

public final class ReferralCodeCopyListener implements View.OnClickListener {
    public final ReferralBonusActivity activity;

    public ReferralCodeCopyListener(ReferralBonusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Activity.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Example App Referral Code", "" + activity.referralCode);
        clipboard.setPrimaryClip(clipData);
        Toast.makeText(activity.app, "Copied", Toast.LENGTH_SHORT).show();
    }
}
