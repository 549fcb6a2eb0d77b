package app.loginsignup2;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import in.telnetec.fantasy.LoginSignup.LoginSignupActivity;
import in.telnetec.fantasy.WebViewActivity;

/**
 * Clickable text span opening the web view with openWhat 4.
 */
public final class WebViewSpan extends ClickableSpan {
    public final LoginSignupActivity activity;

    public WebViewSpan(final LoginSignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        activity.startActivity(new Intent(activity, WebViewActivity.class).putExtra("openWhat", 4));
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super runs first so the span keeps its link colour; the underline it turns on is then
        // switched off.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
