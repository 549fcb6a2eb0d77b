/*
 * Opens WebViewActivity on click, passing the integer 2 as the openWhat extra. The receiving
 * activity uses that extra to choose what to show.
 */
package app.kyc;

import android.content.Intent;
import android.view.View;

import in.telnetec.fantasy.KYC.BasicInformationActivity;
import in.telnetec.fantasy.WebViewActivity;

/**
 * Click listener helper for [BasicInformationActivity].
 */
public final class OpenWebViewClickListener implements View.OnClickListener {

  public final BasicInformationActivity activity;

  public OpenWebViewClickListener(final BasicInformationActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    Intent openWebView = new Intent(activity, WebViewActivity.class)
            .putExtra("openWhat", 2);
    activity.startActivity(openWebView);
  }
}
