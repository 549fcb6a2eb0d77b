/*
 * Shows a weekly contest leaderboard as a paged RecyclerView, loading pages through
 * WeeklyLeaderboardRepository and reacting to its LiveData through observers registered in
 * onCreateView. onResume asks for page 0 until loadMoreHelper is set. The scroll listener then
 * asks for the next page at the bottom, and for the previous page near the top while
 * firstPageIndex is above 0. Tapping a row opens a detail bottom sheet and queues a Volley request
 * for that user unless one is already in flight. setLeaderboardInfo passes the filter, rank limit
 * and date window to the adapter and may show a not-joined sheet, at most once. onCreateView must
 * run before onResume or a click, because wlRepository, adapter and binding are lateinit.
 */
package app.fantasy.leaderboard

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSmoothScroller

import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics

import fantasy.databinding.AbstractParticipantListBinding
import fantasy.databinding.PlayerDescriptionBindingBase

import `in`.telnetec.fantasy.MyApplication
import `in`.telnetec.fantasy.R
import `in`.telnetec.fantasy.StaticHelper
import `in`.telnetec.fantasy.weeklyleaderboard.WeeklyLeaderboardRepository

import app.leaderboard.RepositoryResponseListener
import app.leaderboard.WeeklyLeaderboardRequest

import app.prefs.PrefsHelper
import app.prefs.DeepLinkManager
import com.android.volley.DefaultRetryPolicy

import java.nio.charset.StandardCharsets
import java.util.Date

class WeeklyLeaderboardFragment : Fragment(), LeaderboardClickListener {

    /**
     * Stays -1 unless onCreate finds an "id" argument; it is passed to every page and profile
     * request.
     */
    var contestId: Int = -1
    var hasLoadedOnce: Boolean = false
    var smoothScroller: ParticipantSmoothScroller? = null
    /**
     * Only read by maybeShowNotJoinedPrompt, which shows nothing while this is false.
     */
    var isVisibleToUser = false


    /**
     * The not-joined prompt is only considered when this equals 0; setLeaderboardInfo also hands
     * it to the adapter as its badge mode.
     */
    var filterType: Int = -1


    var startDate: Date? = null
    var endDate: Date? = null

    /**
     * Loaded as the image of the not-joined sheet.
     */
    var upcomingBsUrl: String? = null
    var isJoined = false

    /**
     * onResume clears this and re-runs the not-joined check once.
     */
    var pendingRefresh = false
    /**
     * Set before the prompt is shown, so each fragment instance shows it at most once.
     */
    var notJoinedPromptShown = false
    var notJoinedDialog: BottomSheetDialog? = null

    var detailDialog: BottomSheetDialog? = null
    var detailAdapter: DescriptionAdapter? = null
    /**
     * Shared with DescriptionAdapter by reference and cleared on each click, so a new sheet starts
     * empty and fills as the list is filled.
     */
    val detailItems = ArrayList<DescriptionItem>()

    /**
     * The three load types are passed to loadLeaderboard to say which way the page list grows.
     */
    val loadTypePrevious = 1
    val loadTypeNext = 2
    val loadTypeRefresh = 3
    val pageSize = 20

    // Opens the detail sheet for the clicked participant and requests their profile.
    override fun onParticipantClick(entry: LeaderboardEntry) {
        // The observer is registered lazily on the first click; the hasObservers check stops later
        // clicks from adding duplicates. It is bound to the view lifecycle.
        if (!wlRepository.leaderboardResult.hasObservers()) wlRepository.leaderboardResult.observe(viewLifecycleOwner, LeaderboardObserver(this, 3))
        val localContestId = contestId
        // A sheet left open from an earlier click is closed, so only one detail sheet shows at a
        // time.
        if (detailDialog?.isShowing == true) {
            detailDialog?.dismiss()
        }

        detailDialog = BottomSheetDialog(getSafeContext()!!, R.style.BottomSheetDialog)
        val sheetBinding = PlayerDescriptionBindingBase.inflate(LayoutInflater.from(getSafeContext()!!), null, false)

        if (detailDialog?.isShowing != true) {
            detailDialog?.setContentView(sheetBinding.root)
            detailDialog?.behavior?.skipCollapsed = true
            detailDialog?.show()
        }

        // The leading "" forces string concatenation: 120 points and rank 3 give "120 points ·
        // Rank 3".
        sheetBinding.playerNameText.text = "" + entry.points + " points · Rank " + entry.rank
        sheetBinding.okayButton.text = entry.name

        detailItems?.clear()
        val userId = entry.userId
        // isJoining serves as an in-flight flag. While it is true, a click still opens the sheet
        // but sends no request.
        if (!wlRepository.isJoining) {
            wlRepository.isJoining = true
            wlRepository.pageEntries.clear()
            // The decoded bytes are read as UTF-8, and every newline is removed before they are
            // used as the request URL.
            val urlBytes = StaticHelper.decode(WeeklyLeaderboardRepository.e())
            val profileUrl = String(urlBytes, StandardCharsets.UTF_8).replace(Regex("\n"), "")
            // The listener with code 7 is cast to a Volley JSONArray response listener; the one
            // with code 8 fills the next slot.
            val request = WeeklyLeaderboardRequest(
                profileUrl,
                wlRepository,
                localContestId,
                userId,
                RepositoryResponseListener(wlRepository, 7) as com.android.volley.Response.Listener<org.json.JSONArray>,
                RepositoryResponseListener(wlRepository, 8)
            )
            // There is a 30 s initial timeout and one retry. With a backoff multiplier of 1,
            // Volley grows the timeout by 30000 × 1, so the retry waits 60 s.
            request.setRetryPolicy(DefaultRetryPolicy(30000, 1, 1f))
            // The request goes onto the queue held by the DeepLinkManager instance for the
            // repository's context.
            DeepLinkManager.getInstance(wlRepository.context).addToRequestQueue(request)
        }

        sheetBinding.descList.layoutManager = LinearLayoutManager(getSafeContext())
        detailAdapter = DescriptionAdapter(detailItems, getSafeContext()!!)
        sheetBinding.descList.adapter = detailAdapter

        // The item background is a rounded rectangle whose fill comes from the theme's ce_cta
        // attribute; resolving with resolveRefs true leaves the final color in typedValue.data.
        val description = GradientDrawable()

        val typedValue = TypedValue()
        getSafeContext()!!.theme.resolveAttribute(
            R.attr.ce_cta,
            typedValue,
            true
        )
        description.setColor(typedValue.data)
        description.cornerRadius =
            getSafeContext()!!.resources.getDimensionPixelSize(R.dimen._10sdp).toFloat()
        sheetBinding.descItemParent.background = description

        sheetBinding.descItemParent.setOnClickListener(ParticipantClickHandler(this, 2))
        sheetBinding.closeButton.setOnClickListener(ParticipantClickHandler(this, 3))
        // The stored uuid (default "") is compared with the row's userId as text, so a tap on the
        // user's own row logs a different event from a tap on anyone else's.
        if (PrefsHelper.getStringPref(appContext, "loginPrefs", "uuid", "") == entry.userId.toString()) {
            getFirebaseAnalytics()!!.logEvent(
                "Wl_You_click",
                Bundle()
            )
        }
        else
        {
            getFirebaseAnalytics()!!.logEvent("Wl_Participant_click", Bundle())
        }

    }
    // Repositories
    lateinit var wlRepository: WeeklyLeaderboardRepository
    private var myApplication: MyApplication? = null
    private var firebaseAnalytics: FirebaseAnalytics? = null
    private var appContext: Context? = null

    /**
     * The application is cached on first use; requireActivity throws if the fragment is not
     * attached at that moment.
     */
    fun getMyApplication(): MyApplication? {
        if (myApplication == null) {
            myApplication = requireActivity().application as MyApplication
        }
        return myApplication
    }

    fun getFirebaseAnalytics(): FirebaseAnalytics? {
        if (firebaseAnalytics == null) {
            // appContext!! needs getSafeContext to have stored a context first; otherwise this
            // throws.
            firebaseAnalytics = FirebaseAnalytics.getInstance(appContext!!)
        }
        return firebaseAnalytics
    }

    /**
     * The first non-null context is cached and used for the rest of the fragment's life. Before
     * attachment, with nothing cached, this returns null.
     */
    fun getSafeContext(): Context? {
        if (appContext == null) {
            appContext = context
        }
        return appContext
    }

    /**
     * rankLimit is not kept in a field; only the adapter receives it. notifyDataSetChanged rebinds
     * every row so the new badge mode and highlight apply.
     */
    fun setLeaderboardInfo(scoreCardType :Int,rankLimit: Int,startDate: Date,endDate: Date,upcomingBsUrl : String) {
        this.filterType=scoreCardType

        this.startDate = startDate
        this.endDate = endDate
        this.upcomingBsUrl=upcomingBsUrl

        adapter.badgeMode = scoreCardType
        adapter.highlightRankLimit = rankLimit
        adapter.notifyDataSetChanged()

        maybeShowNotJoinedPrompt()
    }

    /**
     * The prompt shows only inside the open window, with strict bounds: start 1000, end 5000 and
     * now 3000 pass, while now 1000 does not. Null dates make the !! throw, and the empty catch
     * turns that into silently showing nothing.
     */
    fun maybeShowNotJoinedPrompt() {
        try {
            val start = startDate!!.time
            val end = endDate!!.time
            val now = System.currentTimeMillis()

            if (isVisibleToUser && now > start && now < end && filterType == 0 && !isJoined && !notJoinedPromptShown) {
                // The flag is set before the dialog opens, so a repeat call made while the dialog
                // is opening finds the prompt already shown.
                notJoinedPromptShown = true
                showNotJoinedDialog()
                getFirebaseAnalytics()!!.logEvent(
                    "WL_Not_Joined_Show",
                    Bundle()
                )
            }
        } catch (e: Exception) {}
    }




    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an "id" key, contestId keeps its -1 default.
        arguments?.takeIf { it.containsKey("id") }?.let {
            contestId = it.getInt("id")
        }
    }

    lateinit var binding: AbstractParticipantListBinding
    lateinit var adapter: LeaderboardAdapter
    var participants = ArrayList<LeaderboardEntry>()
    var loadMoreHelper: PageResult? = null
    var currentPage: Int = 0
    var firstPageIndex = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AbstractParticipantListBinding.inflate(inflater, container, false)
        // The adapter and loadLeaderboard share the same participants list, so pages the
        // repository adds to it appear on the next notify.
        adapter = LeaderboardAdapter(
            participants,
            getSafeContext()!!,
            getMyApplication()!!,
            this
        )
        var rv_personalities: LinearLayoutManager? = null

        rv_personalities =  LinearLayoutManager(getSafeContext())

        binding.participantList.layoutManager = rv_personalities
        binding.participantList.setAdapter( adapter)
        wlRepository = WeeklyLeaderboardRepository(getMyApplication()!!, getSafeContext()!!,requireActivity())
        // ParticipantsObserver receives the layout manager directly, so it can position the list
        // as pages arrive.
        wlRepository.pageResult.observe(viewLifecycleOwner, ParticipantsObserver(this,rv_personalities!!))

        // All observers are tied to viewLifecycleOwner and are removed when the view is destroyed;
        // the number picks how each LeaderboardObserver handles its result.
        wlRepository.contestError.observe(viewLifecycleOwner, LeaderboardObserver(this, 0))

        wlRepository.userEntryResult.observe(viewLifecycleOwner, LeaderboardObserver(this, 1))

        wlRepository.booleanResult.observe(viewLifecycleOwner, LeaderboardObserver(this, 2))

        // One scroller is created per fragment instance and reused when the view is recreated.
        if (smoothScroller == null) {
            smoothScroller = ParticipantSmoothScroller(appContext)
        }



        binding.participantList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                try {


                    val layoutManager = rv_personalities
                    val firstVisibleItemPosition: Int = layoutManager!!.findFirstVisibleItemPosition()
                    var lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    val totalItemCount = adapter.itemCount
                    // findLastVisibleItemPosition returns -1 when nothing is laid out; the
                    // completely-visible position is tried as a fallback.
                    if (lastVisibleItemPosition == -1) {
                        lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                    }
                    // With 20 items, a last visible position of 19 and a downward dy of at least
                    // 2, page currentPage+1 is requested and the progress indicator is shown.
                    if (lastVisibleItemPosition >= totalItemCount - 1 && dy > 1) {
                        var nextPage=currentPage+1
                        binding.scrollToTopProgress.visibility=View.VISIBLE


                        wlRepository.loadLeaderboard(contestId, nextPage, loadTypeNext,participants)
                    }

                    // With firstPageIndex 2, first visible item 5 and an upward scroll, page 1 is
                    // requested and prepended.
                    if (firstVisibleItemPosition < 12&&dy<0&&firstPageIndex>0) {
                       var previousPageIndex = firstPageIndex-1

                        wlRepository.loadLeaderboard(contestId, previousPageIndex, loadTypePrevious,participants)
                    }

                    // The back-to-top card shows once the list no longer starts at page 0 or the
                    // user is past item 10, and hides otherwise; the visibility checks skip
                    // redundant sets.
                    if (firstPageIndex >0||firstVisibleItemPosition>10)
                    {
                        if (binding.participantCard.visibility == View.GONE)
                            binding.participantCard.visibility=View.VISIBLE
                    }
                    else{
                        if (binding.participantCard.visibility == View.VISIBLE)
                            binding.participantCard.visibility=View.GONE                    }


                    // Scrolls the list back to its first item.
                    binding.participantCard.setOnClickListener {
                        // targetPosition 0 combined with the scroller's snap preference brings the
                        // first item to the top edge.
                        smoothScroller?.let { scroller ->
                            scroller.targetPosition = 0
                            layoutManager.startSmoothScroll(scroller)
                        }
                    }

                } catch (e: Exception) {
                    // Errors from the scroll handling are printed, and scrolling carries on.
                    e.printStackTrace()
                }

            }
        })

        return binding.root
    }



    override fun onResume() {
        super.onResume()
        // While loadMoreHelper is null, each resume shows the shimmer and requests page 0 again.
        if (loadMoreHelper == null) {
            adapter.showShimmer = true
            adapter.notifyDataSetChanged()
            wlRepository.loadLeaderboard(contestId, 0, loadTypeNext,participants)
        }

        if (pendingRefresh) {
            pendingRefresh = false
            maybeShowNotJoinedPrompt()
        }
    }

    fun showNotJoinedDialog() {
        // An already open prompt is closed before a new one is built.
        if (notJoinedDialog?.isShowing == true) {
            notJoinedDialog?.dismiss()
        }
        notJoinedDialog = BottomSheetDialog(getSafeContext()!!, R.style.BottomSheetDialog)
        val content = LayoutInflater.from(getSafeContext()!!)
            .inflate(R.layout.wl_not_joined_in_leaderboard_lay, null, false)

        // Every view of the layout is required; a missing one fails with its resource name.
        val carouselClose = content.findViewById<AppCompatImageView>(R.id.close_btn)
            ?: throw NullPointerException("Missing required view with ID: " + content.resources.getResourceName(R.id.close_btn))
        val headingText = content.findViewById<TextView>(R.id.heading)
            ?: throw NullPointerException("Missing required view with ID: " + content.resources.getResourceName(R.id.heading))
        val liveTag = content.findViewById<TextView>(R.id.live_tag)
            ?: throw NullPointerException("Missing required view with ID: " + content.resources.getResourceName(R.id.live_tag))
        val okay = content.findViewById<TextView>(R.id.okay_btn)
            ?: throw NullPointerException("Missing required view with ID: " + content.resources.getResourceName(R.id.okay_btn))
        val imageView = content.findViewById<SimpleDraweeView>(R.id.prize_img)
            ?: throw NullPointerException("Missing required view with ID: " + content.resources.getResourceName(R.id.prize_img))
        // The inflated root must be a RelativeLayout, or this cast throws.
        val rootLayout = content as RelativeLayout
        imageView.setImageURI(upcomingBsUrl)
        val description = GradientDrawable()

        val typedValue = TypedValue()
        // The live tag's rounded background takes its color from ce_highlight_ac1, resolved the
        // same way as the detail sheet's background.
        getSafeContext()!!.theme.resolveAttribute(
            R.attr.ce_highlight_ac1,
            typedValue,
            true
        )
        description.setColor(typedValue.data)
        description.cornerRadius =
            getSafeContext()!!.resources.getDimensionPixelSize(R.dimen._4sdp).toFloat()
        liveTag.background = description



        // The number given to ParticipantClickHandler picks which action each button runs.
        okay.setOnClickListener(ParticipantClickHandler(this, 0))
        carouselClose.setOnClickListener(ParticipantClickHandler(this, 1))
        if (notJoinedDialog?.isShowing != true) {
            notJoinedDialog?.setContentView(rootLayout)
            // skipCollapsed makes the sheet go straight to hidden when dragged down, skipping the
            // collapsed state.
            notJoinedDialog?.behavior?.skipCollapsed = true
            notJoinedDialog?.show()
        }
    }

    class ParticipantSmoothScroller(context: Context?) : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int {
            // -1 is LinearSmoothScroller.SNAP_TO_START, so the target item ends aligned with the
            // list's top.
            return -1
        }
    }

}
