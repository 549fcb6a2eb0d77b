/*
 * Hosts one weekly leaderboard. It reads which leaderboard and which tab to open from the intent,
 * builds a three-page pager (participants, rewards, rules) and asks WeeklyLeaderboardRepository
 * for the details. Taps on the header, tabs and claim bar go to WeeklyLeaderboardClickListener,
 * and the repository's streams go to ActivityEventObserver; each is built with this activity and a
 * number that picks the control or stream. The winner flow runs through the public methods:
 * setWinningState shows the claim bar, showWinningSheet the rank sheet, startClaim the details
 * form, showLoading its progress and handleSheetAction the confirmation. Picking another
 * leaderboard restarts the screen with new extras.
 */
package `in`.telnetec.fantasy.weeklyleaderboard

import android.app.Dialog
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.doOnLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.checkout.payment.ActionClickListener
import app.fantasy.leaderboard.WeeklyLeaderboardFragment
import app.leaderboard.ActivityEventObserver
import app.leaderboard.Contest
import app.leaderboard.CtaTextWatcher
import app.leaderboard.InputTextWatcher
import app.leaderboard.LeaderboardAdapter
import app.leaderboard.LeaderboardItemClickListener
import app.leaderboard.LeaderboardOnboardingSheet
import app.leaderboard.LeaderboardPagerAdapter
import app.leaderboard.PageChangeCallback
import app.leaderboard.SheetDismissListener
import app.leaderboard.WeeklyLeaderboardClickListener
import app.prefs.PrefsHelper
import app.reflect.BundleHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import fantasy.databinding.EditProfileBaseBinding
import `in`.telnetec.fantasy.MyApplication
import `in`.telnetec.fantasy.R
import `in`.telnetec.fantasy.weeklyleaderboard.rewards.WeeklyLeaderboardRewardsFragment
import leaderboard.rules.RulesFragment

/**
 * The weekly leaderboard: a banner, the leaderboard's name and participant count, and three tabs
 * (participants, rewards, rules) in a pager. Extras: `l_id` (the leaderboard, -1 for the running
 * one), `name` (shown until the details arrive) and `tab_pos` (the tab to open). A winner gets a
 * claim bar and sheet; the claim form sends the prize details.
 */
class WeeklyLeaderboardActivity : AppCompatActivity(), LeaderboardItemClickListener, SheetDismissListener {

    /** The views the screen's listeners and observers reach. */
    class Views(root: View) {
        /**
         * Each lookup ends in !!, so building Views throws if the layout lacks any of these ids.
         */
        @JvmField val viewPager: ViewPager2 = root.findViewById(R.id.viewPager)!!
        /**
         * The claim bar that setWinningState shows or hides.
         */
        @JvmField val rootLayout: RelativeLayout = root.findViewById(R.id.claimed_btn)!!
        /**
         * Gets bottom padding while the claim bar shows, to make room for it.
         */
        @JvmField val rulesLayout: LinearLayout = root.findViewById(R.id.wl_view_pager_tabs_parent_lay)!!
        @JvmField val headerActionView: View = root.findViewById(R.id.wl_all_leaderboard_dropdown)!!
        @JvmField val participantsText: TextView = root.findViewById(R.id.total_participants)!!
        @JvmField val bannerImage: SimpleDraweeView = root.findViewById(R.id.wl_banner)!!
        @JvmField val subtitleText: TextView = root.findViewById(R.id.leaderboard_name_txt)!!
        /**
         * Indexed by pager position, 0 to 2, as updateTabs expects.
         */
        @JvmField val tabs: Array<TextView> = arrayOf(
            root.findViewById(R.id.wl_participants)!!,
            root.findViewById(R.id.wl_rewards)!!,
            root.findViewById(R.id.wl_rules)!!
        )
    }

    lateinit var binding: Views
    lateinit var wlRepository: WeeklyLeaderboardRepository
    lateinit var wlPagerAdapter: LeaderboardPagerAdapter

    /** The leaderboard shown; -1 until its details name it. */
    @JvmField var contestId: Int = -1
    /** The leaderboard a claim is for: the claim form sends it as the request's "id". */
    @JvmField var userId: Int = 0
    /**
     * The pager position: 2 is the rules tab, where the claim bar stays hidden. onItemClick
     * carries it to the next leaderboard.
     */
    @JvmField var selectedTab: Int = 0
    var leaderboardSubtitle: String? = null
    var isHeaderActionVisible = false
    @JvmField var dropdownEnabled = true

    // The sheet listing every leaderboard, paged.
    @JvmField var allLeaderboardSheet: BottomSheetDialog? = null
    @JvmField var allLeaderboardPage: Int = 0
    @JvmField val allLeaderboardList = ArrayList<Contest>()
    @JvmField var allLeaderboardAdapter: LeaderboardAdapter? = null

    // Winner state: the claim bar shows on the participants and rewards tabs.
    var showRootLayout = false
    @JvmField var claimSheet: Dialog? = null

    // The claim form.
    var videoDialog: BottomSheetDialog? = null
    var videoDialogBinding: EditProfileBaseBinding? = null
    @JvmField var isFormEnabled = false
    /**
     * Both names read and write the same flag; isFormEnabled is the field itself, ctaEnabled wraps
     * it.
     */
    var ctaEnabled: Boolean
        get() = isFormEnabled
        set(value) {
            isFormEnabled = value
        }
    var inputText: String = ""
    var hasInput = false
    val typedValue = TypedValue()

    private var firebaseAnalytics: FirebaseAnalytics? = null
    private var successSheet: BottomSheetDialog? = null

    fun getFirebaseAnalytics(): FirebaseAnalytics {
        // Fetched once, on first use, and then cached.
        if (firebaseAnalytics == null) firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        return firebaseAnalytics!!
    }

    fun getAppData(): MyApplication = application as MyApplication

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_weekly_leaderboard)
        val views = Views(findViewById<View>(R.id.wl_root)!!)
        binding = views
        // Defaults: -1 for the leaderboard, no subtitle (shown as ""), tab 0.
        contestId = intent.getIntExtra("l_id", -1)
        leaderboardSubtitle = intent.getStringExtra("name")
        views.subtitleText.text = leaderboardSubtitle ?: ""
        selectedTab = intent.getIntExtra("tab_pos", 0)

        wlRepository = WeeklyLeaderboardRepository(getAppData(), this, this)

        // Participants, rewards and rules, in the order ActivityEventObserver expects.
        val participants = WeeklyLeaderboardFragment()
        // The participants page gets the id as it stands, -1 included.
        participants.arguments = Bundle().apply { putInt("id", contestId) }
        val fragments = arrayListOf<Fragment>(participants, WeeklyLeaderboardRewardsFragment(), RulesFragment())
        wlPagerAdapter = LeaderboardPagerAdapter(supportFragmentManager, lifecycle, fragments)
        views.viewPager.adapter = wlPagerAdapter
        // With three pages, a limit of 2 keeps every page created at once, so the details can fill
        // all three.
        views.viewPager.offscreenPageLimit = 2
        views.viewPager.registerOnPageChangeCallback(PageChangeCallback(this))
        // false jumps straight to the tab without a scroll animation.
        views.viewPager.setCurrentItem(selectedTab, false)
        updateTabs(selectedTab)
        // Hidden until setWinningState says the user won.
        views.rootLayout.visibility = View.GONE

        findViewById<View>(R.id.wl_all_leaderboard_dropdown)!!.setOnClickListener(WeeklyLeaderboardClickListener(this, 0))
        findViewById<View>(R.id.wl_toolbar_back_btn)!!.setOnClickListener(WeeklyLeaderboardClickListener(this, 1))
        findViewById<View>(R.id.wl_support)!!.setOnClickListener(WeeklyLeaderboardClickListener(this, 2))
        views.rootLayout.setOnClickListener(WeeklyLeaderboardClickListener(this, 3))
        views.tabs[0].setOnClickListener(WeeklyLeaderboardClickListener(this, 6))
        views.tabs[1].setOnClickListener(WeeklyLeaderboardClickListener(this, 7))
        views.tabs[2].setOnClickListener(WeeklyLeaderboardClickListener(this, 8))

        // The details fill the three pages, so they are read once the pager has laid its pages out.
        views.viewPager.doOnLayout {
            wlRepository.detailResult.observe(this, ActivityEventObserver(this, 0))
            wlRepository.detailError.observe(this, ActivityEventObserver(this, 1))
        }
        // These two streams are observed at once, not after layout.
        wlRepository.contestsResult.observe(this, ActivityEventObserver(this, 2))
        wlRepository.intResult.observe(this, ActivityEventObserver(this, 3))
        wlRepository.loadContestDetail(contestId)

        // The onboarding video shows once.
        if (!PrefsHelper.getBooleanPref(this, "onboardingPrefs", "wl_onboarding_shown")) {
            // The flag is stored before the sheet shows, so closing the sheet or leaving the app
            // still counts as shown.
            PrefsHelper.putBooleanPref(this, "onboardingPrefs", "wl_onboarding_shown", true)
            LeaderboardOnboardingSheet(this).show(supportFragmentManager, "wl_onboarding")
        }
        getFirebaseAnalytics().logEvent("WL_Screen_open", Bundle())
    }

    /** The selected tab at full strength, the others dimmed. */
    fun updateTabs(position: Int) {
        val views = binding
        for (i in views.tabs.indices) {
            // For position 1 this gives alphas 0.5, 1 and 0.5.
            views.tabs[i].alpha = if (i == position) 1f else 0.5f
        }
    }

    /** A winner sees the claim bar, except on the rules tab. */
    fun setWinningState(isWinner: Boolean) {
        // The winner state is kept apart from the bar's visibility, which also depends on the tab:
        // a winner on tab 2 has the bar hidden and no padding.
        showRootLayout = isWinner
        val views = binding
        views.rootLayout.visibility = if (isWinner && selectedTab != 2) View.VISIBLE else View.GONE
        views.rulesLayout.setPadding(0, 0, 0,
            if (isWinner && selectedTab != 2) resources.getDimensionPixelSize(R.dimen._70sdp) else 0)
    }

    /** The sheet telling a winner their rank, with a button to claim the prize. */
    fun showWinningSheet(kind: Int, rank: Int) {
        // An earlier rank sheet is closed first, so only one stays open.
        claimSheet?.dismiss()
        val sheet = BottomSheetDialog(this, R.style.BottomSheetDialog)
        val view = LayoutInflater.from(this).inflate(R.layout.wl_rank_claim_bs_lay, null, false)
        view.findViewById<TextView>(R.id.sub_heading)!!.text = "You finished at rank $rank"
        view.findViewById<View>(R.id.claim_btn)!!.setOnClickListener(WeeklyLeaderboardClickListener(this, 4))
        view.findViewById<View>(R.id.close_btn)!!.setOnClickListener(WeeklyLeaderboardClickListener(this, 5))
        sheet.setContentView(view)
        // Dragging down hides the sheet straight away, with no half-open state.
        sheet.behavior.skipCollapsed = true
        sheet.show()
        claimSheet = sheet
    }

    /** The claim form: mobile number and email; the button sends them once both are valid. */
    fun startClaim(kind: Int, rank: Int) {
        videoDialog?.dismiss()
        // The claim goes to the leaderboard open now.
        userId = contestId
        val form: EditProfileBaseBinding = DataBindingUtil.inflate(
            LayoutInflater.from(this), R.layout.wl_submit_detials_bs_lay, null, false)!!
        val sheet = BottomSheetDialog(this, R.style.BottomSheetDialog)
        sheet.setContentView(form.root)
        sheet.behavior.skipCollapsed = true
        // Input state and the button flag are reset before the watchers are attached, so every new
        // form starts disabled.
        inputText = ""
        hasInput = false
        ctaEnabled = false
        form.emailInput.addTextChangedListener(CtaTextWatcher(this, BundleHolder(), form))
        form.confirmInput.addTextChangedListener(InputTextWatcher(form, this))
        form.btnLayout.setOnClickListener(ActionClickListener(this, form, 7))
        // The button text starts dimmed, to match the disabled state.
        form.headingText.alpha = 0.5f
        videoDialogBinding = form
        videoDialog = sheet
        sheet.show()
    }

    /** Kind 3: the claim went through; a sheet says so and the claim bar goes. */
    fun handleSheetAction(kind: Int, rank: Int) {
        // Any other kind is ignored.
        if (kind != 3) return
        successSheet?.dismiss()
        val sheet = BottomSheetDialog(this, R.style.BottomSheetDialog)
        val view = LayoutInflater.from(this).inflate(R.layout.wl_details_submitted_successfully_bs_lay, null, false)
        view.findViewById<View>(R.id.claim_btn)!!.setOnClickListener { sheet.dismiss() }
        sheet.setContentView(view)
        sheet.show()
        successSheet = sheet
        // Hides the claim bar and removes its padding.
        setWinningState(false)
        getFirebaseAnalytics().logEvent("WL_Details_submitted", Bundle())
    }

    /** The claim form's loading animation in place of its button text. */
    fun showLoading(loading: Boolean) {
        // Does nothing until startClaim has built a form.
        val form = videoDialogBinding ?: return
        form.emailErrorMessage.visibility = if (loading) View.VISIBLE else View.GONE
        form.headingText.visibility = if (loading) View.GONE else View.VISIBLE
    }

    /** A row of the all-leaderboards sheet: that leaderboard opens in place of this one. */
    override fun onItemClick(leaderboardContest: Contest) {
        // The sheet closes either way; picking the leaderboard already shown changes nothing else.
        allLeaderboardSheet?.dismiss()
        if (leaderboardContest.id == contestId) return
        // Reusing this screen's intent keeps every other extra. On the rewards tab, picking
        // leaderboard 42 opens leaderboard 42 on rewards.
        val intent = intent
        intent.putExtra("l_id", leaderboardContest.id)
        intent.putExtra("name", leaderboardContest.title)
        intent.putExtra("tab_pos", selectedTab)
        // finish before startActivity, so the new screen takes this one's place and this one
        // leaves the back stack.
        finish()
        startActivity(intent)
    }

    /** The onboarding sheet was closed (1 and 2 by its buttons, 3 by cancel). */
    override fun onDismissRequested(reason: Int) {
        // A cancel, reason 3, is logged as WL_Onboarding_close_3.
        getFirebaseAnalytics().logEvent("WL_Onboarding_close_$reason", Bundle())
    }
}
