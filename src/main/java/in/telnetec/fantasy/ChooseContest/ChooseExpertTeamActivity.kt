/*
 * Shows a list of expert fantasy teams for one match and lets the user filter it by category.
 * onCreate reads the match format, fantasy team id and both team keys from intent extras, lets
 * deep-link query parameters override them, and builds the adapter over filteredExpertTeams. It
 * then builds an ExpertTeamsRequest once per instance and points a Firebase reference at
 * playerPoints/<matchFormat>. onResume attaches the points listener and onPause detaches it. When
 * asked to, it also shows a "team created" bottom sheet whose buttons, like the toolbar icons, go
 * to ExpertTeamClickListener with an action code.
 */
package `in`.telnetec.fantasy.ChooseContest

import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.prefs.DeepLinkManager
import app.fantasy.expert.ExpertTeamAdapter
import app.fantasy.expert.ExpertTeamClickListener
import app.fantasy.expert.ExpertTeamData
import app.fantasy.expert.ExpertTeamsListener
import app.fantasy.expert.ExpertTeamsRequest
import app.fantasy.expert.PlayerPointsListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.webengage.sdk.android.WebEngage
import fantasy.databinding.BottomSheetBinding
import fantasy.databinding.ExpertTeamBaseBinding
import `in`.telnetec.fantasy.MyApplication
import `in`.telnetec.fantasy.R

class ChooseExpertTeamActivity : AppCompatActivity() {

    private var myApplication: MyApplication? = null
    lateinit var binding: ExpertTeamBaseBinding

    /**
     * Assigned outside this class; calling filterExpertTeams before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var expertTeamsList: ArrayList<ExpertTeamData>
    /**
     * This same list object is handed to the adapter in onCreate, so filterExpertTeams clears and
     * refills it rather than replacing it.
     */
    var filteredExpertTeams = ArrayList<ExpertTeamData>()
    var selectedTeamType = -1
    /**
     * Shared scratch value: each resolveAttribute call overwrites it, so the colour is read
     * straight after resolving.
     */
    var typedValue = TypedValue()
    @JvmField var matchFormat = ""
    @JvmField var fantasyTeamId = ""
    @JvmField var team1Key = ""
    @JvmField var team2Key = ""
    @JvmField var teamId = ""
    var showTeamCreatedPopup: Boolean = false
    var teamPairs : ArrayList<kotlin.Pair<Int, String>>? = null
    var teamNames: LinkedHashMap<Int, String>? = null
    var teamNameMap : HashMap<String, String> = HashMap()
    var selectedPlayerIds: HashSet<String> = HashSet()
    var adapter: ExpertTeamAdapter? = null
    var playerPointsRef: com.google.firebase.database.DatabaseReference? = null
    lateinit var playerPointsValueEventListener: PlayerPointsListener
    /**
     * Pairs onResume with onPause so the listener is never added twice or removed when it was not
     * added.
     */
    var isPlayerPointsListening: Boolean = false
    var isDataRequested: Boolean = false
    @JvmField var showTeamCreatedSuccessFullyDialog: BottomSheetDialog? = null

    companion object {
        const val DEFAULT_UNSET_VALUE = 0
    }

    /**
     * Casts lazily and caches the result; throws ClassCastException if the application object is
     * not MyApplication.
     */
    fun getMyApplication(): MyApplication {
        if (myApplication == null) {
            myApplication = application as MyApplication
        }
        return myApplication!!
    }

    /**
     * Keeps the original order: categories [1, 2, 1] with teamType 1 leave entries 0 and 2. It
     * does not notify the adapter itself.
     */
    fun filterExpertTeams(teamType: Int) {
        filteredExpertTeams.clear()
        for (i in expertTeamsList.indices) {
            expertTeamsList[i].apply {
                if (expertTeamsList[i].categoryId == teamType) {
                    filteredExpertTeams.add(expertTeamsList[i])
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getMyApplication().applyTheme(this, window)

        binding = ExpertTeamBaseBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Extras give the starting values, and a missing key yields "". teamId and
        // showTeamCreatedPopup come only from extras.
        matchFormat = if (intent.hasExtra("mf")) intent.getStringExtra("mf")!! else ""
        fantasyTeamId = if (intent.hasExtra("ftid")) intent.getStringExtra("ftid")!! else ""
        team1Key = if (intent.hasExtra("t1f")) intent.getStringExtra("t1f")!! else ""
        team2Key = if (intent.hasExtra("t2f")) intent.getStringExtra("t2f")!! else ""
        teamId = if (intent.hasExtra("teamId")) intent.getStringExtra("teamId")!! else ""
        showTeamCreatedPopup = intent.getBooleanExtra("showTeamCreatedPopup", false)
        // Without a data URI, intent.data!! throws and the catch keeps the extras values. Only
        // parameters present in the URI replace them.
        try {
            val data: Uri = intent.data!!
            val queryParams: Set<String> = data.queryParameterNames

            // Extracting 'mf'
            if (queryParams.contains("mf")) {
                matchFormat = data.getQueryParameter("mf")!!
            }

            // Extracting 'ftid'
            if (queryParams.contains("ftid")) {
                fantasyTeamId = data.getQueryParameter("ftid")!!
            }

            // Extracting 't1f'
            if (queryParams.contains("t1f")) {
                team1Key = data.getQueryParameter("t1f")!!
            }

            // Extracting 't2f'
            if (queryParams.contains("t2f")) {
                team2Key = data.getQueryParameter("t2f")!!
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The adapter gets the identifiers after any deep-link override, so the parsing above must
        // run first.
        binding.categoryChipsScroll.layoutManager = LinearLayoutManager(this)
        // Setting adapter
        adapter = ExpertTeamAdapter(
            this, filteredExpertTeams,
            getMyApplication(), this,
            fantasyTeamId, team1Key, team2Key, matchFormat
        )
        binding.categoryChipsScroll.adapter = adapter

        // The flag starts false on every new instance, so a recreated activity builds the request
        // again.
        if(!isDataRequested) {
            isDataRequested = true
            val expertTeamsRequest = ExpertTeamsRequest(
                this, ExpertTeamsListener(this),
                ExpertTeamsListener(this)
            ).apply {
                // Volley policy: 30 000 ms initial timeout, one retry, backoff multiplier 1 (the
                // timeout does not grow).
                setRetryPolicy(com.android.volley.DefaultRetryPolicy(30000, 1, 1f))
            }
            DeepLinkManager.getInstance(this).removeCachedRequest(expertTeamsRequest)
        }

        // Only the reference is built here. The listener is attached in onResume, which runs after
        // onCreate.
        playerPointsRef = com.google.firebase.database.FirebaseDatabase.getInstance()
            .getReference("playerPoints")
            .child(matchFormat)
        playerPointsValueEventListener = PlayerPointsListener(this)

        if (showTeamCreatedPopup) {
            val bindingSheetSubmitted = BottomSheetBinding.inflate(layoutInflater)

            // The dialog is created and shown only when none exists yet. The texts below are set
            // on the binding inflated in this call.
            if (showTeamCreatedSuccessFullyDialog == null) {
                showTeamCreatedSuccessFullyDialog = BottomSheetDialog(this, R.style.BottomSheetDialog)

                showTeamCreatedSuccessFullyDialog!!.setContentView(bindingSheetSubmitted.root)
                showTeamCreatedSuccessFullyDialog!!.behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                showTeamCreatedSuccessFullyDialog!!.show()
            }

            bindingSheetSubmitted.bsDescTxt.text = "Team created successfully"
            bindingSheetSubmitted.localFieldCount.text =
                "Start joining contests now to win amazing prizes with your team!"
            // Alpha 77 out of 255 gives roughly 30 % opacity over the low-contrast foreground
            // colour.
            val drawable1 = GradientDrawable().apply {
                theme.resolveAttribute(R.attr.ce_low_contrast_fg, typedValue, true)
                val color = typedValue.data
                setColor(androidx.core.graphics.ColorUtils.setAlphaComponent(color, 77))
                cornerRadius = resources.getDimensionPixelSize(R.dimen._27sdp).toFloat()
            }
            bindingSheetSubmitted.btn2.background = drawable1
            bindingSheetSubmitted.closeBtn.text = "Join contest now"

            bindingSheetSubmitted.bsHeadingTxt.visibility = View.VISIBLE
            bindingSheetSubmitted.bsHeadingTxt.text = "Maybe later"
            // Devices above API 23 (Marshmallow) get the gradient tick; older ones get the plain
            // tick drawable.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) {
                bindingSheetSubmitted.okayBtn.setImageDrawable(
                    androidx.core.content.ContextCompat.getDrawable(
                        this,
                        R.drawable.ic_submitted_tick_gradient
                    )
                )
            } else {
                bindingSheetSubmitted.okayBtn.setImageDrawable(
                    androidx.core.content.ContextCompat.getDrawable(
                        this,
                        R.drawable.ic_submitted_tick
                    )
                )
            }
            val drawable4 = GradientDrawable().apply {
                theme.resolveAttribute(R.attr.ce_cta, typedValue, true)
                val color = typedValue.data
                setColor(color)
                cornerRadius = resources.getDimensionPixelSize(R.dimen._13sdp).toFloat()
            }
            bindingSheetSubmitted.celebrationConfetti.background = drawable4

            // Codes 3, 4 and 5 tell the shared click listener which sheet button was pressed.
            bindingSheetSubmitted.btn2.setOnClickListener(ExpertTeamClickListener(this, 3))
            bindingSheetSubmitted.celebrationConfetti.setOnClickListener(ExpertTeamClickListener(this, 4))
            bindingSheetSubmitted.bsHeadingTxt.setOnClickListener(ExpertTeamClickListener(this, 5))
        }

        // Codes 0, 1 and 2 cover the screen's own icons, using the same listener class as the
        // sheet.
        binding.categoryChipsIcon.setOnClickListener(ExpertTeamClickListener(this, 0))

        binding.disclaimerIcon.setOnClickListener(ExpertTeamClickListener(this, 1))

        binding.toolbarIcon.setOnClickListener(ExpertTeamClickListener(this, 2))
    }

    override fun onPause() {
        super.onPause()
        // The flag is cleared only when a reference exists, so a null reference leaves state
        // unchanged.
        if(isPlayerPointsListening) {
            playerPointsRef?.apply {
                isPlayerPointsListening = false
                removeEventListener(
                    playerPointsValueEventListener
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Attaches the listener on every resume so point updates arrive only while the screen is
        // in the foreground.
        if(!isPlayerPointsListening) {
            playerPointsRef?.apply {
                isPlayerPointsListening = true
                addValueEventListener(
                    playerPointsValueEventListener
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Reported on every start, including returns from other screens.
        WebEngage.get().analytics().screenNavigated("ChooseExpertTeam")
    }
}
