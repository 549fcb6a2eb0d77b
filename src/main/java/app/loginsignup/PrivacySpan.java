/*
 * Clickable text span that opens WebViewActivity with openWhat set to 2 when tapped.
 */
package app.loginsignup;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import in.telnetec.fantasy.BottomSheets.LoginSignup.LoginSignupBottomSheet;
import in.telnetec.fantasy.WebViewActivity;

public final class PrivacySpan extends ClickableSpan {

    public final LoginSignupBottomSheet sheet;

    public PrivacySpan(final LoginSignupBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View widget) {
        // Started from the sheet's context, so the page opens as a separate activity.
        sheet.context.startActivity(
                new Intent(sheet.context, WebViewActivity.class)
                        .putExtra("openWhat", 2)
        );
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Calling only super keeps ClickableSpan's default look: link colour with underline.
        super.updateDrawState(ds);
    }
}
