/*
 * Clickable span that opens WebViewActivity with the extra openWhat set to 2.
 */
package app.loginsignup2;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import in.telnetec.fantasy.LoginSignup.LoginSignupActivity;
import in.telnetec.fantasy.WebViewActivity;

public final class WebLinkSpan extends ClickableSpan {
    public final LoginSignupActivity activity;

    public WebLinkSpan(LoginSignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, WebViewActivity.class)
                .putExtra("openWhat", 2));
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Keeps ClickableSpan's default link color and underline, unlike CheckToggleSpan, which
        // overrides this without calling super.
        super.updateDrawState(ds);
    }
}
