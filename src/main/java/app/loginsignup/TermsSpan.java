/*
 * Clickable text span that opens WebViewActivity with openWhat set to 4 when tapped.
 */
package app.loginsignup;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import in.telnetec.fantasy.BottomSheets.LoginSignup.LoginSignupBottomSheet;
import in.telnetec.fantasy.WebViewActivity;

public final class TermsSpan extends ClickableSpan {

    public final LoginSignupBottomSheet sheet;

    public TermsSpan(final LoginSignupBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View widget) {
        // Started from the sheet's context with no extra intent flags.
        Intent intent = new Intent(sheet.context, WebViewActivity.class);
        intent.putExtra("openWhat", 4);
        sheet.context.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the link colour and underline, then the underline is removed, leaving
        // coloured text without an underline.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
