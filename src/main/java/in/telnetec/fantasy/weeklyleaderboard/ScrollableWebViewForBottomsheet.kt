package `in`.telnetec.fantasy.weeklyleaderboard

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * A WebView that reports its vertical scroll, so a bottom sheet holding it can keep itself
 * expanded while the page is scrolled down.
 */
class ScrollableWebViewForBottomsheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {

    interface OnScrollChangedCallback {
        fun onScrolled(scrollAmount: Int)
    }

    private var onScrollChangedCallback: OnScrollChangedCallback? = null

    fun setOnScrollChangedCallback(callback: OnScrollChangedCallback?) {
        onScrollChangedCallback = callback
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        onScrollChangedCallback?.onScrolled(t)
    }
}
