/*
 * WebView client for WebViewActivity that never navigates inside the WebView and instead offers
 * each clicked link to other apps through a VIEW intent. When a page finishes loading, it hides
 * the activity's progress bar and shows the WebView.
 */
package app.fantasy;

import android.view.View;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import in.telnetec.fantasy.WebViewActivity;

public final class ExternalLinkWebViewClient extends WebViewClient {
    public final WebViewActivity activity;

    // every link is handed to an external app instead of loading in place
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (request != null) {
            try {
                Intent it = new Intent("android.intent.action.VIEW");
                // If no installed app can handle the URL, startActivity throws; the exception is
                // logged and the link is dropped.
                it.setData(Uri.parse(request.getUrl().toString()));
                this.activity.startActivity(it);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Returning true stops the WebView from loading the URL itself, even when the request is
        // null or the launch failed.
        return true;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // Swaps the loading indicator for the page once content is ready, so the user never sees a
        // half-drawn WebView.
        this.activity.progressBar.setVisibility(View.GONE);
        this.activity.webView.setVisibility(View.VISIBLE);
        super.onPageFinished(view, url);
    }

    public ExternalLinkWebViewClient(final WebViewActivity activity) {
        super();
        this.activity = activity;
    }
}
