/*
 * Shows one of a fixed set of web pages in a WebView, chosen by the integer extra "openWhat" with
 * 0 as the default. The system back key first walks the WebView's own history before leaving the
 * activity, while onBackPressed(View) finishes at once.
 */
package in.telnetec.fantasy;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import app.fantasy.ExternalLinkWebViewClient;

public class WebViewActivity extends AppCompatActivity {

    public String url = "";
    public WebView webView;
    public MyApplication app;
    public ProgressBar progressBar;

    @Override
    public final void onBackPressed() {
        // Back steps through pages visited inside the WebView and closes the activity only when
        // there is no earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(app == null)app = (MyApplication) getApplication();
        app.applyTheme(this, getWindow());
        setContentView(R.layout.activity_web_view);

        int openWhat = getIntent().getIntExtra("openWhat", 0);

        // Value 3 and any unlisted value fall to the default ODI points-system page.
        switch (openWhat){
            case 0:
                url = "https://www.sportsapp.example/fantasy-rules";
                break;

            case 1:
                url = "https://www.sportsapp.example/fantasy/privacy-policy";
                break;

            case 2:
                url = "https://www.sportsapp.example/fantasy/terms-of-use";
                break;
            case 4:
                url = "https://www.sportsapp.example/safe-and-fair-play";
                if(app == null)app = (MyApplication) getApplication();
                // Theme mode 0 switches this page to its light variant.
                if(app.getThemeMode() == 0)url = "https://www.sportsapp.example/light/safe-and-fair-play";
                break;

            case 5:
                url = "https://www.partner.example";
                break;
            case 6:
                url = "https://www.sportsapp.example/fantasy/faq";
                break;

            default:
                url = "https://www.sportsapp.example/fantasy-rules/points-system/odi";
        }

        webView = (WebView) findViewById(R.id.webview);

        progressBar = findViewById(R.id.webview_progress);
        // The page starts hidden behind the progress bar. Nothing in this class makes it visible
        // again.
        progressBar.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);

        // JavaScript, DOM storage and script-opened windows are enabled for the loaded pages, and
        // link handling is delegated to ExternalLinkWebViewClient.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setWebViewClient(new ExternalLinkWebViewClient(this));
        webView.setBackgroundColor(Color.TRANSPARENT);

        webView.loadUrl(url);
    }
    /**
     * Unlike the system back key, this overload closes the activity directly, skipping the
     * WebView's history.
     */
    public void onBackPressed(View view) {
        finish();
    }
}
