package app.fantasy.leaderboard

import android.os.Bundle
import android.view.View

/**
 * Buttons of the participants tab's sheets: 0 (okay) and 1 (close) on the not-joined prompt, 2
 * (okay) and 3 (close) on a participant's detail sheet. Each closes its sheet.
 */
class ParticipantClickHandler(
    private val fragment: WeeklyLeaderboardFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                fragment.notJoinedDialog?.dismiss()
                fragment.getFirebaseAnalytics()?.logEvent("WL_Not_Joined_Okay_click", Bundle())
            }
            1 -> fragment.notJoinedDialog?.dismiss()
            else -> fragment.detailDialog?.dismiss()
        }
    }
}
