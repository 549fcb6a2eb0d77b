/*
 * Receives the show callback of the bottom sheet that FaqViewHolder opens.
 */
package leaderboard.rules

import android.content.DialogInterface

internal class DialogShowListener : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        TODO("Not yet implemented")
    }


}
