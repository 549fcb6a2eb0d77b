/*
 * Base for a bottom sheet binding that keeps a close icon, a heading, an okay button, a scrollable
 * web view and its progress bar. The base constructor gets a local field count of 0, so no
 * observable fields are tracked.
 */
package fantasy.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import in.telnetec.fantasy.weeklyleaderboard.ScrollableWebViewForBottomsheet;

public abstract class WeeklyLeaderboardBottomSheetBaseBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final AppCompatImageView closeBtn;
    public final TextView heading;
    public final TextView okayBtn;
    public final ScrollableWebViewForBottomsheet webView;
    public final ProgressBar webviewProgress;

    static {
        DEFAULT_VALUE = 0;
    }

    public WeeklyLeaderboardBottomSheetBaseBinding(Object _bindingComponent, View _root, AppCompatImageView closeBtn,
            TextView heading, TextView okayBtn, ScrollableWebViewForBottomsheet webView, ProgressBar webviewProgress) {
        // Each field is set once here; the five are public final, so callers reach the views
        // directly.
        super(_bindingComponent, _root, 0);
        this.closeBtn = closeBtn;
        this.heading = heading;
        this.okayBtn = okayBtn;
        this.webView = webView;
        this.webviewProgress = webviewProgress;
    }
}
