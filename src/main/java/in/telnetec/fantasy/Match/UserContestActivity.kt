/*
 * Lists one match's contests: either the ones a given user joined, or suggested contests. It also
 * opens bottom sheets that show a contest's details or a preview of a team. onCreate reads the
 * intent extras and builds the repositories, and routes each repository's LiveData to a
 * ContestResponseHandler tagged with a numeric code. It then requests the contest list and the
 * teams. One TeamSelection object, myContestDetailsBottomSheetData, is created in onCreate and
 * changed before each sheet opens, so every callback needs onCreate to have run first. Player
 * points gathered in onSnapshot are kept in pointsByTeam and handed to each sheet.
 */
package `in`.telnetec.fantasy.Match

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import app.fantasy.TeamInfo
import app.contest.TeamEntry
import app.contest.MyContestDetailsSheet
import app.contest.TeamSelection
import app.contest.ui.ContestInfo
import app.contest.ui.TeamInfo as TeamMeta
import app.contest.ui.MyContestsAdapter
import app.contest.ui.PointsCallback
import app.contest.ui.UserContestClickHandler
import app.contest.ui.ContestResponseHandler
import contestmeta.ContestMeta
import app.createteam.PlayerData
import app.contest.ContestPrizeList
import fantasy.databinding.UserContestBindingBase
import fantasy.databinding.ContestSuggestionOnboardingBsBinding
import `in`.telnetec.fantasy.MyApplication
import `in`.telnetec.fantasy.R
import `in`.telnetec.fantasy.allteams.repository.AllTeamsRepository
import `in`.telnetec.fantasy.allteams.repository.DetailFinishedFantasyTeamRepository
import `in`.telnetec.fantasy.contests.contestsrepository.GetAllUserContestRepository
import `in`.telnetec.fantasy.contests.inforepository.GetInsideInfoOfUserJoinedContestRepository
import com.google.firebase.database.DataSnapshot
import app.prefs.ActionCallback
import app.prefs.PrefsHelper
import java.util.ArrayList
import java.util.HashMap

/**
 * Acts as the callback for the adapter, the details sheets and the points source, so clicks and
 * data updates all come back into this activity.
 */
class UserContestActivity: AppCompatActivity(), ActionCallback, PointsCallback {
    companion object{
        /**
         * Fallback for the "mc" and "rf" int extras when the intent lacks them.
         */
        const val DEFAULT_VALUE = 0
    }

    lateinit var binding: UserContestBindingBase
    lateinit var adapter: MyContestsAdapter
    lateinit var myContestDetailsBottomSheetData: TeamSelection
    lateinit var getPlayerPointsFirebase: GetPlayerPointsFirebase
    lateinit var getAllUserContestRepository: GetAllUserContestRepository
    lateinit var getInsideInfoOfUserJoinedContestRepository:GetInsideInfoOfUserJoinedContestRepository
    lateinit var allTeamsRepository:AllTeamsRepository
    lateinit var detailFinishedFantasyTeamRepository:DetailFinishedFantasyTeamRepository
    lateinit var contestSuggestionInMatchRepository: ContestSuggestionInMatchRepository
    /**
     * Only read in onContestJoined, where its fields are refreshed from the clicked contest if it
     * is non-null.
     */
    var contestClickData: ContestMeta ?= null
    lateinit var bottomSheetDialog: MyContestDetailsSheet
    lateinit var teamPreviewDialog: MyContestDetailsSheet
    lateinit var contestSuggestionOnboardingDialog: BottomSheetDialog

    var contests= ArrayList<ContestInfo>()

    /**
     * Each string below becomes "" when its extra is missing from the intent.
     */
    var matchId= ""
    var status= ""
    var userId= ""
    var fantasyTeamId= ""
    var seriesType= ""
    var team1Key= ""
    var team2Key= ""
    var username= ""
    /**
     * Passed to the adapter and to the details sheet through setMatchStatus.
     */
    var matchCount = 0
    /**
     * Passed to the adapter and copied into the details sheet's rankFilter.
     */
    var rankFlag = 0
    /**
     * Together with teamIdWithMaxPoints, this is sent with the suggestions request and copied into
     * the sheet data when a contest opens.
     */
    var maxPoints = 0f
    var teamIdWithMaxPoints = ""
    /**
     * Prize info keyed by the contest value jData from onContestJoined. A hit there skips the
     * network load and updates the sheet at once.
     */
    val contestInfoById = HashMap<String, ContestPrizeList>()
    /**
     * Players keyed by id. onFailure takes the entry for the clicked id, or an empty list if there
     * is none. The whole map is also handed to the details sheet.
     */
    val teamsByContestId = HashMap<String, ArrayList<PlayerData>>()
    /**
     * Key-to-value strings copied from each points snapshot; entries are overwritten but never
     * removed.
     */
    val pointsByTeam = HashMap<String, String>()
    val pendingIds = ArrayList<String>()
    val bannerByContest = HashMap<String, TeamMeta>()
    // "from" extra: 1 lists the user's contests, 2 lists suggested contests
    var teamsPreviewCount = 1

    private var application: MyApplication?= null
    var firebaseAnalytics: FirebaseAnalytics?= null

    /**
     * Casts the Application once and caches it, so later calls skip the cast.
     */
    fun getMyApplication(): MyApplication {
        if(application == null)
            application = getApplication() as MyApplication

        return application!!
    }

    /**
     * Fetches the analytics instance on first use and reuses it afterwards.
     */
    fun firebaseAnalytics(): FirebaseAnalytics? {
        if(firebaseAnalytics == null)
            firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        return firebaseAnalytics
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window setup runs before the layout is inflated and set as content.
        getMyApplication().setupWindow(this, window)
        binding = UserContestBindingBase.inflate(layoutInflater)
        setContentView(binding.root)
        matchId = if(intent.hasExtra("mf")) intent.getStringExtra("mf")!! else ""
        status = if(intent.hasExtra("status")) intent.getStringExtra("status")!! else ""
        team1Key = if(intent.hasExtra("t1f")) intent.getStringExtra("t1f")!! else ""
        team2Key = if(intent.hasExtra("t2f")) intent.getStringExtra("t2f")!! else ""
        userId = if(intent.hasExtra("uuid")) intent.getStringExtra("uuid")!! else ""
        username = if(intent.hasExtra("username")) intent.getStringExtra("username")!! else ""
        fantasyTeamId = if(intent.hasExtra("ftid")) intent.getStringExtra("ftid")!! else ""
        seriesType = if(intent.hasExtra("series_type")) intent.getStringExtra("series_type")!! else ""
        // The int extras default to 0, except "from", which defaults to 1 so a missing extra opens
        // the user-contests mode.
        matchCount = intent.getIntExtra("mc", DEFAULT_VALUE)
        rankFlag = intent.getIntExtra("rf", DEFAULT_VALUE)
        teamsPreviewCount = intent.getIntExtra("from", 1)
        maxPoints = intent.getFloatExtra("maxPoints", 0f)
        teamIdWithMaxPoints = if (intent.hasExtra("teamIdWithMaxPoints")) intent.getStringExtra("teamIdWithMaxPoints")!! else ""

        // Each repository gets the application plus this activity, and the finished-team
        // repository also gets matchId.
        getAllUserContestRepository = GetAllUserContestRepository(getMyApplication(),this, this)
        allTeamsRepository = AllTeamsRepository(getMyApplication(), this,this)
        detailFinishedFantasyTeamRepository = DetailFinishedFantasyTeamRepository(getMyApplication(), this, this, matchId)
        getInsideInfoOfUserJoinedContestRepository = GetInsideInfoOfUserJoinedContestRepository(getMyApplication(), this, this)
        contestSuggestionInMatchRepository = ContestSuggestionInMatchRepository(getMyApplication(), this, this)
        // The second argument tells the handler which source fired: 0 contests, 1 contest error, 2
        // joined-contest info, 3 teams, 4 finished team detail, 5 suggestions, 6 suggestion error.
        // Since the lifecycle owner is this activity, updates arrive only while it is started.
        getAllUserContestRepository.contestsLiveData.observe(this, ContestResponseHandler(this, 0))
        getAllUserContestRepository.errorLiveData.observe(this, ContestResponseHandler(this, 1))
        getInsideInfoOfUserJoinedContestRepository.insideInfoLiveData.observe(this, ContestResponseHandler(this, 2))
        allTeamsRepository.teamsLiveData.observe(this, ContestResponseHandler(this, 3))
        detailFinishedFantasyTeamRepository.responseData.observe(this, ContestResponseHandler(this, 4))
        contestSuggestionInMatchRepository.successLiveData.observe(this, ContestResponseHandler(this, 5))
        contestSuggestionInMatchRepository.errorLiveData.observe(this, ContestResponseHandler(this, 6))

        // Created here, so the listening calls in onResume and onPause always find it initialized.
        getPlayerPointsFirebase = GetPlayerPointsFirebase(this, matchId)

        adapter = MyContestsAdapter(
            this,
            getMyApplication(),
            fantasyTeamId,
            seriesType,
            contests,
            this,
            matchCount,
            rankFlag,
        teamsPreviewCount
        )
        // This default is overridden right below, based on the mode.
        adapter.showHeader = false
        binding.userContestRecycler.layoutManager = LinearLayoutManager(this)
        binding.userContestRecycler.adapter = adapter

        // Only the suggestions mode shows the adapter header and the calendar icon.
        if(teamsPreviewCount == 2) {
            adapter.showHeader = true
            binding.calendarIcon.visibility = View.VISIBLE
        } else {
            adapter.showHeader = false
            binding.calendarIcon.visibility = View.GONE
        }

        // Name, short name and flag for each team are looked up in the application by team key.
        val team1 = TeamInfo(team1Key, getMyApplication().getTeamName(team1Key), getMyApplication().getTeamShortName(team1Key), getMyApplication().getTeamFlag(team1Key))
        val team2 = TeamInfo(team2Key, getMyApplication().getTeamName(team2Key), getMyApplication().getTeamShortName(team2Key), getMyApplication().getTeamFlag(team2Key))
        // The shared sheet data starts out saved, with the match status string kept in sortOrder.
        // onContestJoined and onSnapshot set these two fields again.
        myContestDetailsBottomSheetData = TeamSelection(team1, team2, seriesType, fantasyTeamId)
        myContestDetailsBottomSheetData.isSaved = true
        myContestDetailsBottomSheetData.sortOrder = status

        // isLoading is set and the adapter notified before the request, so the list can show its
        // loading state. Example: status "2" passes true as the second argument, and any other
        // status passes false.
        if(teamsPreviewCount == 1) {
            binding.toolbarTitle.text = "$username Contest's"
            adapter.isLoading = true
            adapter.notifyDataSetChanged()
            getAllUserContestRepository.fetchUserContests(matchId, status == "2", userId)
        } else {
            binding.toolbarTitle.text = "Suggested Contests"
            adapter.isLoading = true
            adapter.notifyDataSetChanged()
            contestSuggestionInMatchRepository.loadSuggestions(matchId, maxPoints, teamIdWithMaxPoints, 2)
        }
        // guestUserId is assigned before fetchTeams is called. Teams are fetched in both modes.
        allTeamsRepository.guestUserId = userId
        allTeamsRepository.fetchTeams(matchId, status, fantasyTeamId)

        // The codes passed to UserContestClickHandler tell the views apart: 2 for back, 3 for the
        // calendar icon.
        binding.backButton.setOnClickListener(UserContestClickHandler(this, 2))
        binding.calendarIcon.setOnClickListener(UserContestClickHandler(this, 3))
        // Auto-shown only in the suggestions mode and only while the pref is unset;
        // showSuggestionOnboarding sets the pref, so this fires at most once per stored pref.
        if (!PrefsHelper.getBooleanPref(this, "extras", "hasSeenContestSuggestionBsOnboarding") && teamsPreviewCount == 2)
            showSuggestionOnboarding()
    }

    /**
     * Points are listened for only between onResume and onPause.
     */
    override fun onPause() {
        super.onPause()
        getPlayerPointsFirebase.stopListening()
    }

    override fun onResume() {
        super.onResume()
        getPlayerPointsFirebase.startListening()
    }

    /**
     * Despite its name, this opens a read-only team preview for the given id. Example: an id with
     * no entry in teamsByContestId previews an empty player list. The analytics event name depends
     * on the mode, and the id must be non-null.
     */
    override fun onFailure(id: String?) {
        myContestDetailsBottomSheetData.allFiltered = if(teamsByContestId.containsKey(id))
            teamsByContestId[id]
        else
            ArrayList()
        if(teamsPreviewCount == 2)
            firebaseAnalytics()!!.logEvent("CS_Team_Click", Bundle())
        else
            firebaseAnalytics()!!.logEvent("TW_team_click", Bundle())
        val teamId = id!!
        // The preview sheet is built once, with mode 2, and reused. Its layout is inflated again
        // on every call.
        if(!::teamPreviewDialog.isInitialized)
            teamPreviewDialog = MyContestDetailsSheet(this, 2)

        teamPreviewDialog.fantasyTeamId = fantasyTeamId
        val view: View = LayoutInflater.from(this).inflate(R.layout.dialog_my_contest_details,null)
        teamPreviewDialog.setCanceledOnTouchOutside(true)
        teamPreviewDialog.setContentView(view)//LAYOUT ATTACHED
        teamPreviewDialog.actionCallback = this
        teamPreviewDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED)
        teamPreviewDialog.getBehavior().setSkipCollapsed(true)
        myContestDetailsBottomSheetData.ftid = fantasyTeamId
        teamPreviewDialog.previewMode = true
        teamPreviewDialog.seriesType = seriesType
        teamPreviewDialog.fantasyTeamId = fantasyTeamId
        // The sheet is filled with the team and then the current points, and only then shown.
        teamPreviewDialog.showMyTeam(myContestDetailsBottomSheetData, false, teamId, matchId)
        teamPreviewDialog.setPlayerPoints(pointsByTeam)
        teamPreviewDialog.show()
    }

    override fun onDataLoaded(allTeams: ContestInfo) {
        TODO("Not yet implemented")
    }

    /**
     * Opens contest details, but only for clicks on the item parent view or the settling view;
     * other type ids are ignored.
     */
    override fun onContestJoined(
        type: Int,
        jData: String?,
        joinedTeams: String,
        fromTeams: String,
        isFromCL: Boolean,
        position: Int,
        cid: String?,
        debugLog: TeamEntry?,
        cData: ContestInfo?
    ) {
        if(type == R.id.my_content_item_parent || type == R.id.my_contest_settling) {
            if(teamsPreviewCount == 2)
                firebaseAnalytics()!!.logEvent("CS_Contests_Click", Bundle())
            else
                firebaseAnalytics()!!.logEvent("TW_contest_click", Bundle())
            if (contestClickData != null) {
                contestClickData?.fcbId = cData?.fcbId.toString()
                contestClickData?.entryFee = cData?.joiningCost ?: ""
                contestClickData?.category = cData?.categoryId ?: ""
                myContestDetailsBottomSheetData.series = contestClickData
            }

            // cData must be non-null here; its endRankAssured is stored in the sheet data's
            // bowlCount.
            val key = cData!!.endRankAssured

            // The details sheet is built once, with mode 0, and reused. Its content view is
            // replaced on every open.
            if(!::bottomSheetDialog.isInitialized)
                bottomSheetDialog = MyContestDetailsSheet(this, 0)

            val view: View = layoutInflater.inflate(R.layout.dialog_my_contest_details,null)
            bottomSheetDialog.setContentView(view)//LAYOUT ATTACHED
            bottomSheetDialog.fantasyTeamId = fantasyTeamId
            bottomSheetDialog.contestId = cid
            bottomSheetDialog.playersByRole = teamsByContestId
            if (jData != null) myContestDetailsBottomSheetData.contestKey = jData
            bottomSheetDialog.fantasyTeamId = fantasyTeamId
            bottomSheetDialog.contestId = cid

            myContestDetailsBottomSheetData.isSaved = true
            myContestDetailsBottomSheetData.sortOrder = status
            myContestDetailsBottomSheetData.isCaptainSet = isFromCL
            myContestDetailsBottomSheetData.bowlCount = key
            myContestDetailsBottomSheetData.creditsUsed = maxPoints
            myContestDetailsBottomSheetData.teamIdWithMaxPoints = teamIdWithMaxPoints
            // openedFrom tells the sheet which mode, 1 or 2, opened it.
            myContestDetailsBottomSheetData.openedFrom = teamsPreviewCount

            bottomSheetDialog.fantasyTeamId = fantasyTeamId
            bottomSheetDialog.seriesType = seriesType
            bottomSheetDialog.setMatchStatus(matchCount)
            bottomSheetDialog.rankFilter = rankFlag
            bottomSheetDialog.guestUserId = userId
            // The second argument is 0 when status is "0", and 1 otherwise.
            bottomSheetDialog.showContestDetails(myContestDetailsBottomSheetData, if(status == "0") 0 else 1, jData, this, matchId, joinedTeams, fromTeams, status, 1, this)
            bottomSheetDialog.setPlayerPoints(pointsByTeam)
            if(bannerByContest.containsKey(cid)){
                val banner = bannerByContest[cid]
            }

            bottomSheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED)
            bottomSheetDialog.getBehavior().setSkipCollapsed(true)
            // Closing the sheet refreshes the list.
            bottomSheetDialog.setOnDismissListener{
                adapter.notifyDataSetChanged()
            }
            bottomSheetDialog.show()
            // jData and cid must be non-null here, and the sheet is already showing. matchInfo is
            // cleared first. Then either the prize info is loaded, or the cached entry is applied
            // at once.
            val contestId = jData!!
            val contestKey = cid!!
            myContestDetailsBottomSheetData.matchInfo = null
            if (contestInfoById[contestId] == null)
                getInsideInfoOfUserJoinedContestRepository.loadUserJoinedContestInfo(contestId, contestKey, matchId)
            else
                updateContestInfo(contestInfoById[contestId])
        }
    }

    /**
     * The close id hides the suggestion header; the winning-banner id reopens the onboarding
     * sheet.
     */
    override fun onItemRemoved(data: Int) {
        if(data == R.id.close) {
            adapter.showHeader = false
            adapter.notifyDataSetChanged()
        }

        if(data == R.id.contest_suggestion_winning_banner_parent){
            showSuggestionOnboarding()
        }
    }

    /**
     * A child that throws is logged and skipped, and the rest are still stored. Only the contest
     * details sheet is refreshed here, and only while it exists and is showing; an open team
     * preview keeps the points it was given.
     */
    override fun onSnapshot(snapshot: DataSnapshot) {
        for(child in snapshot.children){
            try {
                val key = child.key.toString()
                val value = child.value.toString()
                pointsByTeam[key] = value
            } catch (e:Exception){e.printStackTrace()}
        }

        myContestDetailsBottomSheetData.isSaved = true
        myContestDetailsBottomSheetData.sortOrder = status
        if(::bottomSheetDialog.isInitialized && bottomSheetDialog.isShowing)
            bottomSheetDialog.setPlayerPoints(pointsByTeam)
    }

    /**
     * The seen-flag is written first, so the onboarding counts as seen once it is shown. The
     * dialog is created once; if it is already showing it is dismissed, then refilled with a fresh
     * binding. Its buttons send codes 0 and 1 to UserContestClickHandler.
     */
    fun showSuggestionOnboarding(){
        PrefsHelper.putBooleanPref(this, "extras", "hasSeenContestSuggestionBsOnboarding", true)
        if(!::contestSuggestionOnboardingDialog.isInitialized)
            contestSuggestionOnboardingDialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        if(contestSuggestionOnboardingDialog.isShowing)
            contestSuggestionOnboardingDialog.dismiss()
        val dialogBinding = ContestSuggestionOnboardingBsBinding.inflate(LayoutInflater.from(this))
        contestSuggestionOnboardingDialog.setCanceledOnTouchOutside(true)
        contestSuggestionOnboardingDialog.setContentView(dialogBinding.root)//LAYOUT ATTACHED
        contestSuggestionOnboardingDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED)
        contestSuggestionOnboardingDialog.getBehavior().setSkipCollapsed(true)
        contestSuggestionOnboardingDialog.show()

        dialogBinding.letsGoButton.setOnClickListener(UserContestClickHandler(this, 0))
        dialogBinding.noThanksButton.setOnClickListener(UserContestClickHandler(this, 1))
    }

    /**
     * The prize list, even null, is stored in the shared sheet data. bottomSheetDialog must
     * already be created, as it is when onContestJoined calls this. The open sheet is refreshed
     * only while it is showing.
     */
    fun updateContestInfo(prizeList: ContestPrizeList?) {
        myContestDetailsBottomSheetData.matchInfo = prizeList
        if(bottomSheetDialog.isShowing)
            bottomSheetDialog.updateData(myContestDetailsBottomSheetData,1)
    }
}
