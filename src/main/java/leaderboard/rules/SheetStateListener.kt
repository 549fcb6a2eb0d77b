/*
 * Watches the FAQ bottom sheet's states: a drag while the web view is scrolled down snaps the
 * sheet back to expanded, and a hidden sheet dismisses the holder's dialog.
 */
package leaderboard.rules

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class SheetStateListener(
    private val holder: FaqViewHolder,
    private val bottomSheetBehavior: BottomSheetBehavior<View>
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {

        // Keep the sheet expanded while the web content is scrolled down
        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
            if (holder.scrollY > 0) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        } else if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            // The holder's dialog is dismissed here, so the hidden state also closes the dialog.
            if (holder.bottomSheet != null) holder.bottomSheet!!.dismiss()
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }
}
