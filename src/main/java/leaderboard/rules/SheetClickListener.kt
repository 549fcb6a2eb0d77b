/*
 * Click handler that dismisses the holder's bottom sheet; if no sheet is held, the click does
 * nothing.
 */
package leaderboard.rules

import android.view.View

/**
 * The FAQ sheet's close icon (0) and okay button (1): either closes the sheet.
 */
internal class SheetClickListener(
    private val holder: FaqViewHolder,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        holder.bottomSheet?.dismiss()
    }
}
