/*
 * Click handler for the rules tab links. kind picks an analytics event name, a page title and an
 * address. The handler logs the event with the shared bundle and then opens the page in the
 * holder's FAQ sheet.
 */
package leaderboard.rules

import android.os.Bundle
import android.view.View

/**
 * The rules tab's three links: 0 FAQs, 1 leaderboard rules, 2 terms and conditions. Each logs its
 * click (the bundle is shared by the three) and opens its page in the FAQ sheet.
 */
internal class FaqClickListener(
    private val holder: FaqViewHolder,
    private val bundle: Bundle,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any kind other than 0 or 1 falls to terms and conditions, so an unexpected value still
        // opens a page.
        val (event, title, url) = when (kind) {
            0 -> Triple("WL_FAQ_click", "FAQs", "https://help-site.example/wl/faq")
            1 -> Triple("WL_Rules_click", "Leaderboard rules", "https://help-site.example/wl/rules")
            else -> Triple("WL_TnC_click", "Terms and conditions", "https://help-site.example/wl/tnc")
        }
        // With no analytics object the event is skipped, but the sheet still opens.
        holder.analytics?.logEvent(event, bundle)
        holder.showFaqSheet(title, url)
    }
}
