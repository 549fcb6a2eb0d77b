/*
 * A WebView that reports its vertical scroll offset to one registered callback after each scroll
 * change. Each set call replaces the callback. A null callback makes scrolling report nothing.
 */
package in.telnetec.fantasy.weeklyleaderboard;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view of the leaderboard FAQ bottom sheet: tells a callback how far its content is
 * scrolled, so the sheet can tell a drag on the page from a drag on the sheet.
 */
public class ScrollableWebViewForBottomsheet extends WebView {

    public interface OnScrollChangedCallback {
        void onScrolled(int scrollAmount);
    }

    private OnScrollChangedCallback onScrollChangedCallback;

    public ScrollableWebViewForBottomsheet(Context context) {
        super(context);
    }

    public ScrollableWebViewForBottomsheet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollableWebViewForBottomsheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        this.onScrollChangedCallback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedCallback != null) {
            // t is the new vertical offset in pixels, 0 at the top, so a purely horizontal scroll
            // reports the unchanged vertical offset.
            onScrollChangedCallback.onScrolled(t);
        }
    }
}
