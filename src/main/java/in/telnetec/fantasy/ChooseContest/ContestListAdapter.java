/*
 * Feeds a RecyclerView on the contest selection screen with one flat list of rows. The rows are,
 * in order: an optional tab pager, an optional my-contests count row, an optional loading
 * placeholder, an optional no-contests row, then one row per ContestItem, each either a heading or
 * a contest card. getItemViewType, getItemCount and the position offsets in onBindViewHolder all
 * derive this layout from the same fields (tabTitles, myContestsCount, isShimmering,
 * contestsUnavailable, hidePlaceholder), so those fields must change together and be followed by a
 * notify call. Contest cards compute prize, entry fee, discount and a spots-filled bar from
 * ContestItem fields. Their taps write entry and balance details into the hosting
 * ChooseContestActivity and then open team selection, contest details or the free contest sheet.
 */
package in.telnetec.fantasy.ChooseContest;

import app.prefs.PrefsHelper;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.contest.ui.ContestInfo;
import app.contest2.ContestTypeClickListener;
import app.contest2.ContestTypeTabClickListener;
import app.contest2.CountAmountHolder;
import app.contest2.EmptyStateHolder;
import app.fantasy.expert.CategoryViewHolder;
import app.fantasy.expert.ContestItem;
import app.fantasy.expert.ContestViewHolder;
import app.util.TextBuilder;
import androidx.core.graphics.ColorUtils;
import analytics.AnalyticsLogger;
import strings.StringFormatter;

import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Callers drive the row layout through public fields. RecyclerView recomputes positions only when
 * it asks again, so every change to these fields needs a notify call.
 */
public final class ContestListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public ContestClickListener clickListener;
    public String contestName;
    /**
     * Held by reference, not copied, so edits the caller makes to this list show up after the next
     * notify call. Items with visible set render as headings and all others as contest cards.
     */
    public ArrayList<ContestItem> contests;
    /**
     * Scratch holder reused for theme attribute lookups during binding; only the discount badge
     * border reads it.
     */
    public TypedValue typedValue;
    public String matchKey;
    public FragmentActivity activity;

    public MyApplication app;
    public String team1Name, team2Name;
    /**
     * While true, and neither contestsUnavailable nor hidePlaceholder is set, one placeholder row
     * sits after the pager and count rows.
     */
    public boolean isShimmering = true;  // start in loading mode
    /**
     * Assigned in each CommentPagerViewHolder constructor, so it refers to the pager of the most
     * recently created pager row.
     */
    public ViewPager2 commentViewPager;

    /**
     * Only its size is read here: when it is non-empty, headings of sections other than "All
     * Contests" read "Join More Contests".
     */
    public ArrayList<ContestInfo> commentInfoList = new ArrayList<>();
    /**
     * Created on the first card tap and reused for later taps.
     */
    public FirebaseAnalytics analytics;

    /**
     * When true, one no-contests row is added and the loading placeholder is suppressed.
     */
    public boolean contestsUnavailable = false;

    /**
     * Shown with a rupee prefix in the count row unless it is null, empty or "0".
     */
    public String totalWinnings = "";

    /**
     * Set to RED whenever an open contest's progress bar is styled. Nothing in this class resets
     * it, so cards bound later capture the last value written.
     */
    public String highlightColor = "";

    /**
     * Placed into the empty-state heading; an empty value gives "No contests available".
     */
    public String contestTypeName = "";

    /**
     * A value above zero adds the count row, which displays this number.
     */
    public int myContestsCount = 0;

    /**
     * When non-empty, a pager row takes position 0 and each title becomes one page.
     */
    public ArrayList<String> tabTitles = new ArrayList<>();
    /**
     * Reset to zero, with currentTabPosition updated, on each page selection in the pager.
     */
    public int tabScrollOffset = 0;
    public int currentTabPosition = 0;

    /**
     * Suppresses the loading placeholder row even while isShimmering is true.
     */
    public boolean hidePlaceholder = false;


    /**
     * Stores the collaborators. tabTitles is copied into the adapter's own list, so later changes
     * to the caller's list do not alter the pager.
     */
    public ContestListAdapter(
            Context context,
            ContestClickListener clickListener,
            String contestName,
            ArrayList<ContestItem> contests,
            String matchKey,
            FragmentActivity activity,
            MyApplication app,
            String team1Name,
            String team2Name,
            ArrayList<String> tabTitles
    ) {
        this.context = context;
        this.clickListener = clickListener;
        this.contestName = contestName;
        this.contests = contests;
        this.matchKey = matchKey;
        this.activity = activity;
        this.app = app;
        this.team1Name = team1Name;
        this.team2Name = team2Name;
        typedValue = new TypedValue();
        this.tabTitles.clear();
        this.tabTitles.addAll(tabTitles);
    }

    /**
     * Rebuilds the full type list on every call and returns the entry at position, so its order
     * must match the offsets in onBindViewHolder and the total in getItemCount. Example: with
     * titles present, myContestsCount 2, shimmering on and three contests where only the middle
     * one is visible, the list is [11, 9, 8, 2, 7, 2].
     */
    @Override
    public int getItemViewType(int position) {
        ArrayList<Integer> commentsTemp = new ArrayList<>();
        if (this.tabTitles.size() > 0) {
            commentsTemp.add(11);
        }
        if (this.myContestsCount > 0) {
            commentsTemp.add(9);
        }
        // Same condition getItemCount uses for the placeholder row, so the list length equals the
        // item count.
        if (isShimmering && !contestsUnavailable && !hidePlaceholder) {
            commentsTemp.add(8);
        }
        if (this.contestsUnavailable) {
            commentsTemp.add(10);
        }
        for (int i = 0; i < contests.size(); i++) {
            // A visible item becomes a heading row (type 7) and any other item becomes a contest
            // card (type 2), per onCreateViewHolder.
            if (contests.get(i).visible) {
                commentsTemp.add(7);
            } else {
                commentsTemp.add(2);
            }
        }
        // A position beyond the list end throws IndexOutOfBoundsException; this can only happen if
        // getItemCount disagrees with the list built here.
        return commentsTemp.get(position);
    }

    /**
     * Dispatches on the holder class that onCreateViewHolder chose; placeholder rows match no
     * branch and get no binding.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContestViewHolder) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The pager, count and placeholder rows are counted ahead of the contests. The last
            // contest card gets a _70sdp bottom margin. Every other card is reset to zero because
            // recycled holders keep their old params.
            int countTemp = 0;
            if(this.myContestsCount>0){
                countTemp +=1;
            }
            if(this.tabTitles.size()>0){
                countTemp +=1;
            }
            if(isShimmering && !contestsUnavailable && !hidePlaceholder){
                countTemp +=1;
            }
            // Example: with the pager and count rows present, no placeholder and five contests,
            // the last card sits at 5 + 2 - 1 = 6.
            if(position==this.contests.size()+countTemp-1){
                params.setMargins(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen._70sdp));
            }else{
                params.setMargins(0, 0, 0, 0);
            }
            ContestViewHolder contestViewHolder = ((ContestViewHolder) holder);
            // The margin goes on the inner layout rather than on the item view itself.
            contestViewHolder.singleItemLayout.setLayoutParams(params);
            // Maps the adapter position back to a contests index by subtracting the pager, count
            // and placeholder rows.
            ContestItem contest = contests.get(position - (this.myContestsCount > 0 ? 1 : 0) - (this.tabTitles.size() > 0 ? 1 : 0) - ((isShimmering && !contestsUnavailable && !hidePlaceholder) ? 1 : 0));

            // An empty bonusMax hides the badge image; any other value is loaded as the image URI.
            if (contest.bonusMax.equals("")) {
                contestViewHolder.assuredImage.setVisibility(View.GONE);
            } else {
                contestViewHolder.assuredImage.setVisibility(View.VISIBLE);
                contestViewHolder.assuredImage.setImageURI(contest.bonusMax);
            }

            // A winNumber above zero marks a discount, and currentSize is the percentage shown on
            // the badge.
            if (contest.winNumber > 0) {
                contestViewHolder.bonusText.setVisibility(View.VISIBLE);
                // A whole value such as 10.0 is printed as an int, giving "10% Discount"; 12.5
                // keeps its decimals as "12.5% Discount".
                if ((contest.currentSize % 1) == 0) {
                    StringFormatter.setFormatted(new StringBuilder(), (int) contest.currentSize, "% Discount", contestViewHolder.bonusText);
                } else {
                    contestViewHolder.bonusText.setText(contest.currentSize + "% Discount");
                }
                GradientDrawable shape = new GradientDrawable();
                context.getTheme().resolveAttribute(R.attr.ce_highlight_ac3, typedValue, true);
                // Alpha 77 of 255 draws the border at about 30% opacity of the theme highlight.
                int opacity30 = ColorUtils.setAlphaComponent(typedValue.data, 77);
                shape.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen._6sdp));
                shape.setStroke(context.getResources().getDimensionPixelSize(R.dimen._1sdp), opacity30);
                contestViewHolder.bonusText.setBackground(shape);
                // Re-enabled on every bind because a recycled holder may carry the state of
                // another card.
                contestViewHolder.bonusText.setEnabled(true);
                contestViewHolder.bonusText.setClickable(true);
                contestViewHolder.bonusText.setFocusable(true);

                contestViewHolder.bonusText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the same whole-number test as the badge text, so the tooltip and
                        // the badge print the percentage the same way.
                        if ((contest.currentSize % 1) != 0) {
                            contestViewHolder.showTooltip(contest.currentSize + "% discount applied on entry from the discount points wallet.", contestViewHolder.bonusText, context);
                        } else {
                            StringBuilder sb = new StringBuilder();
                            contestViewHolder.showTooltip(StringFormatter.format(sb, (int) contest.currentSize, "% discount applied on entry from the discount points wallet."), contestViewHolder.bonusText, context);
                        }
                    }
                });
            } else {
                contestViewHolder.bonusText.setVisibility(View.GONE);
            }

            // Slash-separated parts: parts 0 and 1 feed the prize label and the practice text; a
            // null name gives an empty array.
            String[] nameArray = contest.name != null ? contest.name.split("/") : new String[]{};
            // firstPrize is split as "label/amount": part 0 becomes the prize label and part 1 the
            // prize value.
            String[] firstPrizeArray = contest.firstPrize != null && !contest.firstPrize.equals("") ? contest.firstPrize.split("/") : new String[]{};

            // A missing second part or a non-numeric amount throws into the catch, which falls
            // back to values computed from the contest.
            try {
                float value = Float.parseFloat(firstPrizeArray[1]);
                // The parsed amount is formatted by StaticHelper behind a rupee sign.
                contestViewHolder.valueText.setText("₹" + StaticHelper.formatAmount(value));
            } catch (Exception e) {
                e.printStackTrace();
                // For seriesKey 15, the value is freeFlag percent of category times categoryName.
                // Example: 40, 100 and 50 give 40 × 0.01 × 5000 = 2000.
                if (contest.seriesKey == 15) {
                    // maxLabel appears only when a first name part exists and
                    // StaticHelper.isPlaceholder rejects it.
                    if (nameArray.length > 0 && (!StaticHelper.isPlaceholder(nameArray[0]))) {
                        contestViewHolder.maxLabel.setVisibility(View.VISIBLE);
                    } else {
                        contestViewHolder.maxLabel.setVisibility(View.GONE);
                    }

                    float res = contest.freeFlag;
                    float perc = (float) contest.category;
                    float perAmount = contest.categoryName;
                    res = (float) (res * 0.01 * (perc * perAmount));
                    contestViewHolder.valueText.setText(TextBuilder.start("₹").append(StaticHelper.formatAmount(res)).toString());
                } else {
                    contestViewHolder.maxLabel.setVisibility(View.GONE);
                    // Other series show freeFlag directly as the prize value.
                    contestViewHolder.valueText.setText(TextBuilder.start("₹").append(StaticHelper.formatAmount(contest.freeFlag)).toString());
                }
            }

            // contestCount 1 shows the fixed-prize layout; tapping it opens the tooltip set
            // further down.
            if (contest.contestCount == 1) {
                contestViewHolder.guaranteedLayout.setVisibility(View.VISIBLE);
            } else {
                contestViewHolder.guaranteedLayout.setVisibility(View.GONE);
            }

            // Handle first prize info visibility and click listener
            if (contest.hasCoupons()) {
                contestViewHolder.firstPrizeInfo.setVisibility(View.VISIBLE);
                // Enabled only for coupon contests so the row is tappable. The else branch
                // disables it because recycled holders keep their last listener.
                contestViewHolder.prizeDetailsView.setEnabled(true);
                contestViewHolder.prizeDetailsView.setClickable(true);
                contestViewHolder.prizeDetailsView.setFocusable(true);

                contestViewHolder.prizeDetailsView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The try absorbs failures such as an empty coupon list, so a tap cannot
                        // crash the card.
                        try {
                            if (app != null) {
                                Bundle bundle = new Bundle();
                                bundle.putString("from", "contest card");
                                app.logAnalyticsEvent("coupon_info_click", bundle);
                            }
                            contestViewHolder.showTooltip(contest.coupons.get(0).description, contestViewHolder.firstPrizeInfo, context);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                contestViewHolder.firstPrizeInfo.setVisibility(View.GONE);
                contestViewHolder.prizeDetailsView.setEnabled(false);
                contestViewHolder.prizeDetailsView.setClickable(false);
                contestViewHolder.prizeDetailsView.setFocusable(false);
            }
            // categoryName holds the entry fee; zero means the contest is free to join.
            if (contest.categoryName != 0) {
                // A non-negative maxTeams is the discounted fee. Example: fee 49 and maxTeams 39
                // show "₹39" next to a struck-through "₹49", and maxTeams 0 shows "Free".
                if (contest.maxTeams >= 0) {
                    String value = TextBuilder.start("₹").append(contest.categoryName).toString();
                    Spannable first = new SpannableString(TextBuilder.join("", value));
                    // The strike spans the whole text, from index 0 to its length.
                    first.setSpan(new StrikethroughSpan(), 0, (value + "").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    contestViewHolder.entryValueText.setText(contest.maxTeams != 0 ? TextBuilder.start("₹").append(StaticHelper.formatCount(contest.maxTeams + "")).toString() : "Free");
                    contestViewHolder.entryButtonText.setVisibility(View.VISIBLE);
                    contestViewHolder.entryButtonText.setText(first);
                } else {
                    // With no discounted fee, the winNumber bonus, capped at megaFactor, comes off
                    // the fee. Example: fee 49, winNumber 5 and megaFactor 10 show "₹44" beside a
                    // struck "₹49".
                    if ((int) Math.min(contest.winNumber, contest.megaFactor) > 0) {
                        String value = TextBuilder.start("₹").append(contest.categoryName).toString();
                        int value2 = contest.categoryName - (int) Math.min(contest.winNumber, contest.megaFactor);
                        Spannable first = new SpannableString(TextBuilder.join("", value));
                        first.setSpan(new StrikethroughSpan(), 0, (value + "").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        contestViewHolder.entryValueText.setText(value2 != 0 ? TextBuilder.start("₹").append(StaticHelper.formatCount(value2 + "")).toString() : "Free");
                        contestViewHolder.entryButtonText.setVisibility(View.VISIBLE);
                        contestViewHolder.entryButtonText.setText(first);
                    } else {
                        // With no reduction, the full fee is shown and the struck text is left
                        // visible but empty, so it still takes its space.
                        contestViewHolder.entryValueText.setText(TextBuilder.start("₹").append(StaticHelper.formatAmount(contest.categoryName)).toString());
                        contestViewHolder.entryButtonText.setVisibility(View.VISIBLE);
                        contestViewHolder.entryButtonText.setText("");
                    }
                }

            } else {
                // Free contests read "Free join" and hide the struck-through text entirely.
                contestViewHolder.entryValueText.setText("Free join");
                contestViewHolder.entryButtonText.setVisibility(View.GONE);
            }

            // poolAmount 1 marks the free contest; its taps also open the free contest sheet
            // instead of contest details.
            if (contest.poolAmount == 1) {
                contestViewHolder.lockIndicator.setVisibility(View.VISIBLE);
            } else {
                contestViewHolder.lockIndicator.setVisibility(View.GONE);
            }

            // Coupon contests show the coupon code where the prize value would be; practice
            // contests show the second name part instead.
            if (contest.hasCoupons()) {
                contestViewHolder.valueText.setVisibility(View.GONE);
                contestViewHolder.nameText.setVisibility(View.VISIBLE);
                contestViewHolder.nameText.setText(contest.coupons.get(0).code);
            } else {
                // "Practice" is matched ignoring case; a null fcbId falls through to showing the
                // prize value.
                if (contest.fcbId != null && contest.fcbId.equalsIgnoreCase("Practice")) {
                    contestViewHolder.valueText.setVisibility(View.GONE);
                    contestViewHolder.nameText.setVisibility(View.VISIBLE);
                    contestViewHolder.nameText.setText(nameArray.length > 1 ? nameArray[1] : "");
                } else {
                    contestViewHolder.valueText.setVisibility(View.VISIBLE);
                    contestViewHolder.nameText.setVisibility(View.GONE);
                }
            }


            // Set prize label
            if (contest.hasCoupons()) {
                contestViewHolder.prizeText.setText("1st Prize");
            } else {
                try {
                    // An empty firstPrizeArray throws here and selects one of the fallback labels
                    // below.
                    contestViewHolder.prizeText.setText(firstPrizeArray[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (contest.seriesKey == 15) {
                        if (nameArray.length > 0 && (!StaticHelper.isPlaceholder(nameArray[0]))) {
                            contestViewHolder.prizeText.setText(nameArray[0]);
                        } else {
                            contestViewHolder.prizeText.setText("Max 1st Prize*");
                        }
                    } else {
                        // Practice contests use the first name part as their label when one
                        // exists.
                        if (contest.fcbId != null && contest.fcbId.equalsIgnoreCase("Practice") && nameArray.length > 0) {
                            contestViewHolder.prizeText.setText(nameArray[0]);
                        } else {

                            // In a "hot contests" list with contestSize above one, the label reads
                            // "Top N Prize"; for example, contestSize 3 gives "Top 3 Prize".
                            if (contestName != null && contestName.trim().equalsIgnoreCase("hot contests") && contest.contestSize > 1) {
                                StringFormatter.setFormatted(TextBuilder.start("Top "), contest.contestSize, " Prize", contestViewHolder.prizeText);
                            } else
                                contestViewHolder.prizeText.setText(context.getResources().getString(R.string._1st_prize));
                        }
                    }
                }
            }


            // A non-empty label shows both the tag text and its image; a null or empty label hides
            // both.
            if (contest.label != null && !contest.label.equals("")) {
                contestViewHolder.newTagText.setVisibility(View.VISIBLE);
                contestViewHolder.newTagImage.setVisibility(View.VISIBLE);
                contestViewHolder.newTagText.setText(contest.label);
            } else {
                contestViewHolder.newTagText.setVisibility(View.GONE);
                contestViewHolder.newTagImage.setVisibility(View.GONE);
            }

            // contestId is the per-user entry limit here, shown as "Single team" or "N teams" and
            // explained in the tooltip.
            if (contest.contestId == 1) {
                contestViewHolder.teamCountText.setText("Single team");
            } else {
                StringFormatter.setFormatted(new StringBuilder(), contest.contestId, " teams", contestViewHolder.teamCountText);
            }
            contestViewHolder.teamCountText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tooltip is anchored to maxTeamsLayout, although the listener sits on
                    // teamCountText.
                    String message = contest.contestId == 1 ? "Contest allows a maximum of 1 entry per user" : StringFormatter.format(TextBuilder.start("Contest allows a maximum of "), contest.contestId, " entries per user");
                    contestViewHolder.showTooltip(message, contestViewHolder.maxTeamsLayout, context);
                }
            });
            contestViewHolder.guaranteedLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    contestViewHolder.showTooltip("Contest contains fixed prizes for certain ranks", contestViewHolder.guaranteedLayout, context);
                }
            });
            // freeFlag is always shown as the first prize amount, whatever the branches above
            // chose.
            contestViewHolder.firstPrizeText.setText(TextBuilder.start("₹").append(StaticHelper.formatAmount(contest.freeFlag)).toString());
            try {
                // A non-empty bonusPer is shown as given; a null value throws, and the catch
                // leaves the previous text in place.
                if (!contest.bonusPer.equals("")) {
                    contestViewHolder.winPercentText.setText(contest.bonusPer);
                } else {
                    // Share of winners, rounded up. Example: contestSize 30 of category 100 gives
                    // 30 and shows "30%"; contestSize 10 gives 10, which is below 25, so it shows
                    // "Top 10".
                    int percTem = (int) Math.ceil((double) contest.contestSize * 100 / (double) contest.category);
                    // A single winner shows "Top 1" whatever the computed share.
                    if (contest.contestSize != 1 && percTem >= 25) {
                        contestViewHolder.winPercentText.setText(percTem + "%");
                    } else {
                        contestViewHolder.winPercentText.setText("Top " + contest.contestSize);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // category is the total number of spots and entryFee the spots taken; equal values
            // mean the contest is full, so both bars are hidden.
            if (contest.category == contest.entryFee) {
                contestViewHolder.spotsText.setText(StaticHelper.formatAmount(contest.category) + " spots, all filled");

                contestViewHolder.totalSpotsText.setText(StaticHelper.formatAmount(contest.category) + " spots");
                TypedValue typedValueTemp = new TypedValue();
                context.getTheme().resolveAttribute(R.attr.ce_secondary_txt, typedValueTemp, true);
                contestViewHolder.spotsText.setTextColor(typedValueTemp.data);
                contestViewHolder.spotsProgressBackground.setVisibility(View.GONE);
                contestViewHolder.spotsProgress.setVisibility(View.GONE);

            } else {
                int leftTemp = contest.category - contest.entryFee;
                // Example: 100 spots with 99 taken shows "1 spot left"; with 90 taken it shows "10
                // spots left".
                contestViewHolder.spotsText.setText(StaticHelper.formatAmount(leftTemp) + (leftTemp == 1 ? " spot left " : " spots left "));
                contestViewHolder.totalSpotsText.setText(StaticHelper.formatAmount(contest.category) + " spots");
                try {
                    // A zero category makes this integer division throw ArithmeticException, and
                    // the catch hides both bars.
                    int leftSpot = (contest.category - contest.entryFee) * 100 / contest.category;
                    // A contentWidth above zero means the holder already knows its width;
                    // otherwise the bar starts at zero and is sized after layout.
                    if (contestViewHolder.contentWidth > 0) {
                        // Non-trending contests fill linearly: width 300 with 25 of 100 taken
                        // gives 75. Trending contests use the curve in calculateBarWidth.
                        int perc = contest.isTrending == 0 ? contestViewHolder.contentWidth * contest.entryFee / contest.category : calculateBarWidth(contestViewHolder.contentWidth, contest.entryFee, contest.category);
                        RelativeLayout.LayoutParams lp12 = (RelativeLayout.LayoutParams) contestViewHolder.spotsProgress.getLayoutParams();
                        lp12.width = perc;
                        contestViewHolder.spotsProgress.setLayoutParams(lp12);
                    } else {
                        RelativeLayout.LayoutParams lp12 = (RelativeLayout.LayoutParams) contestViewHolder.spotsProgress.getLayoutParams();
                        lp12.width = 0;
                        contestViewHolder.spotsProgress.setLayoutParams(lp12);
                        // Posting defers the measurement until the track has gone through layout
                        // and has a measured width.
                        contestViewHolder.spotsProgressBackground.post(new Runnable() {
                            @Override
                            public void run() {
                                int perc = contest.isTrending == 0 ? (int) (contestViewHolder.spotsProgressBackground.getMeasuredWidth() * (contest.entryFee) / contest.category) : calculateBarWidth(contestViewHolder.contentWidth, contest.entryFee, contest.category);
                                RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) contestViewHolder.spotsProgress.getLayoutParams();
                                lp1.width = perc;
                                contestViewHolder.spotsProgress.setLayoutParams(lp1);
                            }
                        });
                    }
                    TypedValue typedValueH = new TypedValue();
                    context.getTheme().resolveAttribute(R.attr.ce_highlight_ac1, typedValueH, true);
                    GradientDrawable shape = new GradientDrawable();
                    shape.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen._2sdp));
                    shape.setColor(typedValueH.data);
                    contestViewHolder.spotsProgress.setBackground(shape);

                    GradientDrawable shape1 = new GradientDrawable();
                    shape1.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen._2sdp));
                    // Alpha 41 tints the track with a faint shade of the same highlight colour.
                    shape1.setColor(ColorUtils.setAlphaComponent(typedValueH.data, 41));
                    contestViewHolder.spotsProgressBackground.setBackground(shape1);
                    contestViewHolder.spotsText.setTextColor(typedValueH.data);
                    highlightColor = "RED";
                    contestViewHolder.spotsProgressBackground.setVisibility(View.VISIBLE);
                    contestViewHolder.spotsProgress.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    // Any exception while sizing or styling hides the bar and its track rather
                    // than leaving a partly drawn bar.
                    contestViewHolder.spotsProgressBackground.setVisibility(View.GONE);
                    contestViewHolder.spotsProgress.setVisibility(View.GONE);
                }

            }

            // Copied into a final local, so the listeners keep the value from bind time rather
            // than later writes to the field.
            String finalHighlightColor = highlightColor;
            contestViewHolder.entryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps do nothing for a user who is not logged in.
                    if (app.isLoggedIn()) {
                        try {
                            HashMap<String, Object> eventMap = new HashMap<>();
                            eventMap.put("Contest Category", contest.fcbId);
                            eventMap.put("Entry Fee", contest.categoryName);
                            eventMap.put("mfkey", matchKey);
                            eventMap.put("Match Name", app.getTeamShortName(team1Name) + " vs " + app.getTeamShortName(team2Name));
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            // matchTime must parse as epoch milliseconds. A parse failure drops
                            // the whole analytics event through the catch, but the navigation
                            // below still runs.
                            long timeInMillis = activity != null ? Long.parseLong(((ChooseContestActivity) activity).matchTime) : 0;
                            eventMap.put("Match Time", new java.util.Date(timeInMillis));
                            eventMap.put("fcb_id", contest.matchKey);
                            StaticHelper.logEvent("Contest Selected", eventMap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Free contests always open the free contest sheet. This cast, like the
                        // ones below, requires the host activity to be a ChooseContestActivity.
                        if (contest.poolAmount == 1) {
                            ((ChooseContestActivity) activity).showFreeContestSheet(true);
                        } else {
                            ChooseContestActivity activityObj = (ChooseContestActivity) activity;
                            String b1 = contest.matchKey;
                            String b2 = StringFormatter.format(new StringBuilder(), contest.seriesKey, "");
                            int b3 = contest.categoryName;
                            String b4 = contest.guaranteed;
                            String b5 = contest.fcbId;
                            String b6 = finalHighlightColor;
                            int b7 = contest.prizePool;
                            int b8 = contest.contestId;
                            ContestItem ci = contest;

                            // A non-negative maxTeams means a discounted fee exists, matching the
                            // entry fee display above.
                            boolean discountExist = ci.maxTeams >= 0;
                            // Usable bonus is the whole part of the bonus balance, capped at
                            // winNumber. Example: a balance of 7.6 and winNumber 5 give 5.
                            int bonusMin = Math.min((int) Math.floor(activityObj.bonusBalance), ci.winNumber);

                            // These values are written to the activity before openAllTeams or
                            // showContestDetails is called.
                            activityObj.maxTeams = b8;
                            activityObj.bonusMax = ci.winNumber;
                            float entryFee = ci.categoryName;
                            activityObj.entryFee = entryFee;
                            float discountedEntry = activityObj.discountedEntry = ci.maxTeams;
                            // bonus counts only when it is usable and, with the balances, covers the entry fee
                            boolean bonusExist = bonusMin > 0 && bonusMin + activityObj.depositBalance + activityObj.walletBalance >= entryFee;
                            // Example: fee 49, bonusMin 5, deposit 20 and wallet 30 give 55, which
                            // is at least 49, so the bonus is applied.
                            activityObj.isBonusApplied = bonusExist;

                            // open team selection directly when the balance covers the entry, otherwise show contest details
                            if (activityObj.contestTapMode > 1 && b8 > 1
                                    && (discountExist && activityObj.depositBalance + activityObj.walletBalance >= discountedEntry
                                    || activityObj.depositBalance + activityObj.walletBalance + (bonusExist ? bonusMin : 0) >= entryFee)) {
                                // Reached only when contestTapMode and the entry limit both exceed
                                // one; with the numbers above, 50 + 5 = 55 covers 49, so team
                                // selection opens.
                                activityObj.openAllTeams("contestTap", b1, b4, b2, discountExist, bonusExist);
                            } else {
                                // b2 is seriesKey formatted as text, and b6 is the highlight
                                // colour captured at bind time.
                                activityObj.showContestDetails(b1, TextBuilder.join(b2, ""), b3, b4, b5, b6, b7, b8, ci);
                            }
                        }
                        // is_new_user comes from the "onBoard" login preference and defaults to
                        // "0".
                        Bundle bundle = AnalyticsLogger.buildBundle("is_new_user", PrefsHelper.getStringPref(app, "loginPrefs", "onBoard", "0"));
                        bundle.putString("match_key", matchKey);
                        bundle.putString("value", contest.matchKey);
                        // The Firebase instance is fetched on first use and kept in the field for
                        // later taps.
                        if (ContestListAdapter.this.analytics == null) {
                            ContestListAdapter.this.analytics = FirebaseAnalytics.getInstance(context);
                        }
                        ContestListAdapter.this.analytics.logEvent("contest_card_click", bundle);
                    }
                }
            });
            // Tapping the card body logs the same events but never opens team selection directly;
            // paid contests always go to contest details.
            contestViewHolder.singleItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (app.isLoggedIn()) {
                        try {
                            HashMap<String, Object> eventMap = new HashMap<>();
                            eventMap.put("Contest Category", contest.fcbId);
                            eventMap.put("Entry Fee", contest.categoryName);
                            eventMap.put("mfkey", matchKey);
                            eventMap.put("Match Name", app.getTeamShortName(team1Name) + " vs " + app.getTeamShortName(team2Name));
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            long timeInMillis = activity != null ? Long.parseLong(((ChooseContestActivity) activity).matchTime) : 0;
                            eventMap.put("Match Time", new java.util.Date(timeInMillis));
                            eventMap.put("fcb_id", contest.matchKey);
                            StaticHelper.logEvent("Contest Selected", eventMap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // poolAmount 1 routes to the same free contest sheet as the entry button.
                        if (contest.poolAmount == 1) {
                            //free contest clicked logic
                            ((ChooseContestActivity) activity).showFreeContestSheet(true);
                        } else {
                            //other contest clicked logic
                            ((ChooseContestActivity) activity).showContestDetails(contest.matchKey, StringFormatter.format(new StringBuilder(), contest.seriesKey, ""), contest.categoryName, contest.guaranteed, contest.fcbId, finalHighlightColor, contest.prizePool, contest.contestId, contest);
                        }
                        Bundle bundle = AnalyticsLogger.buildBundle("is_new_user", PrefsHelper.getStringPref(app, "loginPrefs", "onBoard", "0"));
                        bundle.putString("match_key", matchKey);
                        bundle.putString("value", contest.matchKey);
                        if (ContestListAdapter.this.analytics == null) {
                            ContestListAdapter.this.analytics = FirebaseAnalytics.getInstance(context);
                        }
                        ContestListAdapter.this.analytics.logEvent("contest_card_click", bundle);
                    }
                }
            });
            // When the activity's fcbId names this contest, binding simulates an entry tap, so the
            // matching card starts its flow as soon as it is bound, and again on every rebind
            // while fcbId stays set. A failed cast or a null matchKey is caught.
            try {
                String temp = ((ChooseContestActivity) activity).fcbId;
                if (temp != null && !temp.isEmpty() && contest.matchKey.equals(temp)) {
                    contestViewHolder.entryButton.callOnClick();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (holder instanceof CategoryViewHolder) {
            // Same offset as the contest cards, since the pager, count and placeholder rows come
            // before the headings.
            int finalCountTemp1 = (this.myContestsCount > 0 ? 1 : 0) + (this.tabTitles.size() > 0 ? 1 : 0) + ((isShimmering && !contestsUnavailable && !hidePlaceholder) ? 1 : 0);
            ContestItem contestItem = contests.get(position - finalCountTemp1);
            // Tab headings get an 18sdp top margin and other headings 20sdp; the side margins are
            // the same for both.
            if (contestItem.tabModel) {
                RelativeLayout.LayoutParams paramsInner = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                paramsInner.setMargins(context.getResources().getDimensionPixelSize(R.dimen._16sdp), context.getResources().getDimensionPixelSize(R.dimen._18sdp), context.getResources().getDimensionPixelSize(R.dimen._13sdp), 0);
                ((CategoryViewHolder) holder).parentView.setLayoutParams(paramsInner);
            } else {
                RelativeLayout.LayoutParams paramsInner = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                paramsInner.setMargins(context.getResources().getDimensionPixelSize(R.dimen._16sdp), context.getResources().getDimensionPixelSize(R.dimen._20sdp), context.getResources().getDimensionPixelSize(R.dimen._13sdp), 0);
                ((CategoryViewHolder) holder).parentView.setLayoutParams(paramsInner);
            }
            // "Join More Contests" replaces the heading when totalContest exists, is not the "All
            // Contests" section and commentInfoList is non-empty; otherwise the heading reads
            // "fcbId (heading)".
            if (contestItem.totalContest != null && !contestItem.totalContest.position.equals("All Contests") && commentInfoList.size() > 0) {
                ((CategoryViewHolder) holder).categoryName.setText("Join More Contests");
            } else {
                StringFormatter.setFormatted(new StringBuilder().append(contestItem.fcbId).append(" ("), contestItem.heading, ")", ((CategoryViewHolder) holder).categoryName);
            }
            if (contestItem.expanded) {
                ((CategoryViewHolder) holder).viewAll.setVisibility(View.VISIBLE);
            } else {
                ((CategoryViewHolder) holder).viewAll.setVisibility(View.GONE);
            }
            ((CategoryViewHolder) holder).viewAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // showViewAll is passed along with the button id; clickListener must be a
                    // ContestTypeFragment or the cast throws.
                    int value1 = contestItem.showViewAll;
                    ((ContestTypeFragment) clickListener).onViewClicked(((CategoryViewHolder) holder).viewAll.getId(), value1);
                }
            });
        } else if (holder instanceof CommentPagerViewHolder) {
            // the comment pager is set up by its holder
        } else if (holder instanceof EmptyStateHolder) {
            // The heading reads "No <type> contests available", or "No contests available" when
            // contestTypeName is empty.
            String contestTypeNameTemp = this.contestTypeName;
            ContestClickListener contestClickListenerTemp = this.clickListener;
            ((EmptyStateHolder) holder).headingText.setText(TextBuilder.start("No ").append(!contestTypeNameTemp.equals("") ? TextBuilder.join(contestTypeNameTemp, " ") : "").append("contests available").toString());
            ((EmptyStateHolder) holder).buttonText.setOnClickListener(new ContestTypeTabClickListener(contestClickListenerTemp));
        } else if (holder instanceof CountAmountHolder) {
            // Values are read at bind time, so changing myContestsCount or totalWinnings needs a
            // notify call before the row refreshes.
            int countTemp = this.myContestsCount;
            String amountTemp = this.totalWinnings;
            // Tapping the count layout goes through ContestTypeClickListener with the adapter's
            // listener.
            ContestClickListener contestClickListenerTemp = this.clickListener;
            if (amountTemp != null && !amountTemp.equals("") && !amountTemp.equals("0")) {
                ((CountAmountHolder) holder).amountLayout.setVisibility(View.VISIBLE);
                ((CountAmountHolder) holder).amountText.setText("₹" + amountTemp);
            } else {
                ((CountAmountHolder) holder).amountLayout.setVisibility(View.GONE);
            }
            ((CountAmountHolder) holder).contestCountText.setText(countTemp + "");
            ((CountAmountHolder) holder).contestCountLayout.setOnClickListener(new ContestTypeClickListener(contestClickListenerTemp));
        }

    }

    /**
     * The row count depends on isShimmering, so the whole list is refreshed rather than a single
     * item.
     */
    public void setShimmering(boolean shimmering) {
        isShimmering = shimmering;
        notifyDataSetChanged();
    }

    /**
     * Maps the filled fraction onto a curve that enlarges small fills. 0–20% filled covers up to
     * 40% of the width, 20–60% covers 40–80%, and 60–100% covers the last fifth.
     */
    public int calculateBarWidth(int containerWidth, int entryFee, int totalSpots) {
        // totalSpots must be non-zero; zero makes this float division give infinity or NaN instead
        // of a percentage.
        float percentageFilled = ((float) entryFee / (float) (totalSpots * 1)) * 100;

        // Example with width 300 and 100 spots: 10 taken gives 10/20 × 120 = 60.
        if (percentageFilled <= 20) {
            double baseWidth = containerWidth * 0.4;
            int wid = (int) (percentageFilled / 20.0f * (int) Math.ceil(baseWidth));
            return wid;
        } else if (percentageFilled <= 60) {
            double baseWidth = containerWidth * 0.4;
            float additionalWidth = (percentageFilled - 20) / 40.0f * (int) Math.ceil(baseWidth);
            int wid = (int) Math.ceil(baseWidth) + (int) additionalWidth;
            return wid;
        } else {
            // 80 taken gives 240 + 20/40 × 60 = 270, and 100 taken reaches the full 300.
            int filledWidth = (int) Math.ceil(containerWidth * 0.8);
            float additionalWidth = (percentageFilled - 60) / 40.0f * (containerWidth - filledWidth);
            int wid = (int) additionalWidth + filledWidth;
            return wid;
        }
    }

    @Override
    public int getItemCount() {
        // Must equal the length of the list built in getItemViewType; the placeholder test is the
        // same condition written as a nested conditional.
        int countTemp = (this.myContestsCount > 0 ? 1 : 0) + (this.tabTitles.size() > 0 ? 1 : 0);
        return contests.size() + countTemp + (this.contestsUnavailable ? 1 : 0) + ((isShimmering && !this.contestsUnavailable) ? (this.hidePlaceholder ? 0 : 1) : 0);
    }

    /**
     * Maps view types: 2 is a contest card, 7 a heading, 11 the pager, 9 the count row and 10 the
     * empty state. Any other type, including 8, gets the loading placeholder.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == 2) {
            ContestViewHolder holder = new ContestViewHolder(LayoutInflater
                    .from(context)
                    .inflate(R.layout.contest_single_item, parent, false), context);

            return holder;
        } else if (viewType == 7) {
            CategoryViewHolder holder = new CategoryViewHolder(LayoutInflater
                    .from(context)
                    .inflate(R.layout.contest_heading_single_item, parent, false));
            return holder;
        } else if (viewType == 11) {
            CommentPagerViewHolder holder = new CommentPagerViewHolder(LayoutInflater
                    .from(context)
                    .inflate(R.layout.comment_view_pager_view, parent, false));
            return holder;

        } else if (viewType == 9) {
            CountAmountHolder holder = new CountAmountHolder(
                    LayoutInflater.from(context).inflate(R.layout.element_my_contests_count_and_amount, parent, false));
            return holder;
        } else if (viewType == 10) {
            EmptyStateHolder holder = new EmptyStateHolder(
                    LayoutInflater.from(context).inflate(R.layout.element_contest_not_available_layout, parent, false), context);
            return holder;
        }

        ShimmerViewHolder holder = new ShimmerViewHolder(
                LayoutInflater.from(context).inflate(R.layout.element_home_shimmer, parent, false));
        return holder;

    }

    /**
     * Declares no methods. Holders receive it, and the heading tap casts it to
     * ContestTypeFragment.
     */
    public interface ContestClickListener {
    }

    /**
     * Inner class that reads the adapter's tabTitles and context directly, so its pages follow
     * that same list, one page per title.
     */
    public final class CommentPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new DynamicCommentViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.contest_dynamic_comment_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            DynamicCommentViewHolder vh = (DynamicCommentViewHolder) holder;

            // Titles containing "lineups" in any case use the ac1 highlight and all others use
            // ac3, both at alpha 20 of 255.
            if (tabTitles.get(position).toLowerCase().contains("lineups")) {
                TypedValue typedValueTemp = new TypedValue();
                GradientDrawable shape1Temp = new GradientDrawable();
                context.getTheme().resolveAttribute(R.attr.ce_highlight_ac1, typedValueTemp, true);
                shape1Temp.setColor(ColorUtils.setAlphaComponent(typedValueTemp.data, 20));
                shape1Temp.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen._7sdp));
                vh.parentLayout.setBackground(shape1Temp);
            } else {
                TypedValue typedValueTemp = new TypedValue();
                GradientDrawable shape1Temp = new GradientDrawable();
                context.getTheme().resolveAttribute(R.attr.ce_highlight_ac3, typedValueTemp, true);
                shape1Temp.setColor(ColorUtils.setAlphaComponent(typedValueTemp.data, 20));
                shape1Temp.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen._7sdp));
                vh.parentLayout.setBackground(shape1Temp);
            }


            // The header is hidden on every page, so only the title text shows.
            vh.headerView.setVisibility(View.GONE);
            vh.textView.setText(tabTitles.get(position));
        }


        @Override
        public int getItemCount() {
            return tabTitles.size();
        }
    }

    /**
     * Looks up the views of one comment page once, when the item is inflated.
     */
    public final class DynamicCommentViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout parentLayout;
        public TextView headerView, textView;

        public DynamicCommentViewHolder(@NonNull View itemView) {
            super(itemView);
            parentLayout = itemView.findViewById(R.id.contest_dynamic_comment_item_parent);
            headerView = itemView.findViewById(R.id.contest_dynamic_comment_item_header);
            textView = itemView.findViewById(R.id.contest_dynamic_comment_item_text);
        }
    }


    /**
     * Wires the pager once per inflated holder, which is why onBindViewHolder has nothing to bind
     * for this row.
     */
    public final class CommentPagerViewHolder extends RecyclerView.ViewHolder {
        public static final int DEFAULT_INDEX = 0;

        public CommentPagerViewHolder(@NonNull View itemView) {
            super(itemView);
            // Writes the adapter's commentViewPager field, which every pager holder shares.
            commentViewPager = itemView.findViewById(R.id.comment_viewpager);
            CommentPagerAdapter commentPagerAdapter = new CommentPagerAdapter();
            commentViewPager.setAdapter(commentPagerAdapter);
            TabLayout tabLayout = itemView.findViewById(R.id.comment_tab_layout);
            // The mediator sets no text or icon, so each tab is an empty marker linked to its
            // page.
            TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, commentViewPager, (tab, position) -> {
            });
            tabLayoutMediator.attach();
            commentViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    // Records the selected page in the adapter fields and clears tabScrollOffset
                    // for the new page.
                    currentTabPosition = position;
                    tabScrollOffset = 0;
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

}
