/*
 * Drives the rules screen under Robolectric with no device. The first test builds the activity
 * through its whole lifecycle and checks the address its WebView loaded and its JavaScript
 * setting. It then feeds progress values straight to the installed chrome client and watches the
 * progress bar hide at completion. The second test fakes the WebView's history through its shadow,
 * so that back presses are first spent on page history and only finish the activity once none is
 * left.
 */
package in.telnetec.fantasy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FantasyRuleActivityTest {

    @Test
    public void showsTheRulesAndHidesTheProgressWhenLoaded() {
        FantasyRuleActivity activity = Robolectric.buildActivity(FantasyRuleActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.fantasy_rule_web_view);
        assertEquals("https://www.app.example/fantasy-rules", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        // 60 is short of completion, so the bar must still show; calling the activity's own
        // WebChromeClient through the shadow stands in for a real page load.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 60);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fantasy_rule_progress_bar).getVisibility());
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, activity.findViewById(R.id.fantasy_rule_progress_bar).getVisibility());
    }

    @Test
    public void backWalksThePageHistoryBeforeLeaving() {
        ActivityController<FantasyRuleActivity> controller = Robolectric.buildActivity(FantasyRuleActivity.class).setup();
        FantasyRuleActivity activity = controller.get();
        WebView webView = activity.findViewById(R.id.fantasy_rule_web_view);
        webView.loadUrl("https://www.app.example/fantasy-rules/points-system/t20");
        // Robolectric's WebView keeps no real history, so the later load alone does not make back
        // possible; the test sets canGoBack by hand.
        shadowOf(webView).setCanGoBack(true);

        // With history available, one back press must call goBack exactly once and leave the
        // activity running.
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // With no history left, the next back press is no longer taken by the page and finishes
        // the activity.
        shadowOf(webView).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
