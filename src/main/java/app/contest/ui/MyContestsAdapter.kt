/*
 * Shows a user's joined contests in a RecyclerView, mixed with an optional winnings banner, a row
 * of category filter chips, an onboarding header, a loading shimmer and an empty state.
 * getItemCount does more than count: it rebuilds displayItems from userContestList, the banner and
 * selectedFilter on every call. getItemViewType and onBindViewHolder then index into that rebuilt
 * list, shifting positions by one when the header is shown. Choosing a chip sets selectedFilter
 * and calls notifyDataSetChanged, which runs the rebuild again with the new filter.
 */
package app.contest.ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView

import app.prefs.ActionCallback
import onboarding.OnboardingViewHolder
import app.contest.ShimmerViewHolder
import holders.WinningsBannerViewHolder
import `in`.telnetec.fantasy.MyApplication
import `in`.telnetec.fantasy.R
import `in`.telnetec.fantasy.StaticHelper
import `in`.telnetec.fantasy.Match.MyContestViewHolder
import fantasy.databinding.ExpectedWinningOnboardingBaseBinding as ExpectedWinningOnboardingItemBinding
import fantasy.databinding.WinningBannerBinding as ItemContestSuggestionWinningBannerLayBinding
import app.checkout.payment.ActionClickListener

/**
 * Also acts as the TabFilterListener for its own filter row, so a chip tap re-filters this adapter
 * directly.
 */
class MyContestsAdapter(private val context: Context, private val myApplication: MyApplication?, ftid: String, seriesType: String, private val userContestList: ArrayList<ContestInfo>, private val onclickListener: ActionCallback, private val matchId: Int, private val seriesId: Int, private val mode: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), TabFilterListener {

    private val TYPE_CONTEST = 1
    private val TYPE_FILTER = 2
    private val TYPE_BANNER = 3
    private val TYPE_ONBOARDING = 4
    private val TYPE_LOADING = 5
    private val TYPE_EMPTY = 6
    var winningsBanner: WinningBanner? = null
    /**
     * Holds items of three kinds: an optional WinningBanner, an ArrayList of (category, count)
     * pairs for the chip row, and ContestInfo entries. The view type is chosen by each item's
     * runtime class.
     */
    private var displayItems: ArrayList<Any?> = ArrayList()
    /**
     * An empty value means no chip has been chosen yet; getItemCount then replaces it with the
     * first chip's name.
     */
    var selectedFilter = ""
    var showHeader = false
    var isLoading = false
    var loaded = false
    var enteredPoints = 0f

    override fun onTabSelected(tabName: String) {
        selectedFilter = tabName
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // This check reads the displayItems left by the previous call, before the list is rebuilt
        // below. Once loading has finished and that list was empty, it hides everything, even the
        // empty-state row, when enteredPoints is zero or less.
        if(enteredPoints <= 0 && loaded && displayItems.size == 0){
            return 0
        }
        // While loading, a single shimmer row is shown and the list is not rebuilt.
        if(isLoading){
            return 1
        }
        var filter = selectedFilter
        val filteredUserContests = ArrayList<ContestInfo>()
        val filterMap = ArrayList<Pair<String, Int>>()
        val winningBannerResponse = ArrayList<Any?>()
        val contestCountMap = HashMap<String, Int>()
        // Counts contests per categoryName. For categories A, A, B this gives {A=2, B=1}.
        for (i in 0..<userContestList.size) {
            if (contestCountMap.containsKey(userContestList[i].categoryName)) {
                contestCountMap[userContestList[i].categoryName] = contestCountMap[userContestList[i].categoryName]!! + 1
            } else {
                contestCountMap[userContestList[i].categoryName] = 1
            }
        }
        // "All" is added only when there are at least two categories, and it always comes first.
        // For {A=2, B=1}, the chips are All (3), then A (2) and B (1) in HashMap iteration order.
        // With a single category there is no "All" chip, and that category becomes the default.
        if(contestCountMap.size > 1){
            filterMap.add(Pair("All", userContestList.size))
        }
        for (filterEntry in contestCountMap.entries) {
            filterMap.add(Pair(filterEntry.key, filterEntry.value))
        }
        // Fills in the default filter once, on the first count that has contests. Later calls keep
        // the user's choice.
        if(filter == "" && filterMap.size >0){
            filter = filterMap[0].first
            selectedFilter = filter
        }
        for (i in 0..<userContestList.size) {
            if (filter == "All" || filter == userContestList[i].categoryName){
                filteredUserContests.add(userContestList[i])
            }
        }

        // The banner is shown only when its winningAmount is greater than zero, and it always
        // precedes the chip row.
        if(winningsBanner!=null && (winningsBanner as WinningBanner).winningAmount > 0) winningBannerResponse.add(
            winningsBanner
        )

        if(filterMap.size > 0) winningBannerResponse.add(filterMap)
        winningBannerResponse.addAll(filteredUserContests)
        displayItems = winningBannerResponse

        // An empty list still yields one row, so the empty-state view can be shown. The onboarding
        // header is not added in this case.
        if(displayItems.size == 0){
            return 1
        }
        // The header is not stored in displayItems, so it adds one to the count. With a header, a
        // banner, a chip row and three contests, the count is 6.
        return if(showHeader) displayItems.size + 1 else displayItems.size
    }

    /**
     * Depends on displayItems having been rebuilt by getItemCount with the current data. Position
     * 0 maps to the onboarding header only when showHeader is set.
     */
    override fun getItemViewType(position: Int): Int {
        if(isLoading) return TYPE_LOADING
        if(displayItems.size == 0) return TYPE_EMPTY
        var apiPosition = position
        if(showHeader){
            if(position == 0) return TYPE_ONBOARDING
            apiPosition--
        }
        // The chip row is the only ArrayList stored in displayItems, so this check identifies it.
        if(displayItems[apiPosition] is ArrayList<*>) return TYPE_FILTER
        if(displayItems[apiPosition] is WinningBanner) return TYPE_BANNER
        return TYPE_CONTEST
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // the onboarding header occupies position 0 and is not part of displayItems
        var apiPosition = position
        if(showHeader && position != 0){
            apiPosition--
        }
        if (holder is MyContestViewHolder) {
            val `object` = displayItems[apiPosition] as ContestInfo
            // Entry mode is switched on here when mode is 2. It was already set to match mode when
            // the holder was created.
            if(mode == 2){
                holder.isEntryMode = true
            }
            val extra: MutableMap<String?, String?> = HashMap()
            holder.bindContest(context, `object`, onclickListener, false, "2", myApplication, matchId, seriesId)
        } else if (holder is WinningsBannerViewHolder){
            val `object` = displayItems[apiPosition] as WinningBanner
            val onClickListener = this.onclickListener
            val amount = StaticHelper.formatAmount(`object`.winningAmount)
            // The two spaces after "Grab" put the rupee sign at index 6. The span offsets below
            // depend on that exact layout.
            val bannerText = "Grab  \u20b9$amount winnings"
            val amountLength = amount.length
            val spannable = SpannableString(bannerText)
            val amountSize = holder.context.resources.getDimensionPixelSize(R.dimen._13ssp)
            val textColor = ContextCompat.getColor(holder.context, R.color.typo_light)
            val amountColor = ContextCompat.getColor(holder.context, R.color.ce_cta_light)
            val sizeSpan = AbsoluteSizeSpan(amountSize)
            // the rupee sign and amount follow "Grab  " and are enlarged and highlighted
            val amountEnd = amountLength + 7
            spannable.setSpan(sizeSpan, 6, amountEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(ForegroundColorSpan(textColor), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(ForegroundColorSpan(amountColor), 6, amountEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(ForegroundColorSpan(textColor), amountLength + 8, bannerText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            holder.binding.winningTxt.text = spannable
            holder.binding.winningImg.setImageURI(`object`.bannerUrl)
            holder.binding.parentLayout.setOnClickListener(ActionClickListener(onClickListener, holder, 5))
        } else if(holder is FilterViewHolder){
            val entries = displayItems[apiPosition] as ArrayList<Pair<String, Int>>
            val selectedFilter = this.selectedFilter
            holder.filterLayout.setPadding(0, holder.context.resources.getDimensionPixelSize(R.dimen._20sdp), 0, 0)
            // Holders are reused, so the old chips are cleared before they are inflated again.
            // Without this, chips would pile up on each bind.
            holder.filterLayout.removeAllViews()
            for (i in 0..<entries.size) {
                val filterName = entries[i].first
                val view = LayoutInflater.from(holder.context).inflate(R.layout.element_contest_filer_single_item, null)
                view.findViewById<TextView>(R.id.element_contest_filter_single_item)!!.text = entries[i].first + " (" + entries[i].second + ")"
                // The chosen chip gets the primary text colour and a rounded background from
                // text_cta_color. The fill uses alpha 30 of 255 and the stroke uses alpha 153 of
                // 255.
                if (selectedFilter == entries[i].first) {
                    holder.context.theme.resolveAttribute(R.attr.ce_primary_txt, holder.typedValue, true)
                    view.findViewById<TextView>(R.id.element_contest_filter_single_item)!!.setTextColor(holder.typedValue.data)
                    val value = TypedValue()
                    val drawable = GradientDrawable()
                    holder.context.theme.resolveAttribute(R.attr.text_cta_color, value, true)
                    val fillColor = ColorUtils.setAlphaComponent(value.data, 30)
                    val strokeColor = ColorUtils.setAlphaComponent(value.data, 153)
                    drawable.setColor(fillColor)
                    drawable.setStroke(holder.context.resources.getDimensionPixelSize(R.dimen._1sdp), strokeColor)
                    drawable.cornerRadius = holder.context.resources.getDimensionPixelSize(R.dimen._7sdp).toFloat()
                    view.findViewById<View>(R.id.element_contest_filter_single_item)!!.background = drawable
                } else {
                    holder.context.theme.resolveAttribute(R.attr.ce_secondary_txt, holder.typedValue, true)
                    view.findViewById<TextView>(R.id.element_contest_filter_single_item)!!.setTextColor(holder.typedValue.data)
                    val value = TypedValue()
                    val drawable = GradientDrawable()
                    holder.context.theme.resolveAttribute(R.attr.ce_primary_fg, value, true)
                    drawable.setColor(value.data)
                    drawable.cornerRadius = holder.context.resources.getDimensionPixelSize(R.dimen._7sdp).toFloat()
                    view.findViewById<View>(R.id.element_contest_filter_single_item)!!.background = drawable
                }
                // Each chip is given its own name and the filter that was active at bind time.
                view.setOnClickListener(TabSelectClickListener(holder, selectedFilter, filterName))
                holder.filterLayout.addView(view)
            }
        } else if (holder is EmptyStateViewHolder){
            // loaded distinguishes a finished search with no matches from a failure to load. Both
            // cases hide the button layout.
            if(loaded){
                holder.emojiView.visibility = View.GONE
                holder.buttonLayout.visibility = View.GONE
                holder.headingView.text = "No contests found"
                holder.textView.text = "Try entering different points or check suggested contests"
            } else {
                holder.emojiView.text = "\u26a0\ufe0f"
                holder.headingView.text = "Contests Unavailable"
                holder.textView.text = "We're sorry, but contests couldn't load right now.\nPlease check back later."
                holder.buttonLayout.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if(viewType == TYPE_FILTER){
            val view = LayoutInflater.from(context).inflate(R.layout.element_my_contests_filter_item, parent, false)
            // Passes this adapter as the filter listener, which links chip taps back to
            // onTabSelected.
            return FilterViewHolder(view, context, this)
        }
        else if(viewType == TYPE_BANNER){
            var bannerBinding = ItemContestSuggestionWinningBannerLayBinding.inflate(LayoutInflater.from(context),parent,false)
            var holder = WinningsBannerViewHolder(bannerBinding.root, bannerBinding, context)
            // The banner's card and image backgrounds are built once when the holder is created,
            // not on every bind. Only the text, image and click listener change in
            // onBindViewHolder.
            val background = GradientDrawable()
            background.setColor(ContextCompat.getColor(holder.context, R.color.ce_highlight_ac3_light))
            background.cornerRadius = context.resources.getDimension(R.dimen._10sdp)
            holder.binding.parentLayout.background = background


            val drawable = GradientDrawable()
            drawable.setColor(ContextCompat.getColor(holder.context, R.color.ce_cta_light))
            drawable.cornerRadius = holder.itemView.resources.getDimensionPixelSize(R.dimen._13sdp).toFloat()
            holder.binding.winningImg.background = drawable
            return holder
        }
        else if(viewType == TYPE_ONBOARDING){
            val binding = ExpectedWinningOnboardingItemBinding.inflate(LayoutInflater.from(context), parent, false)
            val holder = OnboardingViewHolder(binding.root, binding, context, onclickListener)
            // setup runs once here, so the onboarding header is not configured again on bind.
            holder.setup()

            return holder
        }
        else if(viewType == TYPE_LOADING){
            val view = LayoutInflater.from(context).inflate(R.layout.element_home_match_card_loading, parent, false)
            return ShimmerViewHolder(view)
        }
        else if(viewType == TYPE_EMPTY){
            val view = LayoutInflater.from(context).inflate(R.layout.element_no_contest_joined_layout, parent, false)
            return EmptyStateViewHolder(view)
        }
        else {

            val view = LayoutInflater.from(context).inflate(R.layout.element_my_contests_my_contest_item_new, parent, false)
            val holder = MyContestViewHolder(view, context, parent)
            // Any view type not handled above falls through to a contest card.
            holder.isEntryMode = mode == 2
            return holder
        }
    }
}
