package app.loginsignup2;

import android.content.Intent;
import android.view.View;

import in.telnetec.fantasy.LoginSignup.LoginSignupActivity;
import in.telnetec.fantasy.WebViewActivity;

/**
 * Opens the web view screen with openWhat 2; WebViewSpan opens a different page with 4.
 */
public final class OpenWebViewClickListener implements View.OnClickListener {
    public final LoginSignupActivity activity;

    public OpenWebViewClickListener(final LoginSignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.startActivity(new Intent(activity, WebViewActivity.class).putExtra("openWhat", 2));
    }
}
