/*
 * Shows the fantasy rules page in a WebView with JavaScript enabled and hides a progress bar once
 * loading reports completion. The back button steps back through the WebView's page history before
 * it closes the activity.
 */
package in.telnetec.fantasy;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class FantasyRuleActivity extends androidx.appcompat.app.AppCompatActivity {

    public WebView webView;
    public MyApplication app;

    /**
     * webView is null until onCreate assigns it, hence the check. Once the WebView has no earlier
     * page, back falls through to the normal activity behaviour.
     */
    @Override
    public final void onBackPressed() {
        if (webView!=null && webView.canGoBack()){
            webView.goBack();
        }else super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (app == null)
            app = (MyApplication) getApplication();
        app.applyTheme(FantasyRuleActivity.this, getWindow());
        setContentView(R.layout.activity_fantasy_rule);
        webView = findViewById(R.id.fantasy_rule_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public final void onProgressChanged(WebView view, int newProgress) {
                // Only a progress value of exactly 100 hides the bar, and nothing here makes it
                // visible again on later page loads.
                if (newProgress == 100) {
                    // Loading complete, hide the progress bar
                    findViewById(R.id.fantasy_rule_progress_bar).setVisibility(View.GONE);
                }
            }
        });
        webView.loadUrl("https://www.app.example/fantasy-rules");
    }
}
