/*
 * Binds a team card in a RecyclerView and opens a bottom-sheet preview of its team. The lateinit
 * fields context, ftid, myContestDetailsData and activity must be assigned before showTeamPreview
 * runs, or reading them throws. That method builds the sheet once and keeps it for later calls. It
 * then loads the players and counts into the selection object, passes that object to the sheet and
 * shows it fully expanded.
 */
package app.contest2

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import app.contest.MyContestDetailsSheet
import app.contest.TeamSelection
import app.createteam.PlayerData
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.analytics.FirebaseAnalytics
import fantasy.databinding.ExpertTeamCardBaseBinding
import `in`.telnetec.fantasy.MyApplication
import `in`.telnetec.fantasy.R

class ContestTeamViewHolder(val binding: ExpertTeamCardBaseBinding) :
    RecyclerView.ViewHolder(binding.root) {
    lateinit var myContestDetailsData: TeamSelection
    var typedValue = TypedValue()
    lateinit var context: Context
    lateinit var ftid: String
    private lateinit var teamPreviewBottomSheet: MyContestDetailsSheet
    var teamList = ArrayList<PlayerData>()
    lateinit var analytics: FirebaseAnalytics
    lateinit var myApplication: MyApplication
    lateinit var params: HashMap<String, String>
    lateinit var seenKeys: HashSet<String>
    var previewTag:String=""

    lateinit var activity: Activity
        fun showTeamPreview(teamUri: String, batCount: Int, wkCount: Int) {

                // The sheet is created lazily on first use
                if (!this::teamPreviewBottomSheet.isInitialized) {
                    teamPreviewBottomSheet = MyContestDetailsSheet(
                        context,
                        2
                    )
                    // The team id is applied only when the sheet is first built, so changing ftid
                    // later does not reach an existing sheet.
                    teamPreviewBottomSheet.fantasyTeamId = ftid
                    // Inflate and set the layout for the dialog
                    val view = LayoutInflater.from(context).inflate(
                        R.layout.dialog_my_contest_details,
                        null
                    )
                    teamPreviewBottomSheet.setContentView(view)
                }
                myContestDetailsData.apply {
                    // The same list instance is passed, not a copy, so later edits to teamList
                    // show up in the selection.
                    allFiltered = teamList
                    this.matchId = teamUri
                    this.batCount = batCount
                    this.wkCount = wkCount
                }

                teamPreviewBottomSheet.apply {
                    // Assigned on every call, unlike the team id, so the sheet always gets the
                    // holder's current activity.
                    this.activity = this@ContestTeamViewHolder.activity
                    showMyTeam(myContestDetailsData, false, "", previewTag)
                    // Set before show so the sheet opens fully expanded and can still be hidden.
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    behavior.isHideable=true
                    (this as Dialog).show()
                }
        }



}
