/*
 * Opens WebViewActivity with an int openWhat extra, then reads the last URL its WebView loaded
 * through Robolectric's shadow, so each openWhat value can be checked against its page.
 */
package in.telnetec.fantasy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private String pageFor(int openWhat) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("openWhat", openWhat);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // getLastLoadedUrl reports only the final loadUrl call, so a later load during setup would
        // replace the page checked here.
        return shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void openWhatSelectsThePage() {
        assertEquals("https://www.sportsapp.example/fantasy/privacy-policy", pageFor(1));
        assertEquals("https://www.sportsapp.example/fantasy-rules/points-system/odi", pageFor(3));
    }
}
