package app.loginsignup;

import android.content.Intent;
import android.view.View;

import in.telnetec.fantasy.BottomSheets.LoginSignup.LoginSignupBottomSheet;
import in.telnetec.fantasy.WebViewActivity;

/**
 * The sheet's "Terms & Conditions": opens the web view with openWhat 2, as the login screen does.
 */
public final class WebViewClickListener implements View.OnClickListener {
    public final LoginSignupBottomSheet sheet;

    public WebViewClickListener(LoginSignupBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        sheet.context.startActivity(new Intent(sheet.context, WebViewActivity.class).putExtra("openWhat", 2));
    }
}
