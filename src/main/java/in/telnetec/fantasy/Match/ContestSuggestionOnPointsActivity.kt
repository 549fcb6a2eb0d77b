/*
 * Shows a list of contests for one match, with a text field whose numeric value goes to the list
 * adapter and to the contest details sheet. onCreate reads match, team and user values from the
 * intent, builds four repositories whose LiveData feed ContestActivityObserver instances, and
 * starts a team fetch. Between onResume and onPause, Firebase snapshots fill contestPointsMap.
 * Tapping a contest opens a reused MyContestDetailsSheet and loads prize info from insideInfoCache
 * or the repository. onFailure opens a second sheet with a team preview. contestDetailsData is the
 * one TeamSelection that all these paths change before handing it to a sheet.
 */
package `in`.telnetec.fantasy.Match

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.database.DataSnapshot

import app.contest.ContestPrizeList
import app.contest.MyContestDetailsSheet
import app.contest.TeamEntry
import app.contest.TeamSelection

import `in`.telnetec.fantasy.MyApplication
import `in`.telnetec.fantasy.R
import `in`.telnetec.fantasy.allteams.repository.AllTeamsRepository
import `in`.telnetec.fantasy.allteams.repository.DetailFinishedFantasyTeamRepository
import `in`.telnetec.fantasy.contests.inforepository.GetInsideInfoOfUserJoinedContestRepository

import app.checkout.DismissDispatcher
import app.checkout.payment.EditorActionListener
import app.contest.ui.ContestActivityObserver
import app.contest.ui.SuggestionClickListener
import app.contest.ui.ContestInfo
import app.contest.ui.MyContestsAdapter
import app.prefs.ActionCallback
import app.contest.ui.TeamInfo
import app.createteam.PlayerData
import app.contest.ui.PointsCallback

import fantasy.databinding.ContestSuggestionOnboardingBsBinding
import fantasy.databinding.ContestSuggestionPointsBaseBinding

import java.util.ArrayList
import java.util.HashMap

import contestmeta.ContestMeta

class ContestSuggestionOnPointsActivity : AppCompatActivity(), PointsCallback, ActionCallback {
    companion object {
        /**
         * Fallback for the integer extras "mc" and "rf" when they are absent from the intent.
         */
        const val DEFAULT_VALUE = 0
    }

    lateinit var binding: ContestSuggestionPointsBaseBinding
    lateinit var adapter: MyContestsAdapter

    /**
     * Team keys from the intent, used both to build contestDetailsData and to look up names, short
     * names and logos.
     */
    private var team1Key: String = ""
    private var team2Key: String = ""
    var contestCount = 0
    var rankFilter: Int = 0
    private var userUuid = ""
    var fantasyTeamId = ""
    private var seriesType = ""
    /**
     * Created in onCreate with matchKey, so it is bound to this activity's match for its whole
     * life.
     */
    lateinit var finishedTeamRepository: DetailFinishedFantasyTeamRepository
    private lateinit var allTeamsRepository: AllTeamsRepository
    private lateinit var insideInfoRepository: GetInsideInfoOfUserJoinedContestRepository
    private lateinit var playerPointsFirebase: GetPlayerPointsFirebase
    lateinit var suggestionRepository: ContestSuggestionInMatchRepository


    /**
     * Only read, in onContestJoined; this class never adds entries.
     */
    val previewCache = HashMap<String, TeamInfo>()
    /**
     * Read in onFailure as the source of allFiltered, and handed to the contest sheet as
     * playersByRole; nothing in this class fills it.
     */
    val teamsByContestId = HashMap<String, ArrayList<PlayerData>>()
    /**
     * The single TeamSelection shared by every sheet; it is built in onCreate, so any callback
     * that arrives before onCreate finishes would hit an uninitialized lateinit.
     */
    lateinit var contestDetailsData: TeamSelection
    val pendingIds = ArrayList<String>()
    var contestStatus: String = ""
    var matchKey: String = ""
    /**
     * Keyed by the teamId given to onContestJoined; a hit skips the repository call.
     */
    val insideInfoCache = HashMap<String, ContestPrizeList>()
    /**
     * Player key to points text from the latest Firebase snapshots. It is never cleared, so a key
     * missing from a later snapshot keeps its old value.
     */
    private val contestPointsMap = HashMap<String, String>()
    /**
     * The adapter gets this list instance in onCreate.
     */
    var contests = ArrayList<ContestInfo>()

    /**
     * Created lazily on the first qualifying contest tap and reused afterwards; code that touches
     * it must check isInitialized first.
     */
    lateinit var bottomSheetDialog: MyContestDetailsSheet
    private lateinit var teamPreviewDialog: MyContestDetailsSheet

    lateinit var onboardingDialog: BottomSheetDialog

    private var firebaseAnalytics: FirebaseAnalytics? = null
    private var application: MyApplication? = null

    var selectedContest: ContestMeta? = null

    /**
     * Parsed from the text field; 0.0 stands for empty or unparseable input.
     */
    private var pointsFilter: Float = 0.0f


    /**
     * Casts once and caches the result; the cast throws if the application object is not a
     * MyApplication.
     */
    fun getMyApplication(): MyApplication {
        if (application == null) {
            application = getApplication() as MyApplication
        }
        return application!!
    }


    /**
     * Creates the FirebaseAnalytics instance on first use and reuses it after that.
     */
    fun getAnalytics(): FirebaseAnalytics? {
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        }
        return firebaseAnalytics
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The theme is applied before inflating the layout so the views pick it up.
        getMyApplication().applyTheme(this, window)

        binding = ContestSuggestionPointsBaseBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Get all extras from intent
        matchKey = if (intent.hasExtra("mf")) intent.getStringExtra("mf")!! else ""
        // hasExtra only checks that the key is present; if it holds a non-String value,
        // getStringExtra returns null and the !! throws.
        contestStatus = if (intent.hasExtra("status")) intent.getStringExtra("status")!! else ""
        team1Key = if (intent.hasExtra("t1f")) intent.getStringExtra("t1f")!! else ""
        team2Key = if (intent.hasExtra("t2f")) intent.getStringExtra("t2f")!! else ""
        userUuid = if (intent.hasExtra("uuid")) intent.getStringExtra("uuid")!! else ""
        val username = if (intent.hasExtra("username")) intent.getStringExtra("username")!! else ""
        fantasyTeamId = if (intent.hasExtra("ftid")) intent.getStringExtra("ftid")!! else ""
        seriesType = if (intent.hasExtra("series_type")) intent.getStringExtra("series_type")!! else ""
        // Missing integer extras become DEFAULT_VALUE, which is 0.
        contestCount = intent.getIntExtra("mc", DEFAULT_VALUE)
        rankFilter = intent.getIntExtra("rf", DEFAULT_VALUE)


        // Initialize repositories
        allTeamsRepository = AllTeamsRepository(getMyApplication(), this, this)
        finishedTeamRepository = DetailFinishedFantasyTeamRepository(getMyApplication(), this, this, matchKey)
        insideInfoRepository = GetInsideInfoOfUserJoinedContestRepository(getMyApplication(), this, this)
        suggestionRepository = ContestSuggestionInMatchRepository(getMyApplication(), this, this)

        // Observe data
        insideInfoRepository.insideInfoLiveData.observe(this, ContestActivityObserver(this, 0))
        allTeamsRepository.teamsLiveData.observe(this, ContestActivityObserver(this, 1))
        finishedTeamRepository.responseData.observe(this, ContestActivityObserver(this, 2))
        suggestionRepository.successLiveData.observe(this, ContestActivityObserver(this, 3))
        suggestionRepository.errorLiveData.observe(this, ContestActivityObserver(this, 4))
        getMyApplication()
        // Created here so it exists before onResume first calls startListening.
        playerPointsFirebase = GetPlayerPointsFirebase(this, matchKey)
        // adapter setup
        adapter = MyContestsAdapter(this, getMyApplication(), fantasyTeamId, seriesType, contests, this, contestCount, rankFilter, 2)
        // The adapter shares the contests list and is given contestCount, rankFilter and the fixed
        // mode 2.
        adapter.loaded = true
        binding.contestSuggestionPointsEditTxt.requestFocus()
        binding.contestSuggestionPointsRecyclerview.layoutManager = LinearLayoutManager(this)
        binding.contestSuggestionPointsRecyclerview.adapter = adapter
        binding.contestSuggestionPointsEditTxt.setOnEditorActionListener(EditorActionListener(this, 1))
        // Builds the shared selection from the two teams, resolving each team's name, short name
        // and logo through MyApplication.
        val match = TeamSelection(
            app.fantasy.TeamInfo(
                team1Key,
                getMyApplication().getTeamName(team1Key),
                getMyApplication().getTeamShortName(team1Key),
                getMyApplication().getTeamLogoUrl(team1Key)
            ),
            app.fantasy.TeamInfo(
                team2Key,
                getMyApplication().getTeamName(team2Key),
                getMyApplication().getTeamShortName(team2Key),
                getMyApplication().getTeamLogoUrl(team2Key)
            ),
            seriesType,
            fantasyTeamId
        )
        contestDetailsData = match
        contestDetailsData.isSaved = true
        val isLockedMatch = contestStatus
        // contestStatus is stored as the sort order, and the same value is sent to fetchTeams as
        // its status argument.
        match.sortOrder = isLockedMatch
        // guestUserId has to be set before fetchTeams so the fetch runs for the user from the
        // intent.
        allTeamsRepository.guestUserId = userUuid
        allTeamsRepository.fetchTeams(matchKey, isLockedMatch, fantasyTeamId)

        binding.contestSuggestionPointsEditTxt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // For example, "12.5" sets the filter to 12.5, while "." or "-" fail toFloatOrNull
                // and give 0.0. Clearing the field hides the clear button and also resets the
                // filter to 0.0.
                if (s!!.isNotEmpty()) {
                    binding.contestSuggestionPointsClearTextButton.visibility = View.VISIBLE
                    pointsFilter = s.toString().toFloatOrNull() ?: 0.0f
                    adapter.enteredPoints = pointsFilter
                } else {
                    binding.contestSuggestionPointsClearTextButton.visibility = View.GONE
                    pointsFilter = 0.0f
                    adapter.enteredPoints = pointsFilter
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })


        // The integer picks which action SuggestionClickListener performs. Indices 0 and 1 are
        // used here, and the onboarding sheet uses 2 and 3.
        binding.contestSuggestionPointsClearTextButton.setOnClickListener(SuggestionClickListener(this, 0))
        binding.contestSuggestionPointsCancelBtn.setOnClickListener(SuggestionClickListener(this, 1))


    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume so Firebase updates arrive only while the activity is in the
        // foreground.
        playerPointsFirebase.stopListening()
    }

    override fun onResume() {
        super.onResume()
        playerPointsFirebase.startListening()
    }

    override fun onSnapshot(snapshot: DataSnapshot?) {
        // Each child's key and value are stored as strings, so a null key or value is stored as
        // the text "null". A child whose key is already present overwrites the old entry.
        for (child in snapshot!!.children) {
            try {
                contestPointsMap[child.key.toString()] = child.value.toString()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Puts the shared selection back into its saved state with the current status after every
        // snapshot.
        contestDetailsData.isSaved = true
        contestDetailsData.sortOrder = contestStatus
        // Before the first contest tap the sheet does not exist yet, so points are only kept in
        // the map until a sheet shows them.
        if (::bottomSheetDialog.isInitialized && bottomSheetDialog.isShowing) {
            bottomSheetDialog.setPlayerPoints(contestPointsMap)
        }
    }

    override fun onFailure(error: String?) {
        // The incoming string is used as a team key: it selects the team's players from
        // teamsByContestId, or an empty list if the key is absent. It is also passed to showMyTeam
        // below.
        contestDetailsData.allFiltered = if (teamsByContestId.containsKey(error)) teamsByContestId[error] else ArrayList()
        error!!

        // The preview sheet is built once and gets fresh content each time this runs.
        if (!::teamPreviewDialog.isInitialized) {
            teamPreviewDialog = MyContestDetailsSheet(this, 2)
        }
        teamPreviewDialog.let { dialog ->
            dialog.fantasyTeamId = fantasyTeamId

            val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_my_contest_details, null)
            dialog.setCanceledOnTouchOutside(true)
            dialog.setContentView(dialogView)
            dialog.activity = this
            // setSkipCollapsed(true) makes the sheet go straight from expanded to hidden when
            // dismissed.
            dialog.behavior.setState(3)
            dialog.behavior.setSkipCollapsed(true)

            contestDetailsData.ftid = fantasyTeamId
            dialog.showOpponentPlayers = true
            dialog.seriesType = seriesType
            dialog.fantasyTeamId = fantasyTeamId
            dialog.showMyTeam(contestDetailsData, false, error, matchKey)
            // The preview opens with the points gathered so far.
            dialog.setPlayerPoints(contestPointsMap)
            dialog.show()

        }
        getAnalytics()!!.logEvent("CS_Manual_Team_Click", Bundle())
    }


    override fun onContestJoined(
        contestType: Int,
        teamId: String?,
        id: String?,
        key: String?,
        isCaptainSet: Boolean,
        position: Int,
        contestName: String?,
        teamEntry: TeamEntry?,
        contest: ContestInfo?
    ) {
        // Only taps on the contest row or on the settling view open details; any other id does
        // nothing.
        if (contestType == R.id.my_content_item_parent || contestType == R.id.my_contest_settling) {

            // Copy the tapped contest's details into the selected contest, if one is set
            selectedContest?.let {
                // The apply changes selectedContest in place and then sets that same object as the
                // series. When contest is null, fcbId becomes the text "null" and the other two
                // become empty.
                contestDetailsData.series = it.apply {
                    fcbId = contest?.fcbId.toString()
                    entryFee = contest?.joiningCost ?: ""
                    category = contest?.categoryId ?: ""
                }
            }

            // The !! makes a non-null contest a precondition for the rest of this method.
            val teams = contest!!.endRankAssured

            fantasyTeamId.let {
                if (!::bottomSheetDialog.isInitialized) {
                    bottomSheetDialog = MyContestDetailsSheet(this, 0)
                }
                // A newly inflated layout replaces the sheet's content on every tap, so no view
                // state is carried over from the previous contest.
                val dialogView = layoutInflater.inflate(R.layout.dialog_my_contest_details, null)
                bottomSheetDialog.setContentView(dialogView)
                bottomSheetDialog.fantasyTeamId = fantasyTeamId
                bottomSheetDialog.teamId = contestName
                bottomSheetDialog.playersByRole = teamsByContestId

                if (teamId != null) {
                    contestDetailsData.contestKey = teamId
                }

                bottomSheetDialog.fantasyTeamId = fantasyTeamId
                bottomSheetDialog.teamId = contestName
                contestDetailsData.isSaved = true
                contestDetailsData.sortOrder = contestStatus
                contestDetailsData.isCaptainSet = isCaptainSet
                contestDetailsData.bowlCount = teams
                // The points typed in the field reach the sheet through the shared selection.
                contestDetailsData.creditsUsed = pointsFilter
                contestDetailsData.isViceCaptainSet = true
                bottomSheetDialog.fantasyTeamId = fantasyTeamId
                bottomSheetDialog.seriesType = seriesType
                bottomSheetDialog.setMatchStatus(contestCount)
                bottomSheetDialog.rankFilter = rankFilter
                bottomSheetDialog.guestUserId = userUuid
                // The second argument is 0 only when contestStatus is exactly "0". An empty
                // status, for example, gives 1.
                bottomSheetDialog.showContestDetails(
                    contestDetailsData,
                    if (contestStatus != "0") 1 else 0,
                    teamId, this, matchKey, id, key,
                    contestStatus, 1, this
                )
                bottomSheetDialog.setPlayerPoints(contestPointsMap)
                // The cached preview is only looked up here, not applied
                if (previewCache.containsKey(contestName)) {
                    bottomSheetDialog
                    previewCache[contestName]
                }

            }


            bottomSheetDialog.let { dialog ->
                dialog.behavior.setState(3)
                dialog.behavior.setSkipCollapsed(true)
                // DismissDispatcher with index 2 handles this sheet's dismissal.
                dialog.setOnDismissListener(DismissDispatcher(this, 2))
                dialog.show() // Show the main dialog

                // The contest name must be non-null from this point, because it is used as a
                // repository key. The team id is the cache key and may be absent.
                contestName!!
                // Stale prize info from the previous contest is cleared before the new data is
                // looked up or loaded.
                contestDetailsData.matchInfo = null

                if (teamId == null) {
                    // Without a team id there is no cache or repository key, so nothing is loaded.
                } else if (insideInfoCache[teamId] == null) {
                    insideInfoRepository.loadUserJoinedContestInfo(teamId, contestName, matchKey)
                } else {
                    // On a cache hit the sheet is refreshed right away without a network call.
                    updateContestInfo(insideInfoCache[teamId])
                }
                getAnalytics()!!.logEvent("CS_Manual_Contest_Click", Bundle())


            }
        }
    }

    /**
     * Needs bottomSheetDialog to be initialized, because the lateinit access throws otherwise; in
     * this class it is called only after onContestJoined has created the sheet. The data is stored
     * even when the sheet is hidden.
     */
    fun updateContestInfo(cachedData: ContestPrizeList?) {
        contestDetailsData.matchInfo = cachedData
        if (bottomSheetDialog.isShowing) {
            bottomSheetDialog.updateData(contestDetailsData, 1)
        }
    }

    override fun onItemRemoved(btnId: Int) {
        // Only the winning banner id opens the onboarding sheet; any other id is ignored.
        if (btnId == R.id.contest_suggestion_winning_banner_parent) {
            if (!::onboardingDialog.isInitialized) {
                onboardingDialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
            }
            // A sheet that is already open is dismissed first, so its content can be replaced and
            // the sheet shown again.
            if (onboardingDialog.isShowing) {
                onboardingDialog.dismiss()
            }
            val dialogView = ContestSuggestionOnboardingBsBinding.inflate(LayoutInflater.from(this))
            onboardingDialog.setCanceledOnTouchOutside(true)
            onboardingDialog.setContentView(dialogView.root)
            onboardingDialog.behavior.setState(3)
            onboardingDialog.behavior.setSkipCollapsed(true)
            onboardingDialog.show()

            dialogView.noThanksButton.setOnClickListener(SuggestionClickListener(this, 2))
            dialogView.letsGoButton.setOnClickListener(SuggestionClickListener(this, 3))
        }
    }

    override fun onDataLoaded(contest: ContestInfo?) {
        TODO("Not yet implemented")
    }
}
