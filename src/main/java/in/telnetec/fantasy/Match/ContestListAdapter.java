/*
 * Builds the rows of a match's joined-contests screen from the shared MatchRankUpdater and binds
 * each row to a view holder chosen by the row object's class. getItemCount rebuilds the items list
 * and the running entry count in fragmentData.status on every call. getItemViewType and
 * onBindViewHolder then read that list by position, so they depend on getItemCount having run
 * since the data last changed. Row classes map to integer view types, which onCreateViewHolder
 * turns into inflated layouts and holders. Picking a category tab calls onTabSelected, which
 * stores the tab and triggers a rebuild that filters joined contests by it.
 */
package in.telnetec.fantasy.Match;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.ActionCallback;
import app.prefs.PlayerImageHolder;

import app.contest.ui.ContestHeaderViewHolder;
import app.contest.ui.ContestInfo;
import app.contest.ui.ContestSummary;
import app.contest.ui.EmptyLeaderboardViewHolder;
import app.contest.ui.EmptyStateViewHolder;
import app.contest.ui.FilterViewHolder;
import app.contest.ui.HeaderViewHolder;
import app.contest.ui.ItemClickDelegate;
import contests.LiveTopCard;
import app.contest.ui.MyTeamViewHolder;
import app.contest.ui.PointsComparator;
import app.contest.ui.PrizeDistributionClickListener;
import app.contest.ui.TabFilterListener;
import app.contest.ui.TabNameClickListener;
import app.contest.ui.TdsData;
import app.contest.ui.TdsViewHolder;
import app.contest.ui.TeamClickListener;
import app.contest.ui.TeamEntry;
import app.contest.ui.TeamInfo;
import app.contest.ui.TeamScorePair;
import app.contest.ui.TossComment;
import app.contest.ui.TossCommentViewHolder;
import app.contest.ui.UpcomingContestViewHolder;
import app.contest.ui.WinningBanner;
import app.contest.ui.WinningsViewHolder;

import fantasy.databinding.ContestWinningsCardBinding;

import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

import app.winners.TopWinner;
import app.contest.model.TopWinnerDescData;
import app.contest.model.TopWinnerHeaderData;

import app.checkout.ClickDispatcher;

import app.contest.ui.LeaderboardWinnerViewHolder;
import app.contest.ui.WinnerDescViewHolder;
import app.contest.ui.WinnerHeaderViewHolder;
import winners.WinningsBannerViewHolder;

/**
 * Also acts as the TabFilterListener handed to each FilterViewHolder, so tab taps come back into
 * onTabSelected here.
 */
public final class ContestListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements TabFilterListener {
    public Context context;
    public boolean showJoinMore = false;
    /**
     * Replaced wholesale by getItemCount; every position-based lookup in this class indexes into
     * the list from the most recent call.
     */
    public ArrayList<Object> items;
    /**
     * Shared source of all row data; the adapter also writes into it (status, and rank fields on
     * its ContestInfo entries).
     */
    public MatchRankUpdater fragmentData;
    public ActionCallback clickListener;
    /**
     * Defaults to "All", which is also the first entry getItemCount puts in the category list, so
     * the "All" tab starts out highlighted and unfiltered.
     */
    public String selectedTab = "All";
    public MyApplication myApplication;
    /**
     * Only picks which copy the empty-state row shows; it does not decide whether that row
     * appears.
     */
    public boolean showWinnersPromo = false;

    /**
     * matchTypeCode and refreshFlag are not read here; they are passed unchanged to every contest
     * row's bindContest.
     */
    public int matchTypeCode;
    public int refreshFlag;

    public ContestListAdapter(Context context, MatchRankUpdater fragment, ActionCallback clickListener, String matchKey, String seriesKey,
                              MyApplication myApplication, int matchTypeCode, int refreshFlag
    ) {
        this.context = context;
        this.fragmentData = fragment;
        this.clickListener = clickListener;
        this.myApplication = myApplication;
        TypedValue typedValue = new TypedValue();
        new HashMap<>();
        // matchTypeCode and refreshFlag are stored for later use in onBindViewHolder.
        this.matchTypeCode = matchTypeCode;
        this.refreshFlag = refreshFlag;
    }

    /** Before the adapter is attached: rows keep their ids (getItemId) across rebuilds. */
    public final void setup() {
        // RecyclerView refuses to change this flag once the adapter has registered observers,
        // which is why it must happen before attaching. Ids come from getItemId, which returns the
        // position itself.
        setHasStableIds(true);
    }

    /** Rebuilds the rows from the fragment data. */
    public final void refresh() {
        // No list is built here; the notify makes RecyclerView query getItemCount again, and that
        // call does the rebuild.
        notifyDataSetChanged();
    }

    @Override
    public void onTabSelected(String tabName) {
        // The new tab only affects rows after the rebuild that this notify causes, because
        // filtering happens inside getItemCount.
        this.selectedTab = tabName;
        notifyDataSetChanged();
    }


    // Rebuilds the item list from the fragment data on every call.
    @Override
    public int getItemCount() {
        // The fields are copied to locals so one rebuild works from a single snapshot of the
        // flags.
        MatchRankUpdater fragmentData = this.fragmentData;
        boolean showJoinMore = this.showJoinMore;
        String selectedTab = this.selectedTab;

        ArrayList<Object> item_list = new ArrayList<>();

        // Reset because the loop below adds to it for every joined contest, and the header row
        // prints this value; without the reset the count would grow on each rebuild.
        fragmentData.status = 0;

        // Only when matchKey equals "2" is a result comment row considered. It is added when
        // resultText is non-null and neither empty nor the literal text "null".
        if (fragmentData.matchKey.equals("2")) {

            if (fragmentData.liveMatch != null) {
                if (fragmentData.liveMatch.resultText != null) {
                    if (!fragmentData.liveMatch.resultText.equals("") && !fragmentData.liveMatch.resultText.equals("null")) {
                        item_list.add(new TossComment(fragmentData.liveMatch.resultText, fragmentData.liveMatch.secondaryTextColor));
                    }
                }
            }

        }

        if (fragmentData.matchInfo != null)
        {
            // The match info object goes in as a row of its own, placed after any comment row and
            // before the summary.
            item_list.add(fragmentData.matchInfo);
        }

        // The first pass over the joined contests only totals spend and winnings and counts
        // entries; rows are added in a second pass further down.
        if (fragmentData.userTeams != null && fragmentData.userTeams.size() != 0) {
            // Starts true and is cleared by any contest whose settled value is 0, so the summary
            // row knows whether every contest has finished.
            boolean allContestsSettled = true;
            double countTotalSpent = 0;
            double countTotalWinnings = 0;
            for (int i = 0; i < fragmentData.userTeams.size(); i++) {
                try {
                    // Each contest is wrapped in its own try, so one bad entry is skipped while
                    // the rest are still counted.
                    ContestInfo contest = fragmentData.userTeams.get(i);

                    // The scoreboard pair is looked up here but nothing below in this loop reads
                    // it.
                    Pair<ArrayList<Pair<String, String>>, Integer> listIntegerPair = null;
                    if (fragmentData.scoreboard != null) {
                        if (fragmentData.scoreboard.containsKey(contest.contestId)) {
                            listIntegerPair = fragmentData.scoreboard.get(contest.contestId);
                        }
                    }

                    if (contest.settled == 0) {
                        allContestsSettled = false;
                    }
                    // A contest adds one to the count per breakup entry, or exactly one when
                    // breakups is null. For example, contests with 3, null and 2 breakups give a
                    // status of 6.
                    if (contest.breakups != null) {
                        fragmentData.status += contest.breakups.size();
                    }
                    else {
                        fragmentData.status += 1;
                    }

                    // Money is totalled only for contests that are settled == 2 and not cancelled.
                    // If such a contest has null breakups, the size call throws and the outer
                    // catch skips it, but the status increment above has already been applied.
                    if (contest.cancelled != 1 && contest.settled == 2) {
                        for (int j = 0; j < contest.breakups.size(); j++) {
                            TeamEntry result = contest.breakups.get(j);

                            try {
                                // The contest's joining cost is added once per breakup, and each
                                // breakup's username field is parsed as a number and added to
                                // winnings. For example, a cost of "49" with breakups "100" and
                                // "0" adds 98 spent and 100 won.
                                countTotalSpent += Double.parseDouble(contest.joiningCost);
                                countTotalWinnings += Double.parseDouble(result.username);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


            // The summary row appears only when the parsed winnings are above zero, so settled
            // contests that won nothing get no summary row.
            if (countTotalWinnings > 0)
            {
                ContestSummary contestSummary = new ContestSummary(allContestsSettled, countTotalSpent, countTotalWinnings);
                // When matchMeta is present, its totals overwrite the amounts just computed, and
                // only allContestsSettled from the loop survives. The winnings check above still
                // used the computed value.
                if (fragmentData.matchMeta != null) {
                    contestSummary.amountGain = fragmentData.matchMeta.totalPrizeWon;
                    contestSummary.amountSpent = fragmentData.matchMeta.totalFeePaid;
                }
                item_list.add(contestSummary);
            }
        }

        // matchMeta is a TdsData, so this row becomes view type 10 (the certificate row), and it
        // is shown only when hasRanks is set.
        if (fragmentData.matchMeta != null && fragmentData.hasRanks) {
            item_list.add(fragmentData.matchMeta);
        }
        if (fragmentData.userTeams != null && fragmentData.userTeams.size() != 0) {

            // A plain String row becomes a section header (type 5). Its count label shows
            // fragmentData.status.
            item_list.add(new String("Joined Contests"));

            // A single joined contest is shown directly, with no category tabs and no tab
            // filtering.
            if (fragmentData.userTeams.size() == 1) {
                item_list.addAll(fragmentData.userTeams);
            } else {


                ArrayList<String> categoryNameList = new ArrayList<>();
                ArrayList<ContestInfo> contestsList = new ArrayList<>();

                // "All" always comes first. The other categories follow in the order their first
                // contest appears, and each name is added only once.
                categoryNameList.add("All");

                for (int i = 0; i < fragmentData.userTeams.size(); i++) {
                    if (!categoryNameList.contains(fragmentData.userTeams.get(i).categoryName)) {
                        categoryNameList.add(fragmentData.userTeams.get(i).categoryName);
                    }

                    // Category names are gathered from every contest, but contests are collected
                    // only when they match the selected tab. If selectedTab names a category that
                    // no contest has, no contest rows are produced.
                    if (selectedTab.equals("All") || selectedTab.equals(fragmentData.userTeams.get(i).categoryName)) {
                        contestsList.add(fragmentData.userTeams.get(i));
                    }
                }

                // Only the filtered list is sorted, using PointsComparator; the order in
                // fragmentData.userTeams is left unchanged.
                Collections.sort(contestsList, new PointsComparator());

                // More than two entries means at least two real categories besides "All". Contests
                // in categories A, A and B give [All, A, B] and show tabs, while A, A gives [All,
                // A] and shows none.
                if (categoryNameList.size() > 2) {

                    // The whole list goes in as one row; getItemViewType maps any ArrayList to the
                    // filter row (type 8).
                    item_list.add(categoryNameList);
                }
                item_list.addAll(contestsList);

            }


        }

        // The empty-state marker appears only when there are no joined contests and isReady is
        // false.
        if ((fragmentData.userTeams == null || fragmentData.userTeams.size() == 0)
                && !fragmentData.isReady) {
            item_list.add(new NoContestsMarker());
        }


        if (showJoinMore) {
            // The row is sorted into the join-more layout (type 7) only if this text equals the
            // join_more_contests string resource; any other String becomes a header.
            item_list.add(new String("Join More Contests"));
        }


        // Assigned last, so the list is fully built before any position lookup can use it.
        this.items = item_list;
        return item_list.size();
    }


    @Override
    public int getItemViewType(int position) {
        // The order of these checks matters for types that could match more than one test.
        // ContestInfo is tested before the ArrayList case, and any row matching none of them falls
        // through to 0, the empty leaderboard layout.
        if (items.get(position) instanceof TeamScorePair) {
            return 1;
        } else if (items.get(position) instanceof TossComment) {
            return 9;
        } else if (items.get(position) instanceof WinningBanner) {
            return 15;
        } else if (items.get(position) instanceof LiveTopCard) {
            return 2;
        } else if (items.get(position) instanceof String) {
            // The text is compared with a resource string, so header text and join-more text are
            // told apart only by this equality.
            if (items.get(position).equals(context.getResources().getString(R.string.join_more_contests))) {
                return 7;
            } else {
                return 5;
            }
        } else if (items.get(position) instanceof NoContestsMarker) {
            return 14;
        }
        else if (items.get(position) instanceof TopWinnerHeaderData)
        {
            return 13;
        }
        else if (items.get(position) instanceof TopWinnerDescData)
        {
            return 12;
        }
        else if (items.get(position) instanceof TopWinner)
        {
            return 11;
        }
        else if (items.get(position) instanceof ContestInfo) {
            return 4;
        } else if (items.get(position) instanceof ContestSummary) {
            return 6;
        } else if (items.get(position) instanceof ArrayList) {
            return 8;
        } else if (items.get(position) instanceof TdsData) {
            return 10;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each branch tests viewType separately. A code matched by none of them returns null.
        RecyclerView.ViewHolder holder = null;

        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.element_empty_view, parent, false);
            holder = new EmptyLeaderboardViewHolder(view);
        }

        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.element_my_contests_top_card_upcoming, parent, false);
            holder = new UpcomingContestViewHolder(view);
        }

        if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.element_my_contests_top_card_live, parent, false);
            holder = new ContestHeaderViewHolder(view);
        }

        if (viewType == 9) {
            View view = LayoutInflater.from(context).inflate(R.layout.finished_match_comment_item, parent, false);
            // The same side padding is applied to the comment row and to the empty-state and
            // winner-description rows below, so their content lines up.
            view.setPadding(
                    context.getResources().getDimensionPixelSize(R.dimen._13sdp),
                    0,
                    context.getResources().getDimensionPixelSize(R.dimen._13sdp),
                    0
            );
            holder = new TossCommentViewHolder(view);
        }

        if (viewType == 15) {

            // Built with view binding, so the holder reaches child views through binding fields
            // instead of findViewById.
            ContestWinningsCardBinding binding = ContestWinningsCardBinding.inflate(LayoutInflater.from(context), parent, false);

            WinningsBannerViewHolder bannerHolder = new WinningsBannerViewHolder(binding.getRoot(), binding, context, clickListener);

            TypedValue typedValue = new TypedValue();
            GradientDrawable gradientDrawable = new GradientDrawable();
            // The card background is filled with the theme's ce_cta colour and given rounded
            // corners. resolveAttribute with true follows references down to the final colour
            // value.
            bannerHolder.context.getTheme().resolveAttribute(R.attr.ce_cta, typedValue, true);
            gradientDrawable.setColor(typedValue.data);
            gradientDrawable.setCornerRadius(bannerHolder.context.getResources().getDimensionPixelSize(R.dimen._13sdp));
            bannerHolder.binding.getRoot().setBackground(gradientDrawable);

            GradientDrawable gradientDrawable2 = new GradientDrawable();
            bannerHolder.context.getTheme().resolveAttribute(R.attr.text_cta_color, typedValue, true);
            // The inner card reuses the same TypedValue, now holding text_cta_color, with its
            // alpha set to 20 out of 255 for a faint tinted panel.
            gradientDrawable2.setColor(ColorUtils.setAlphaComponent(typedValue.data, 20));
            gradientDrawable2.setCornerRadius(bannerHolder.context.getResources().getDimensionPixelSize(R.dimen._10sdp));
            bannerHolder.binding.cardLayout.setBackground(gradientDrawable2);

            holder = bannerHolder;
        }

        if (viewType == 3) {
            View view = LayoutInflater.from(context).inflate(R.layout.element_my_contests_my_team_item, parent, false);
            holder = new MyTeamViewHolder(view, clickListener);
        }

        if (viewType == 5) {
            View view = LayoutInflater.from(context).inflate(R.layout.element_my_contests_header_item, parent, false);
            // These layout params are never applied; the header view keeps the params inflate gave
            // it, and only the left padding set here changes.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setPadding(
                    context.getResources().getDimensionPixelSize(R.dimen._11sdp),
                    0,
                    0,
                    0
            );
            holder = new HeaderViewHolder(view);
        }

        if (viewType == 4) {
            View view = LayoutInflater.from(context).inflate(R.layout.element_my_contests_my_contest_item_new, parent, false);
            holder = new MyContestViewHolder(view, context, parent);
        }

        if (viewType == 6) {

            View view = LayoutInflater.from(context).inflate(R.layout.element_my_contests_total_winnings_item, parent, false);
            holder = new WinningsViewHolder(view, context);

        }

        if (viewType == 7) {
            View view = LayoutInflater.from(context).inflate(R.layout.element_my_contests_join_more_item, parent, false);
            holder = new JoinMoreViewHolder(view);
        }


        if (viewType == 8) {
            View view = LayoutInflater.from(context).inflate(R.layout.element_my_contests_filter_item, parent, false);
            holder = new FilterViewHolder(view, context, this);
        }

        if (viewType == 10) {

            // Margins are set on new LinearLayout params and attached before the holder is
            // created, so the certificate card is inset 13sdp at the sides and 7sdp at the top.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(
                    context.getResources().getDimensionPixelSize(R.dimen._13sdp),
                    context.getResources().getDimensionPixelSize(R.dimen._7sdp),
                    context.getResources().getDimensionPixelSize(R.dimen._13sdp),
                    0
            );
            View view = LayoutInflater.from(context).inflate(R.layout.element_my_contests_tds_certificate_item, parent, false);
            view.setLayoutParams(layoutParams);
            // The third argument is passed as null, so this holder works only with the click
            // listener and context it is given.
            holder = new TdsViewHolder(view, clickListener, null, context);
        }

        if (viewType == 11) {
            View view = LayoutInflater.from(context).inflate(R.layout.leaderboard_winner_item, parent, false);
            holder = new LeaderboardWinnerViewHolder(view, myApplication, clickListener);
        }

        if (viewType == 13) {
            View view = LayoutInflater.from(context).inflate(R.layout.contest_winner_header_item, parent, false);
            view.setPadding(
                    context.getResources().getDimensionPixelSize(R.dimen._10sdp),
                    0,
                    context.getResources().getDimensionPixelSize(R.dimen._13sdp),
                    0
            );
            holder = new WinnerHeaderViewHolder(view);
        }

        if (viewType == 12) {
            View view = LayoutInflater.from(context).inflate(R.layout.winner_desc_data_item, parent, false);
            view.setPadding(
                    context.getResources().getDimensionPixelSize(R.dimen._13sdp),
                    0,
                    context.getResources().getDimensionPixelSize(R.dimen._13sdp),
                    context.getResources().getDimensionPixelSize(R.dimen._13sdp)
            );
            holder = new WinnerDescViewHolder(view);
        }

        if (viewType == 14) {
            View view = LayoutInflater.from(context).inflate(R.layout.element_no_contest_joined_layout, parent, false);
            view.setPadding(
                    context.getResources().getDimensionPixelSize(R.dimen._13sdp),
                    0,
                    context.getResources().getDimensionPixelSize(R.dimen._13sdp),
                    context.getResources().getDimensionPixelSize(R.dimen._13sdp)
            );
            holder = new EmptyStateViewHolder(view);
        }

        return holder;
    }

    @Override
    public long getItemId(int position) {

        // With stable ids on, an item's id equals its current position, so a row whose position
        // changes after a rebuild also gets a new id.
        return position;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding dispatches on the holder's class rather than the view type, and each cast
        // assumes the item at this position matches the class chosen in getItemViewType.
        if (holder instanceof UpcomingContestViewHolder) {
            UpcomingContestViewHolder team_HM_VH = (UpcomingContestViewHolder) holder;
            TeamScorePair model = (TeamScorePair) items.get(position);
            team_HM_VH.team1Name.setText(model.first.shortName);
            team_HM_VH.team2Name.setText(model.second.shortName);
            // Each team logo is loaded from a flag URL and given the team's tfCode as well.
            team_HM_VH.team1Logo.loadTeamImage(model.first.flagUrl, model.first.tfCode);
            team_HM_VH.team2Logo.loadTeamImage(model.second.flagUrl, model.second.tfCode);
        }

        if (holder instanceof ContestHeaderViewHolder) {
            ContestHeaderViewHolder contestHeaderViewHolder = (ContestHeaderViewHolder) holder;
            LiveTopCard dataItem = (LiveTopCard) items.get(position);
            Objects.requireNonNull(dataItem);
            throw new NullPointerException();
        }

        if (holder instanceof TossCommentViewHolder)
        {
            TossCommentViewHolder contestHeaderViewHolder = (TossCommentViewHolder) holder;
            TossComment dataItem = (TossComment) items.get(position);
            contestHeaderViewHolder.commentView.setText(dataItem.text);
            contestHeaderViewHolder.commentView.setTextColor(dataItem.color);
        }

        if (holder instanceof WinningsBannerViewHolder)
        {
            WinningsBannerViewHolder contestSuggestionWinningsBannerViewHolder = (WinningsBannerViewHolder) holder;
            WinningBanner contestSuggestionWinningsBannerData = (WinningBanner)items.get(position);

            // The amount is shown in the format StaticHelper.formatAmount produces, inside a fixed
            // sentence.
            String text = "You missed  ₹" + StaticHelper.formatAmount(contestSuggestionWinningsBannerData.winningAmount) + " winnings";

            // The span length is the character count of String.valueOf(winningAmount), not of the
            // formatted text placed in the string.
            int lengthToColor = String.valueOf(contestSuggestionWinningsBannerData.winningAmount).length();

            SpannableString spannableString = new SpannableString(text);
            int winningsFontSize = contestSuggestionWinningsBannerViewHolder.context.getResources().getDimensionPixelSize(R.dimen._13ssp);
            TypedValue typedValue = new TypedValue();
            contestSuggestionWinningsBannerViewHolder.context.getTheme().resolveAttribute(R.attr.ce_primary_txt, typedValue, true);
            int primaryTxtColor = typedValue.data;
            contestSuggestionWinningsBannerViewHolder.context.getTheme().resolveAttribute(R.attr.ce_highlight_ac3, typedValue, true);
            int highLightTxtColor = typedValue.data;
            // Offset 12 is where the rupee sign sits in the text built above (after "You missed"
            // and two spaces). The enlarged, highlighted span runs from there for lengthToColor
            // characters; the leading 12 characters and everything from one character past the
            // span use the primary colour.
            spannableString.setSpan(new AbsoluteSizeSpan(winningsFontSize), 12, 12 + lengthToColor, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(primaryTxtColor), 0, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(highLightTxtColor), 12, 12 + lengthToColor, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(primaryTxtColor), 13 + lengthToColor, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contestSuggestionWinningsBannerViewHolder.binding.winningsTxt.setText(spannableString);

            contestSuggestionWinningsBannerViewHolder.binding.cardLayout.setOnClickListener(new ClickDispatcher(contestSuggestionWinningsBannerViewHolder, 13));
        }

        if (holder instanceof MyTeamViewHolder) {

            MyTeamViewHolder myTeamViewHolder = (MyTeamViewHolder) holder;
            TeamInfo teamItem = (TeamInfo) items.get(position);

            // Each team row shows the display name, two player images and an optional points
            // label.
            myTeamViewHolder.teamName.setText(teamItem.displayName);

            PlayerImageHolder pa = new PlayerImageHolder(myTeamViewHolder.captainImage);
            // The first image holder gets viceCaptainTeam and viceCaptainFlag, and the second gets
            // teamColor and teamId. Both jersey types come from captainFlag.
            pa.loadTeamJersey(myTeamViewHolder.itemView.getContext(), teamItem.viceCaptainTeam, false, StaticHelper.getJerseyType(teamItem.captainFlag));
            pa.loadPlayerImage(myTeamViewHolder.itemView.getContext(), teamItem.viceCaptainFlag, false);

            PlayerImageHolder pb = new PlayerImageHolder(myTeamViewHolder.viceCaptainImage);
            pb.loadTeamJersey(myTeamViewHolder.itemView.getContext(), teamItem.teamColor, false, StaticHelper.getJerseyType(teamItem.captainFlag));
            pb.loadPlayerImage(myTeamViewHolder.itemView.getContext(), teamItem.teamId, false);

            // The points label is hidden when the subtitle is null, empty or exactly "0.0 Pts",
            // and shown with the subtitle text otherwise.
            if (teamItem.teamSubtitle != null && !teamItem.teamSubtitle.equals("") && !teamItem.teamSubtitle.equals("0.0 Pts")) {
                myTeamViewHolder.points.setVisibility(View.VISIBLE);
                myTeamViewHolder.points.setText(teamItem.teamSubtitle);
            } else {
                myTeamViewHolder.points.setVisibility(View.GONE);
            }

            myTeamViewHolder.parentLayout.setOnClickListener(new TeamClickListener(myTeamViewHolder));
        }

        if (holder instanceof HeaderViewHolder) {

            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.bindHeader((String) items.get(position));
            headerViewHolder.contestCountView.setVisibility(View.VISIBLE);
            try {
                // Shows the entry total counted in getItemCount, so each breakup of a contest
                // counts separately, not each contest.
                headerViewHolder.contestCountView.setText(fragmentData.status + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (holder instanceof MyContestViewHolder) {

            MyContestViewHolder myContestViewHolder = (MyContestViewHolder) holder;

            RecyclerView.LayoutParams layoutParams =
                    new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int sideMargin = context.getResources().getDimensionPixelSize(R.dimen._13sdp);
            // The last row in the list gets a 40sdp bottom margin instead of 7sdp; new params are
            // set on every bind because recycled views move between positions.
            if (position == items.size() - 1) {
                layoutParams.setMargins(sideMargin, 0, sideMargin, context.getResources().getDimensionPixelSize(R.dimen._40sdp));
            } else {
                layoutParams.setMargins(sideMargin, 0, sideMargin, context.getResources().getDimensionPixelSize(R.dimen._7sdp));
            }
            holder.itemView.setLayoutParams(layoutParams);
            ContestInfo contest = (ContestInfo) items.get(position);

            try {

                // Rank movement is worked out only for unsettled contests. The results are written
                // into the shared ContestInfo, so they carry over to later rebuilds and binds.
                if (contest.settled == 0) {

                    if (fragmentData.dorraVexMap != null
                            && fragmentData.dorraVexMap.containsKey(contest.contestId)
                            && fragmentData.dorraVexMap.get(contest.contestId).containsKey(contest.extraInfo)) {
                        int currentRank = 0;
                        currentRank = fragmentData.dorraVexMap.get(contest.contestId).get(contest.extraInfo).rank;
                        // A map rank of 0 or -1 is not stored on the contest and counts as 0 when
                        // the difference is taken.
                        if (currentRank != 0 && currentRank != -1) {
                            contest.rank = currentRank;
                        } else {
                            currentRank = 0;
                        }

                        // The change is current rank minus previous rank. Rank 5 after 8 gives -3,
                        // which goes into joinedCount; a zero change leaves joinedCount as it was.
                        int rankDiff = currentRank - fragmentData.dorraVexMap.get(contest.contestId).get(contest.extraInfo).previousRank;
                        if ((rankDiff) != 0) {
                            contest.joinedCount = rankDiff;
                        }

                    } else {
                        // Without map data, flags holds the rank seen at the previous bind. Rank 4
                        // after a stored 6 gives -2; a stored 0 means no earlier rank, so no
                        // change is recorded.
                        if (contest.flags != 0) {
                            int diff = contest.rank - contest.flags;
                            if (diff != 0) {
                                contest.joinedCount = diff;
                            }
                        }
                        // Recording the current rank here means a repeat bind with the same rank
                        // gives a zero change, and joinedCount keeps its last non-zero value.
                        contest.flags = contest.rank;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while working out rank movement resets the movement value to 0 so
                // the row shows no change.
                contest.joinedCount = 0;
            }

            // The contest row's own drawing and click handling are left to MyContestViewHolder;
            // this adapter passes its shared settings along unchanged.
            myContestViewHolder.bindContest(context,
                    contest,
                    clickListener, showJoinMore,
                    fragmentData.matchKey, myApplication, matchTypeCode, refreshFlag
            );
        }

        if (holder instanceof WinningsViewHolder) {

            WinningsViewHolder winningsViewHolder = (WinningsViewHolder) holder;
            ContestSummary contestSummary = (ContestSummary) items.get(position);
            TdsData tdsData = fragmentData.matchMeta;

            try {
                // The prize listener is attached first and cleared again below when contests are
                // not all settled, so the row is tappable only in the settled case.
                winningsViewHolder.parentLayout.setOnClickListener(new PrizeDistributionClickListener(winningsViewHolder, contestSummary, tdsData));
                if (contestSummary.allContestsSettled) {
                    winningsViewHolder.winningButton.setVisibility(View.VISIBLE);
                    winningsViewHolder.winningText.setText("Total winnings");
                    if (tdsData == null) {
                        // Without certificate data, the gain string decides the colour: a "+" in
                        // it gives the highlight colour, otherwise secondary text.
                        if (contestSummary.formatAmountGain().contains("+")) {
                            winningsViewHolder.context.getTheme().resolveAttribute(R.attr.ce_highlight_ac3, winningsViewHolder.typedValue, true);
                            winningsViewHolder.totalWinningAmount.setTextColor(winningsViewHolder.typedValue.data);
                        } else {
                            winningsViewHolder.context.getTheme().resolveAttribute(R.attr.ce_secondary_txt, winningsViewHolder.typedValue, true);
                            winningsViewHolder.totalWinningAmount.setTextColor(winningsViewHolder.typedValue.data);
                        }
                        // The gain string loses its trailing ".00" or ".0" and any "+". For
                        // example, "+150.00" becomes "150".
                        winningsViewHolder.totalWinningAmount.setText(contestSummary.formatAmountGain().replace(".00", "").replace(".0", "").replace("+", ""));
                    } else {
                        // With certificate data, the shown amount is its totalPrizeWon with a
                        // rupee prefix, highlighted only when above zero.
                        if (tdsData.totalPrizeWon > 0f) {
                            winningsViewHolder.context.getTheme().resolveAttribute(R.attr.ce_highlight_ac3, winningsViewHolder.typedValue, true);
                            winningsViewHolder.totalWinningAmount.setTextColor(winningsViewHolder.typedValue.data);
                        } else {
                            winningsViewHolder.context.getTheme().resolveAttribute(R.attr.ce_secondary_txt, winningsViewHolder.typedValue, true);
                            winningsViewHolder.totalWinningAmount.setTextColor(winningsViewHolder.typedValue.data);
                        }
                        winningsViewHolder.totalWinningAmount.setText("₹" + StaticHelper.formatAmount(tdsData.totalPrizeWon));
                    }
                } else {
                    winningsViewHolder.winningButton.setVisibility(View.GONE);
                    // Before every contest settles, the card shows the amount spent in secondary
                    // colour and has no button or tap action.
                    winningsViewHolder.winningText.setText("Total fee paid for contests");
                    winningsViewHolder.parentLayout.setOnClickListener(null);
                    winningsViewHolder.context.getTheme().resolveAttribute(R.attr.ce_secondary_txt, winningsViewHolder.typedValue, true);
                    winningsViewHolder.totalWinningAmount.setTextColor(winningsViewHolder.typedValue.data);
                    winningsViewHolder.totalWinningAmount.setText(contestSummary.formatAmountSpent());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (holder instanceof JoinMoreViewHolder) {
            JoinMoreViewHolder joinMoreViewHolder = (JoinMoreViewHolder) holder;
            joinMoreViewHolder.joinMoreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Objects.requireNonNull(fragmentData);
                }
            });
        }

        if (holder instanceof FilterViewHolder) {
            ArrayList<String> categroyList = (ArrayList<String>) items.get(position);

            FilterViewHolder filterViewHolder = (FilterViewHolder) holder;
            LinearLayout parentLayout = filterViewHolder.filterLayout;
            String selectedTab = this.selectedTab;

            // The tab views are rebuilt on every bind; clearing first stops a recycled holder from
            // adding its tabs again next to old ones.
            parentLayout.removeAllViews();
            for (int i = 0; i < categroyList.size(); i++) {
                String tabName = categroyList.get(i);
                // Inflated with no parent, so the item's XML layout params are dropped and addView
                // below applies the LinearLayout defaults.
                View view = LayoutInflater.from(filterViewHolder.context).inflate(R.layout.element_contest_filer_single_item, null);
                TextView textView = view.findViewById(R.id.element_contest_filter_single_item);
                textView.setText(categroyList.get(i));

                // The selected tab gets primary-colour text on a text_cta_color fill at alpha 30
                // and a stroke at alpha 153 (out of 255). Other tabs get secondary text on a plain
                // ce_primary_fg background.
                if (selectedTab.equals(categroyList.get(i))) {
                    filterViewHolder.context.getTheme().resolveAttribute(R.attr.ce_primary_txt, filterViewHolder.typedValue, true);
                    textView.setTextColor(filterViewHolder.typedValue.data);
                    TypedValue bgColorTypedValue = new TypedValue();
                    GradientDrawable itemBackgroundDrawable = new GradientDrawable();
                    filterViewHolder.context.getTheme().resolveAttribute(R.attr.text_cta_color, bgColorTypedValue, true);
                    int fillColor = ColorUtils.setAlphaComponent(bgColorTypedValue.data, 30);
                    int strokeColor = ColorUtils.setAlphaComponent(bgColorTypedValue.data, 153);
                    itemBackgroundDrawable.setColor(fillColor);
                    itemBackgroundDrawable.setStroke(filterViewHolder.context.getResources().getDimensionPixelSize(R.dimen._1sdp), strokeColor);
                    itemBackgroundDrawable.setCornerRadius(filterViewHolder.context.getResources().getDimensionPixelSize(R.dimen._7sdp));
                    view.findViewById(R.id.element_contest_filter_single_item).setBackground(itemBackgroundDrawable);
                } else {
                    filterViewHolder.context.getTheme().resolveAttribute(R.attr.ce_secondary_txt, filterViewHolder.typedValue, true);
                    textView.setTextColor(filterViewHolder.typedValue.data);
                    TypedValue bgColorTypedValue = new TypedValue();
                    GradientDrawable itemBackgroundDrawable = new GradientDrawable();
                    filterViewHolder.context.getTheme().resolveAttribute(R.attr.ce_primary_fg, bgColorTypedValue, true);
                    itemBackgroundDrawable.setColor(bgColorTypedValue.data);
                    itemBackgroundDrawable.setCornerRadius(filterViewHolder.context.getResources().getDimensionPixelSize(R.dimen._7sdp));
                    view.findViewById(R.id.element_contest_filter_single_item).setBackground(itemBackgroundDrawable);
                }

                // Each tab's listener receives both the tab that was selected at bind time and its
                // own name.
                view.setOnClickListener(new TabNameClickListener(filterViewHolder, selectedTab, tabName));
                parentLayout.addView(view);
            }
        }

        if (holder instanceof TdsViewHolder)
        {
            TdsViewHolder sampleItemViewHolder = (TdsViewHolder) holder;
            TdsData tdsData = (TdsData) items.get(position);
            sampleItemViewHolder.bind(tdsData);
        }

        if (holder instanceof LeaderboardWinnerViewHolder)
        {
            LeaderboardWinnerViewHolder sampleItemViewHolder = (LeaderboardWinnerViewHolder) holder;
            TopWinner leaderboardItem = (TopWinner) items.get(position);
            sampleItemViewHolder.bind(leaderboardItem, context);

        }
        if (holder instanceof WinnerHeaderViewHolder)
        {
            WinnerHeaderViewHolder winnerHeaderViewHolder = (WinnerHeaderViewHolder) holder;
            TopWinnerHeaderData tdsData = (TopWinnerHeaderData) items.get(position);
            Objects.requireNonNull(tdsData);
            winnerHeaderViewHolder.textView.setText(null);
        }

        if (holder instanceof WinnerDescViewHolder)
        {
            WinnerDescViewHolder winnerHeaderViewHolder = (WinnerDescViewHolder) holder;
            TopWinnerDescData tdsData = (TopWinnerDescData) items.get(position);
            Objects.requireNonNull(tdsData);
            winnerHeaderViewHolder.textView.setText(null);
        }

        if (holder instanceof  EmptyStateViewHolder)
        {
            final EmptyStateViewHolder emptyStateViewHolder = (EmptyStateViewHolder) holder;


            // The flag changes only the copy in this row; the same button and the same click
            // delegate are used in both cases.
            if (showWinnersPromo) {
                emptyStateViewHolder.emojiView.setText("\uD83E\uDD73");
                emptyStateViewHolder.headingView.setText("Explore our top winners");
                emptyStateViewHolder.textView.setText("See who's winning big, and you could be next!");
                emptyStateViewHolder.buttonText.setText("See top winners");
            }
            else {
                emptyStateViewHolder.emojiView.setText("\u2639\uFE0F");
                emptyStateViewHolder.headingView.setText("You haven't joined any contest");
                emptyStateViewHolder.textView.setText("Participate in contests for a chance to win big!");
                emptyStateViewHolder.buttonText.setText("See upcoming matches");
            }

            // The button tap is passed to the shared ActionCallback through ItemClickDelegate.
            emptyStateViewHolder.buttonLayout.setOnClickListener(new ItemClickDelegate(clickListener));
        }


    }

    /**
     * Inner (non-static) holder for the join-more row; its click listener is attached in
     * onBindViewHolder.
     */
    public final class JoinMoreViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout joinMoreLayout;

        public JoinMoreViewHolder(final View itemView) {

            super(itemView);
            joinMoreLayout = itemView.findViewById(R.id.join_more_contests_parent);
        }
    }


    /**
     * Has no fields. Its only use here is as a row marker that getItemViewType maps to the
     * empty-state layout (type 14).
     */
    public static final class NoContestsMarker {

    }
}
