/*
 * Callback a sheet uses to ask its host to handle dismissal, passing a numeric reason; the
 * onboarding sheet passes 3 on cancel.
 */
package app.leaderboard

interface SheetDismissListener {
    fun onDismissRequested(reason: Int)
}
