/*
 * Backs the FAQ row of the rules list and opens a bottom sheet dialog that loads a page into a web
 * view. showFaqSheet builds a fresh dialog on each call, shows it expanded, and wires its buttons
 * to SheetClickListener and its drag states to SheetStateListener. The holder's bottomSheet and
 * scrollY fields are shared state: the web view's scroll callback writes scrollY, and
 * SheetStateListener reads scrollY and dismisses bottomSheet. FaqPageClient hides the progress
 * indicator once the page has finished loading.
 */
package leaderboard.rules

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import fantasy.databinding.AbstractLeaderboardRulesBinding
import fantasy.databinding.WeeklyLeaderboardBottomSheetBaseBinding
import `in`.telnetec.fantasy.MyApplication
import `in`.telnetec.fantasy.R
import `in`.telnetec.fantasy.weeklyleaderboard.ScrollableWebViewForBottomsheet

class FaqViewHolder(
    itemView: View,
    val binding: AbstractLeaderboardRulesBinding,
    val context: Context,
    myApplication: MyApplication
) : RecyclerView.ViewHolder(itemView) {
    /**
     * Left null here; RulesAdapter assigns it right after it creates the holder.
     */
    var analytics: FirebaseAnalytics? = null
    /**
     * The dialog last opened by showFaqSheet; SheetStateListener dismisses it when the sheet is
     * hidden.
     */
    var bottomSheet: BottomSheetDialog? = null
    /**
     * Latest scroll offset of the sheet's web view; a value above 0 makes SheetStateListener hold
     * the sheet expanded during a drag.
     */
    var scrollY = 0

    /**
     * Opens the sheet with the given heading and loads faqUrl into its web view, replacing any
     * sheet that is still open.
     */
    fun showFaqSheet(title: String, faqUrl: String) {

        // A second call while a sheet is open closes the old dialog before its reference is
        // overwritten.
        if (bottomSheet != null && bottomSheet!!.isShowing) {
            bottomSheet!!.dismiss()
        }
        bottomSheet = BottomSheetDialog(context, R.style.BottomSheetDialog)
        val bottomSheetBinding: WeeklyLeaderboardBottomSheetBaseBinding =
            DataBindingUtil.inflate<WeeklyLeaderboardBottomSheetBaseBinding>(
                LayoutInflater.from(context), R.layout.wl_faq_bottomsheet_lay, null, false
            )
        // The dialog was created just above, so it is not showing yet and this branch runs.
        if (!bottomSheet!!.isShowing) {
            bottomSheet!!.setContentView(bottomSheetBinding.getRoot())
            bottomSheet!!.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED)
            bottomSheet!!.getBehavior().setSkipCollapsed(true)

            bottomSheet!!.show()
        }
        bottomSheet!!.setOnShowListener(DialogShowListener())
        // The parent of the binding root exists only after setContentView, so this lookup has to
        // follow the block above.
        val bottomSheetBehavior = BottomSheetBehavior.from(
            bottomSheetBinding.getRoot().getParent() as View
        )

        bottomSheetBehavior.addBottomSheetCallback(SheetStateListener(this, bottomSheetBehavior))
        // The second argument tells SheetClickListener which button was tapped: 0 for close, 1 for
        // okay.
        bottomSheetBinding.closeBtn.setOnClickListener(SheetClickListener(this, 0))
        bottomSheetBinding.okayBtn.setOnClickListener(SheetClickListener(this, 1))

        bottomSheetBinding.webView.setOnScrollChangedCallback(object :
            ScrollableWebViewForBottomsheet.OnScrollChangedCallback {
            override fun onScrolled(scrollAmount: Int) {
                scrollY = scrollAmount
            }
        })
        bottomSheetBinding.webviewProgress.visibility = View.VISIBLE
        bottomSheetBinding.heading.text = title
        bottomSheetBinding.webView.settings.javaScriptEnabled = true

        bottomSheetBinding.webView.settings.domStorageEnabled = true

        bottomSheetBinding.webView.settings
            .javaScriptCanOpenWindowsAutomatically = true
        bottomSheetBinding.webView.loadUrl(faqUrl)
        bottomSheetBinding.webView.setBackgroundColor(Color.TRANSPARENT)
        // The progress view was made visible above; this client hides it again when the page
        // finishes.
        bottomSheetBinding.webView.webViewClient = FaqPageClient(bottomSheetBinding)
    }

    private class FaqPageClient(private val bottomSheetBinding: WeeklyLeaderboardBottomSheetBaseBinding) :
        WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            bottomSheetBinding.webviewProgress.visibility = View.GONE
            bottomSheetBinding.webView.visibility = View.VISIBLE
            super.onPageFinished(view, url)
        }
    }
}
