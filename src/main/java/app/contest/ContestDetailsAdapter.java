/*
 * Feeds a RecyclerView on a contest details screen from one flat list of mixed model objects.
 * buildItems turns a ContestPrizeList into ordered sections: contest card, bonus, tax card,
 * winnings, rules, FAQs and a help card. getItemViewType maps each entry's class to an int,
 * onCreateViewHolder inflates the layout for that int, and onBindViewHolder casts the entry back
 * and fills the views. getItemCount writes emptyState and getItemViewType reads it, so the count
 * must be taken before types are asked for. Callers push new data through updateContest, which
 * rebuilds the list and then notifies the RecyclerView.
 */
package app.contest;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;

import java.util.ArrayList;
import java.util.Objects;

import app.analytics.AnalyticsLogger;
import app.format.StringFormatter;
import app.prefs.PrefsHelper;
import app.util.TextBuilder;
import app.contest.ui.ContestCardClickListener;
import app.contest.ui.ContestData;
import app.contest.ui.ContestDetailsClickListener;
import app.contest.ui.ContestInfo;
import app.contest.ui.ContestViewHolder;
import app.contest.ui.EmptyLeaderboardViewHolder;
import app.contest.ui.HeaderViewHolder;
import app.contest.ui.PrizeBreakup;
import app.contest.ui.ProgressBarWidthUpdater;
import app.contest.ui.TdsData;
import app.contest.ui.TdsViewHolder;

public final class ContestDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used both to inflate every row layout and to resolve theme attributes into colours while
     * binding.
     */
    public Context context;

    /**
     * Stays null until buildItems runs; while it is null, getItemCount reports one row, and that
     * row is drawn as the shimmer placeholder.
     */
    public ArrayList<Object> items;
    public ContestPrizeList contestDetails;
    /**
     * Switches the contest card between live rendering (spots filled, solid separator, live
     * winnings) and upcoming rendering (spots left and a progress bar), and is passed on to
     * PrizeFillHolder.
     */
    public boolean matchLive = false;
    /**
     * Picks "Joined For" over "Join For" in the entry-cost label of the contest card.
     */
    public boolean joined = true;
    /**
     * Written as a side effect of getItemCount; when true, getItemViewType returns the shimmer
     * type for every position without touching items.
     */
    public boolean emptyState;
    /**
     * Copied into the invite row binding, where it may make the invite button visible.
     */
    public boolean showPlayersJoined;
    /**
     * Shared by the prize fill, bonus and TDS holders, so one handler receives clicks from all
     * three row kinds.
     */
    public View.OnClickListener clickListener;
    /**
     * When non-empty, it overwrites the description of every ContestInfo bound, and that
     * description is then parsed as the discounted entry amount.
     */
    public String entryFilter = "";

    /**
     * Only stores its arguments; no rows exist until buildItems or updateContest fills items.
     */
    public ContestDetailsAdapter(Context context, ContestPrizeList contestDetails, View.OnClickListener clickListener, boolean showPlayersJoined) {
        this.context = context;
        this.contestDetails = contestDetails;
        this.clickListener = clickListener;
        this.showPlayersJoined = showPlayersJoined;
    }

    /**
     * Each int here must match the one getItemViewType returns for the model class that the
     * matching bind branch casts to; any other int gets no holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == 0) {
            return new EmptyLeaderboardViewHolder(LayoutInflater.from(context).inflate(R.layout.element_empty_view, viewGroup, false));
        }

        if (i == 1) {
            return new ContestViewHolder(LayoutInflater.from(context).inflate(R.layout.element_my_contests_my_contest_item, viewGroup, false), context);
        }

        if (i == 5) {
            return new InviteViewHolder(LayoutInflater.from(context).inflate(R.layout.element_contest_players_joined, viewGroup, false), context);
        }

        // Types 3, 6 and 4 share RankItemViewHolder but inflate the top, bottom and middle rank
        // layouts, so the first and last prize rows can carry their own edge styling.
        if (i == 3) {
            return new RankItemViewHolder(LayoutInflater.from(context).inflate(R.layout.element_contest_rank_item_top, viewGroup, false));
        }
        if (i == 6) {
            return new RankItemViewHolder(LayoutInflater.from(context).inflate(R.layout.element_contest_rank_item_bottom, viewGroup, false));
        }
        if (i == 4) {
            return new RankItemViewHolder(LayoutInflater.from(context).inflate(R.layout.element_contest_rank_item, viewGroup, false));
        }
        if (i == 14) {
            return new PrizeChartViewHolder(LayoutInflater.from(context).inflate(R.layout.prize_chart_coupons_small, viewGroup, false));
        }
        if (i == 11) {
            return new PrizeFillHolder(LayoutInflater.from(context).inflate(R.layout.element_contest_rank_fill_type_chips, viewGroup, false), clickListener);
        }
        if (i == 12) {
            return new PoolAmountHolder(LayoutInflater.from(context).inflate(R.layout.element_contest_rank_prize_pool, viewGroup, false));
        }
        if (i == 13) {
            return new BonusViewHolder(LayoutInflater.from(context).inflate(R.layout.element_contest_guaranteed_contest, viewGroup, false), clickListener, context);

        }
        if (i == 7) {
            return new TopWinnersViewHolder(LayoutInflater.from(context).inflate(R.layout.element_contest_top_num_winners, viewGroup, false));
        }
        if (i == 8) {
            return new RuleViewHolder(LayoutInflater.from(context).inflate(R.layout.element_contest_rule_item, viewGroup, false));
        }
        if (i == 9) {
            return new FaqViewHolder(LayoutInflater.from(context).inflate(R.layout.element_contest_faq_expandable, viewGroup, false));
        }
        if (i == 10) {
            return new HelpCardViewHolder(LayoutInflater.from(context).inflate(R.layout.element_contest_still_not_sure, viewGroup, false));
        }
        if (i == 2) {
            return new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.element_contest_header_item, viewGroup, false));
        }

        if (i == 15) {
            return new TdsViewHolder(LayoutInflater.from(context).inflate(R.layout.element_my_contests_tds_certificate_item, viewGroup, false), null, clickListener, context);
        }
        // The shimmer row has no bind branch below, so it shows the inflated layout unchanged.
        if (i == 16)
            return new ShimmerViewHolder(LayoutInflater.from(context).inflate(R.layout.element_home_shimmer, viewGroup, false));
        return null;
    }

    /**
     * Each branch casts items.get(i) to the model that getItemViewType paired with that holder
     * class; if the two mappings disagree, the cast throws ClassCastException.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        if (viewHolder instanceof ContestViewHolder) {
            ContestViewHolder holder = (ContestViewHolder) viewHolder;
            ContestInfo contest = (ContestInfo) items.get(i);

            // This changes the model object itself, so the filter value stays in the description
            // after the row scrolls away.
            if (entryFilter.length() > 0) {
                contest.description = entryFilter;
            }
            Context context = this.context;
            boolean matchLive = this.matchLive;
            boolean joined = this.joined;

            // The name is split on "/"; part 0 is a first-prize label used for category "15" and
            // practice contests, and part 1 is the practice contest's display name.
            String[] arr = null;
            String name = contest.name;
            if (name != null) {
                arr = name.split("/");
            } else {
                arr = new String[0];
            }
            String[] arr1 = null;
            // isMega is split the same way: part 0 is the first-prize label and part 1 the prize
            // amount. An empty or null value gives an empty array, so reading part 1 throws and
            // the catch fallback runs.
            String isMega = contest.isMega;
            if (isMega != null && !isMega.equals("")) {
                arr1 = contest.isMega.split("/");
            } else {
                arr1 = new String[0];
            }
            double winnings = 0;
            // set winnings amount featured contests
            try {
                // A missing second part or a non-numeric one throws here, which sends
                // featured-less contests into the catch that works out the prize instead.
                float amount = Float.parseFloat(arr1[1]);
                holder.prizeMoneyText.setText("₹" + StaticHelper.formatAmount(amount));
            } catch (Exception e) {
                e.printStackTrace();
                // For category "15" the prize is computed: actual winnings when live, maximum
                // winnings before the match. The max label appears only when the name carries a
                // non-empty first part. Other categories show contest.prize formatted.
                if (contest.category.equals("15")) {
                    if (matchLive) {
                        winnings = contest.calculateWinnings();
                    } else {
                        winnings = contest.calculateMaxWinnings();
                    }
                    if (arr.length > 0 && !StaticHelper.isNullOrEmpty(arr[0])) {
                        holder.maxLabel.setVisibility(View.VISIBLE);
                    } else {
                        holder.maxLabel.setVisibility(View.GONE);
                    }
                    holder.prizeMoneyText.setText(TextBuilder.startWith("₹").append(StaticHelper.formatAmount((float) winnings)).toString());
                } else {
                    holder.maxLabel.setVisibility(View.GONE);
                    holder.prizeMoneyText.setText(TextBuilder.startWith("₹").append(StaticHelper.formatAmount(contest.prize)).toString());
                }
            }

            int width = context.getResources().getDimensionPixelSize(R.dimen._2sdp);
            int containerColor = R.attr.ce_highlight_ac1;

            // The highlight colour is resolved into the holder's own TypedValue and applied at
            // alpha 41 out of 255, giving a faint tinted separator; the live branch later replaces
            // it with a solid colour.
            context.getTheme().resolveAttribute(containerColor, holder.typedValue, true);
            GradientDrawable border = new GradientDrawable();
            border.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen._2sdp));
            border.setColor(androidx.core.graphics.ColorUtils.setAlphaComponent(holder.typedValue.data, 41));

            holder.separatorView.setBackground(border);

            // This label can be replaced further down by a strikethrough version when a discounted
            // entry amount applies.
            holder.joinedForLabelText.setText(joined ? "Joined For" : "Join For");
            // A count of 1 reads "Single team"; any other value, 0 included, is written as "<n>
            // teams".
            if (contest.couponWon == 1) {
                holder.teamCountText.setText("Single team");
            } else {
                StringFormatter.appendAndSetText(new StringBuilder(), contest.couponWon, " teams", holder.teamCountText);
            }

            // If mfKey is non-empty it is shown as is. Otherwise the share of winners is
            // ceil(winNumber * 100 / totalSpots): 3 of "10" gives 30 and shows "30%", while 2 of
            // "100" gives 2, which is below 25 and shows "Top 2".
            try {
                if (!contest.mfKey.equals("")) {
                    holder.winPercentText.setText(contest.mfKey);
                } else {
                    int val = Integer.parseInt(contest.totalSpots);
                    int percentage = (int) Math.ceil((contest.winNumber * 100.0) / val);
                    if (contest.winNumber == 1 || percentage < 25) {
                        holder.winPercentText.setText("Top " + contest.winNumber);
                    } else {
                        holder.winPercentText.setText(percentage + "%");
                    }
                }
                // This sits in the same try as the percentage, so a non-numeric totalSpots also
                // leaves the first-prize value unset for this bind.
                float win = Float.parseFloat(contest.prize);
                holder.firstPrizeValueText.setText("₹" + StaticHelper.formatAmount(win));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A joining cost of exactly "0" shows "Free" in semibold at 10ssp. Paid contests use
            // bold at 12ssp in the else branch.
            if (Objects.equals(contest.joiningCost, "0")) {
                TypedValue col = AnalyticsLogger.setTextAndGetTypedValue(holder.joinedForAmountText, "Free");
                context.getTheme().resolveAttribute(R.attr.ce_secondary_txt, col, true);
                holder.joinedForAmountText.setTextColor(col.data);
                Typeface h_nunito_semibold = androidx.core.content.res.ResourcesCompat.getFont(context,
                        R.font.nunito_semibold);
                holder.joinedForAmountText.setTypeface(h_nunito_semibold);
                holder.joinedForAmountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen._10ssp));
            } else {
                // The description holds the discounted entry amount; -1 marks a value that is not
                // an integer and selects the plain-cost display.
                int joinedAmount = -1;
                try {
                    joinedAmount = Integer.parseInt(contest.description);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SpannableString totalJoinCost = null;
                if (joinedAmount >= 0) {
                    // Only the "₹<cost>" part after the label text is struck through. With cost
                    // "49" and description "25" the label reads "Joined For ₹49" with ₹49 crossed
                    // out, and the amount shows ₹25 formatted; a description of "0" shows "Free".
                    String text = (joined ? "Joined For " : "Join For "), joining_cost = TextBuilder.startWith("₹").append(contest.joiningCost).toString();
                    totalJoinCost = new SpannableString(TextBuilder.concat(text, joining_cost));
                    totalJoinCost.setSpan(new StrikethroughSpan(), text.length(), (text + joining_cost).length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.joinedForLabelText.setText(totalJoinCost);
                    holder.joinedForAmountText.setText(joinedAmount == 0 ? "Free" : TextBuilder.startWith("₹").append(StaticHelper.formatAmount(contest.description)).toString());
                    holder.joinedForAmountText.setVisibility(View.VISIBLE);
                } else {
                    holder.joinedForAmountText.setText(TextBuilder.startWith("₹").append(StaticHelper.formatAmount(contest.joiningCost)).toString());
                    holder.joinedForAmountText.setVisibility(View.VISIBLE);
                }
                TypedValue col = new TypedValue();
                context.getTheme().resolveAttribute(R.attr.ce_secondary_txt, col, true);
                holder.joinedForAmountText.setTextColor(col.data);
                Typeface h_nunito_semibold = androidx.core.content.res.ResourcesCompat.getFont(context, R.font.nunito_bold);
                holder.joinedForAmountText.setTypeface(h_nunito_semibold);
                holder.joinedForAmountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen._12ssp));
            }

            // The check ignores case, so any casing of "practice" is shown as "Practice"; other
            // category names are shown unchanged.
            if (contest.categoryName != null && contest.categoryName.equalsIgnoreCase("Practice")) {
                holder.winTypeText.setText("Practice");
            } else {
                holder.winTypeText.setText(contest.categoryName);
            }
            TypedValue typedValue = new TypedValue();
            // Holders are recycled, so the settling and cancelled views and the dimmed alpha left
            // by an earlier row are reset before this contest's state is applied.
            holder.settlingView.setVisibility(View.GONE);
            holder.cancelledLayout.setVisibility(View.GONE);
            holder.mainView.setAlpha(1.0f);
            holder.winningsView.setAlpha(1.0f);
            // The guaranteed badge is shown only when wsRank is exactly 1.
            if (contest.wsRank == 1) {
                holder.guaranteedLayout.setVisibility(View.VISIBLE);
            } else {
                holder.guaranteedLayout.setVisibility(View.GONE);
            }

            // Live contests show only how many spots were filled, hide the progress bar and swap
            // the tinted separator for a solid low-contrast one.
            if (matchLive) {
                if (contest.totalSpots.equals(contest.usersJoined)) {
                    holder.numSpotsText.setText("All spots filled");
                } else {
                    holder.numSpotsText.setText(StaticHelper.formatAmount(contest.usersJoined) + " spots filled");
                }
                context.getTheme().resolveAttribute(R.attr.ce_primary_txt, typedValue, true);
                holder.numSpotsText.setTextColor(typedValue.data);
                holder.joinedSpotsProgress.setVisibility(View.GONE);

                // update solid separator color for live contests
                containerColor = R.attr.ce_low_contrast_fg_5;
                context.getTheme().resolveAttribute(containerColor, typedValue, true);
                GradientDrawable separatorBackground = new GradientDrawable();
                separatorBackground.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen._2sdp));
                separatorBackground.setColor(typedValue.data);

                holder.separatorView.setBackground(separatorBackground);

            } else {
                // usersJoined is turned into a string so it can be compared with the string
                // totalSpots; when every spot is taken the bar is hidden and the count is drawn in
                // the secondary colour.
                if (contest.totalSpots.equals("" + contest.usersJoined)) {
                    holder.numSpotsText.setText("All spots filled");
                    context.getTheme().resolveAttribute(R.attr.ce_secondary_txt, typedValue, true);
                    holder.numSpotsText.setTextColor(typedValue.data);
                    holder.joinedSpotsProgress.setVisibility(View.GONE);


                } else {
                    // spotsLeft() picks the singular "spot left" only when it is exactly 1.
                    holder.numSpotsText.setText(StaticHelper.formatAmount(contest.spotsLeft()) + (contest.spotsLeft() == 1 ? " spot left" : " spots left"));

                    try {
                        // The bar's width is set by a posted runnable that runs later on the UI
                        // thread, after this bind returns; if setup throws, the catch hides the
                        // bar.
                        ProgressBarWidthUpdater updater = new ProgressBarWidthUpdater(holder, contest);
                        holder.joinedSpotsProgress.post(updater);
                        TypedValue colorValue = new TypedValue();
                        context.getTheme().resolveAttribute(R.attr.ce_highlight_ac1, colorValue, true);

                        holder.numSpotsText.setTextColor(colorValue.data);

                        GradientDrawable gradientDrawable = new GradientDrawable();
                        gradientDrawable.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen._2sdp));
                        gradientDrawable.setColor(colorValue.data);
                        holder.joinedSpotsProgress.setBackground(gradientDrawable);
                        holder.separatorView.setVisibility(View.VISIBLE);
                        holder.joinedSpotsProgress.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        holder.joinedSpotsProgress.setVisibility(View.GONE);
                    }
                }
            }
            // The up/down icon is hidden on every bind; the cancelled branch removes it from
            // layout entirely.
            holder.upDownIcon.setVisibility(View.INVISIBLE);
            // Unfinished contests hide both settling and winnings views and clear any highlight a
            // recycled row had.
            if (!contest.finished) {
                holder.settlingView.setVisibility(View.GONE);
                holder.winningsView.setVisibility(View.GONE);
                holder.itemParent.setBackgroundResource(R.drawable.transparent);
            } else {
                // Finished contests start from placeholder text ("₹-", "Rank --") and hide the
                // entry cost; the three states below then refine this.
                holder.rankText.setVisibility(View.VISIBLE);
                holder.joinedForLabelText.setVisibility(View.GONE);
                holder.joinedForAmountText.setVisibility(View.GONE);
                holder.winningsView.setVisibility(View.VISIBLE);
                holder.totalWinningText.setText("₹-");
                holder.rankText.setText("Rank --");
                holder.mainView.setAlpha(1.0f);
                holder.winningsView.setAlpha(1.0f);
                // A settled value of 0 means settling is in progress: the card is dimmed to half
                // opacity and the settling view opens the contest on click. This check comes
                // before the cancelled check, so it wins when both apply.
                if (contest.settled == 0) { //Settling
                    holder.settlingView.setVisibility(View.VISIBLE);
                    holder.settlingView.setOnClickListener(new ContestCardClickListener(contest));
                    holder.mainView.setAlpha(0.5f);
                    holder.winningsView.setAlpha(0.5f);
                } else if (contest.cancelled == 1) {
                    //Cancelled
                    holder.joinedForAmountText.setVisibility(View.GONE);
                    holder.joinedForLabelText.setVisibility(View.GONE);
                    holder.rankText.setVisibility(View.GONE);
                    holder.upDownIcon.setVisibility(View.GONE);
                    // A cancelled contest shows only the cancelled layout, with rank, winnings and
                    // settling all hidden.
                    holder.cancelledLayout.setVisibility(View.VISIBLE);
                    holder.winningsView.setVisibility(View.GONE);
                    holder.settlingView.setVisibility(View.GONE);
                } else {
                    // Settled
                    holder.rankText.setVisibility(View.VISIBLE);
                    holder.cancelledLayout.setVisibility(View.GONE);
                    holder.settlingView.setVisibility(View.GONE);
                    // A settled rank of 0 or -1 means no rank, so the placeholders stay and the
                    // card is not highlighted.
                    if (contest.settledRank == 0 || contest.settledRank == -1) {
                        holder.rankText.setText("Rank --");
                    } else {
                        // If the winnings string doesn't parse as a float, it is passed to
                        // formatAmount as a string, so the text still reads "₹… Won".
                        try {
                            float winningValue = Float.parseFloat(contest.winnings);
                            holder.totalWinningText.setText("₹" + StaticHelper.formatAmount(winningValue) + " Won");
                        } catch (Exception e) {
                            holder.totalWinningText.setText(TextBuilder.startWith("₹").append(StaticHelper.formatAmount(contest.winnings)).append(" Won").toString());
                            e.printStackTrace();
                        }

                        // Only a ranked settled contest gets the highlighted background and its
                        // real rank.
                        holder.itemParent.setBackgroundResource(R.drawable.white_alpha_4per_radius_8dp);
                        AnalyticsLogger.appendAndSetText(TextBuilder.startWith("Rank "), contest.rank, holder.rankText);
                    }

                }
            }

            // The whole card opens contest details, whatever state it is in.
            holder.itemParent.setOnClickListener(new ContestDetailsClickListener(contest));

            // Coupon contests show the coupon code in place of the prize money. Practice contests
            // show part 1 of the split name, or nothing if there is none. All other contests show
            // the prize money.
            if (contest.hasCoupons()) {
                holder.prizeMoneyText.setVisibility(View.GONE);
                holder.contestNameText.setVisibility(View.VISIBLE);
                holder.contestNameText.setText(contest.getCouponCode());
            } else if (contest.categoryName != null && contest.categoryName.equalsIgnoreCase("Practice")) {
                // set practice contest name
                holder.prizeMoneyText.setVisibility(View.GONE);
                holder.contestNameText.setVisibility(View.VISIBLE);
                holder.contestNameText.setText(arr.length > 1 ? arr[1] : "");
            } else {
                holder.prizeMoneyText.setVisibility(View.VISIBLE);
                holder.contestNameText.setVisibility(View.GONE);
            }

            // With coupons the label is always "1st Prize". Otherwise part 0 of isMega is used,
            // and an empty isMega throws into the fallback chain.
            if (contest.hasCoupons()) {
                holder.firstPrizeText.setText("1st Prize");
            } else {
                try {
                    holder.firstPrizeText.setText(arr1[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Fallbacks in order: category "15" uses part 0 of the name or "Max 1st
                    // Prize*"; practice uses part 0 of the name; "hot contests" (trimmed, any
                    // case) shows "Top <winNumber> Prize"; anything else uses the string resource.
                    if (contest.category.equals("15")) {
                        if (arr.length > 0 && !StaticHelper.isNullOrEmpty(arr[0])) {
                            holder.firstPrizeText.setText(arr[0]);
                        } else {
                            holder.firstPrizeText.setText("Max 1st Prize*");
                        }
                    } else if (contest.categoryName != null && contest.categoryName.equalsIgnoreCase("Practice") && arr.length > 0) {
                        holder.firstPrizeText.setText(arr[0]);
                    } else if (contest.categoryName != null && contest.categoryName.trim().equalsIgnoreCase("hot contests")) {
                        StringFormatter.appendAndSetText(TextBuilder.startWith("Top "), contest.winNumber, " Prize", holder.firstPrizeText);
                    } else {
                        holder.firstPrizeText.setText(context.getResources().getString(R.string._1st_prize));
                    }
                }
            }

        }

        if (viewHolder instanceof InviteViewHolder) {
            InviteViewHolder holder = (InviteViewHolder) viewHolder;
            ContestData contestData = (ContestData) items.get(i);

            boolean showPlayersJoined = this.showPlayersJoined;

            try {
                Objects.requireNonNull(contestData);
                // parseInt(null) throws, so the catch below hides the invite button
                if (Integer.parseInt(null) == 1) {
                    holder.participantsText.setText("null team joined");
                } else {
                    holder.participantsText.setText("null teams joined");
                }

                if (Integer.parseInt(null) == Integer.parseInt(null)) {
                    holder.inviteButton.setVisibility(View.GONE);
                } else if (showPlayersJoined) {
                    holder.inviteButton.setVisibility(View.VISIBLE);
                }

                GradientDrawable border = new GradientDrawable();

                // Resolve CTA color from theme
                TypedValue typedValue = new TypedValue();
                holder.appContext.getTheme().resolveAttribute(R.attr.ce_cta, typedValue, true);
                int ctaColor = typedValue.data;

                int borderColor = androidx.core.graphics.ColorUtils.setAlphaComponent(ctaColor, 153);
                border.setStroke(holder.appContext.getResources().getDimensionPixelSize(R.dimen._1sdp), borderColor);

                int bgColor = androidx.core.graphics.ColorUtils.setAlphaComponent(ctaColor, 30);
                border.setCornerRadius(holder.appContext.getResources().getDimensionPixelSize(R.dimen._7sdp));
                border.setColor(bgColor);
                holder.inviteButton.setBackground(border);

            } catch (Exception e) {
                holder.inviteButton.setVisibility(View.GONE);
                e.printStackTrace();
            }

            // The listener is attached outside the try, so the invite button gets it however the
            // block above ended.
            holder.inviteButton.setOnClickListener(new InviteFriendsClickListener(holder, contestData));
        }

        // percentage on RankPrizeInfo holds an assured rupee amount, not a ratio; the amount is
        // split into a regular part and that assured part.
        if (viewHolder instanceof RankItemViewHolder) {
            RankItemViewHolder holder = (RankItemViewHolder) viewHolder;
            RankPrizeInfo rankPrizeInfo = (RankPrizeInfo) items.get(i);
            Context context = this.context;

            // The percentage text is hidden on every rank row.
            holder.percentageText.setVisibility(View.GONE);
            double totalAmount = rankPrizeInfo.amount.amount;
            TypedValue assuredColor = new TypedValue();
            TypedValue labelSecondaryColor = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.ce_highlight_ac3, assuredColor, true);
            context.getTheme().resolveAttribute(R.attr.ce_secondary_txt, labelSecondaryColor, true);

            // The same assured colour becomes a left-to-right gradient from fully transparent to
            // alpha 31 out of 255, used behind assured and bonus rows.
            int endColor = androidx.core.graphics.ColorUtils.setAlphaComponent(assuredColor.data, 31);
            int startColor = androidx.core.graphics.ColorUtils.setAlphaComponent(assuredColor.data, 0);

            // With an assured part, the money text reads "₹<amount − assured> + ₹<assured>". For
            // an amount of 1000 with 200 assured it reads "₹800 + ₹200", before formatting.
            if (rankPrizeInfo.percentage > 0.0f) {
                holder.assuredIcon.setVisibility(View.VISIBLE);
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{startColor, endColor});
                // GradientDrawable takes radii as x/y pairs in the order top-left, top-right,
                // bottom-right, bottom-left, so only the two right-hand corners are rounded by
                // 6sdp.
                float[] corners = {0, 0, context.getResources().getDimensionPixelSize(R.dimen._6sdp), context.getResources().getDimensionPixelSize(R.dimen._6sdp), context.getResources().getDimensionPixelSize(R.dimen._6sdp), context.getResources().getDimensionPixelSize(R.dimen._6sdp), 0, 0};
                gradientDrawable.setCornerRadii(corners);
                holder.rankBackground.setBackground(gradientDrawable);

                String assuredString = "₹" + StaticHelper.formatAmount(rankPrizeInfo.percentage);
                double remainingAmount = totalAmount - rankPrizeInfo.percentage;
                String totalString = TextBuilder.startWith("₹").append(StaticHelper.formatAmount((float) remainingAmount)).append(" + ").append(assuredString).toString();

                // A bonus row tints the whole text and a lock icon in the assured colour.
                // Otherwise only the trailing assured part is tinted, and the leading part uses
                // the secondary colour.
                if (rankPrizeInfo.amount.bonus == 1) {
                    SpannableString spannableString = new SpannableString(totalString);
                    spannableString.setSpan(new ForegroundColorSpan(assuredColor.data), 0, totalString.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.moneyText.setText(spannableString);

                    androidx.core.widget.ImageViewCompat.setImageTintList(holder.assuredIcon, ColorStateList.valueOf(assuredColor.data));
                    holder.assuredIcon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_lock_icon));
                } else {
                    SpannableString spannableString = new SpannableString(totalString);
                    // The span boundary is the total length minus the assured string's length, so
                    // the tint starts exactly at the second "₹".
                    spannableString.setSpan(new ForegroundColorSpan(assuredColor.data), totalString.length() - assuredString.length(), totalString.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(labelSecondaryColor.data), 0, totalString.length() - assuredString.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.moneyText.setText(spannableString);
                    holder.assuredIcon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_assured_winning));
                }

                // Only the first-rank row with a non-empty label loads the label as an image URI
                // into assured_img. Errors there are caught, so a missing view doesn't stop the
                // bind.
                if (rankPrizeInfo.amount.startRank == 1 && !rankPrizeInfo.label.equals("")) {
                    // show the assured image for the first rank
                    try {
                        holder.rootView.findViewById(R.id.assured_img).setVisibility(View.VISIBLE);
                        ((SimpleDraweeView) holder.rootView.findViewById(R.id.assured_img)).setImageURI(rankPrizeInfo.label);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Other rows are forced to a fixed 40sdp height with zero margins, which
                    // overrides whatever layout params the row had before.
                    ViewGroup.LayoutParams viewGroup = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen._40sdp));
                    ((ViewGroup.MarginLayoutParams) viewGroup).setMargins(0, 0, 0, 0);
                    holder.rootView.setLayoutParams(viewGroup);
                }

            } else {
                // Without an assured part, a bonus row still gets the assured colour, lock icon
                // and gradient; a plain row resets them, since a recycled holder may carry them.
                if (rankPrizeInfo.amount.bonus == 1) {
                    String conciseAmountString = TextBuilder.startWith("₹").append(StaticHelper.formatAmount((float) totalAmount)).toString();
                    holder.moneyText.setTextColor(assuredColor.data);
                    holder.moneyText.setText(conciseAmountString);

                    androidx.core.widget.ImageViewCompat.setImageTintList(holder.assuredIcon, ColorStateList.valueOf(assuredColor.data));
                    holder.assuredIcon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_lock_icon));
                    GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{startColor, endColor});
                    float[] corners = {0, 0, context.getResources().getDimensionPixelSize(R.dimen._6sdp), context.getResources().getDimensionPixelSize(R.dimen._6sdp), context.getResources().getDimensionPixelSize(R.dimen._6sdp), context.getResources().getDimensionPixelSize(R.dimen._6sdp), 0, 0};
                    gradientDrawable.setCornerRadii(corners);
                    holder.assuredIcon.setVisibility(View.VISIBLE);
                    holder.rankBackground.setBackground(gradientDrawable);
                } else {
                    // Reset styles to default
                    holder.assuredIcon.setVisibility(View.GONE);
                    holder.rankBackground.setBackground(null);
                    holder.moneyText.setTextColor(labelSecondaryColor.data);
                }

                ViewGroup.LayoutParams viewGroup = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen._40sdp));
                ((ViewGroup.MarginLayoutParams) viewGroup).setMargins(0, 0, 0, 0);
                holder.rootView.setLayoutParams(viewGroup);

                // A positive assuredImg replaces the rupee amount with "<n> Bonus".
                if (rankPrizeInfo.amount.assuredImg > 0) {
                    holder.moneyText.setText(StaticHelper.formatAmount(rankPrizeInfo.amount.assuredImg) + " Bonus");
                } else {
                    String conciseAmountString = TextBuilder.startWith("₹").append(StaticHelper.formatAmount((float) totalAmount)).toString();
                    holder.moneyText.setText(conciseAmountString);
                }
            }

            // A single-rank band reads "Rank 3", and a range reads "Rank 4 - 10".
            if (rankPrizeInfo.amount.startRank == rankPrizeInfo.amount.endRank) {
                AnalyticsLogger.appendAndSetText(TextBuilder.startWith("Rank "), rankPrizeInfo.amount.startRank, holder.rankText);
            } else {
                AnalyticsLogger.appendAndSetText(TextBuilder.startWith("Rank ").append(rankPrizeInfo.amount.startRank).append(" - "), rankPrizeInfo.amount.endRank, holder.rankText);
            }
            // Prize-pool rows get a fully rounded background and lose their separator; the null
            // checks allow layouts that lack these views.
            if (rankPrizeInfo.prizePool) {
                if (holder.rootView != null) {
                    holder.rootView.setBackground(context.getResources().getDrawable(R.drawable.full_rounded_7sdp_fantasy_secondary_fg, context.getTheme()));
                }
                if (holder.separatorView != null) {
                    holder.separatorView.setVisibility(View.GONE);
                }
            }
        }

        // The prize chart row delegates all binding to its holder.
        if (viewHolder instanceof PrizeChartViewHolder) {
            PrizeChartViewHolder holder = (PrizeChartViewHolder) viewHolder;
            holder.bindPrizeRow((PrizeRankItem) items.get(i), context);
        }

        if (viewHolder instanceof PoolAmountHolder) {
            PoolAmountHolder holder = (PoolAmountHolder) viewHolder;
            PrizePoolItem bonusData = (PrizePoolItem) items.get(i);
            Objects.requireNonNull(bonusData);
            holder.poolAmountText.setText(null);
        }

        if (viewHolder instanceof TopWinnersViewHolder) {
            TopWinnersViewHolder holder = (TopWinnersViewHolder) viewHolder;
            LabelItem labelItem = (LabelItem) items.get(i);

            // The icon appears only when the label item's type is 1.
            if (labelItem.type == 1) {
                holder.icon.setVisibility(View.VISIBLE);
            } else {
                holder.icon.setVisibility(View.GONE);
            }

            holder.winnersText.setText(labelItem.label);
        }

        // Rule rows bind from a RuleInfo that carries its index and the total count.
        if (viewHolder instanceof RuleViewHolder) {
            RuleViewHolder holder = (RuleViewHolder) viewHolder;
            holder.bindRule((RuleInfo) items.get(i), context);
        }

        // Every bind collapses the answer, so a recycled row never keeps another FAQ's expanded
        // state; the toggle listener then expands it on tap.
        if (viewHolder instanceof FaqViewHolder) {
            FaqViewHolder holder = (FaqViewHolder) viewHolder;
            FaqItem faq = (FaqItem) items.get(i);

            holder.container.setOnClickListener(new ToggleClickListener(holder));
            Objects.requireNonNull(faq);
            holder.questionView.setText(null);
            holder.answerView.setText(null);
            holder.answerView.setVisibility(View.GONE);
        }

        // The help card is styled from the theme only; its model is not read.
        if (viewHolder instanceof HelpCardViewHolder) {
            HelpCardViewHolder holder = (HelpCardViewHolder) viewHolder;
            StillNotSureItem item = (StillNotSureItem) items.get(i);
            holder.styleHelpCard(context);
        }

        // Plain strings in the list act as section headers.
        if (viewHolder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) viewHolder).bindHeader((String) items.get(i));
        }

        // The bonus row delegates to its holder, which also uses the shared clickListener given at
        // creation.
        if (viewHolder instanceof BonusViewHolder) {
            BonusViewHolder holder = (BonusViewHolder) viewHolder;
            DiscountBonus discountBonus = (DiscountBonus) items.get(i);
            holder.bindBonus(discountBonus);
        }

        // The fill-type chips also need matchLive, so the current flag is passed on each bind.
        if (viewHolder instanceof PrizeFillHolder) {
            PrizeFillHolder holder = (PrizeFillHolder) viewHolder;
            FillTypeItem typeItem = (FillTypeItem) items.get(i);
            holder.bindPrizeFill(typeItem, matchLive, context);
        }

        // The TDS card binds from the TdsData that buildItems inserts.
        if (viewHolder instanceof TdsViewHolder) {
            ((TdsViewHolder) viewHolder).bind((TdsData) items.get(i));
        }
    }

    /**
     * The section order here is the on-screen order. A null contestDetails yields an empty list,
     * which getItemCount reports as zero rows.
     */
    public void buildItems() {
        if (contestDetails != null) {
            ArrayList<Object> items = new ArrayList<>();
            try {
                // contest details card
                if (contestDetails.contestData != null) {
                    // The contest card comes first; as a ContestData it is drawn by the invite row
                    // holder.
                    items.add(contestDetails.contestData);
                }

                // fcbId is parsed as a float and floored, so "2.9" gives 2 and adds the bonus row,
                // while "0.5" gives 0 and doesn't; an unparseable value also counts as 0.
                int fcbId = 0;
                try {
                    fcbId = (int) Math.floor(Float.parseFloat(contestDetails.fcbId));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // add discount bonus
                if (fcbId > 0) {
                    // The third argument is true only when the floored bonusRate is above 0, so a
                    // rate of 0.8 passes false.
                    items.add(new DiscountBonus(contestDetails.faq, contestDetails.showBonus, (int) Math.floor(contestDetails.bonusRate) > 0, contestDetails.bonusInfo));
                }
                ArrayList<PrizeBreakup> prizeBreakup = contestDetails.numPlayersJoined;
                float amt = 0.0f;
                if (prizeBreakup != null && !prizeBreakup.isEmpty()) {
                    // This is the first prize breakup amount divided by 100; for example,
                    // 1,500,000 gives 15000, which passes the 10000 threshold below. An empty
                    // breakup list leaves the amount at 0.
                    amt = (1f * prizeBreakup.get(0).amount) / 100f;
                }

                // The TDS card is added only when a contest card and a prize breakup exist, the
                // scaled first prize is over 10000, and the stored "TdsCardInsideBottomSheetSeen"
                // flag is not set.
                if (contestDetails.numPlayersJoined != null && contestDetails.contestData != null && amt > 10000 && !PrefsHelper.getBooleanPref(contestDetails.context, "extras", "TdsCardInsideBottomSheetSeen")) {
                    items.add(new TdsData(-1, -1, -1, -1, 1, -1, ""));
                }

                // Coupon contests list rank items under "Winnings". Other contests list prize
                // items, unless they are practice contests or have an empty breakup, in which case
                // there is no winnings section.
                if (contestDetails.contestData != null && contestDetails.contestData.hasCoupons()) {
                    items.add("Winnings");
                    items.addAll(contestDetails.buildRankItems());
                } else {
                    // if practice contest, don't add contest winnings
                    if (contestDetails.contestData != null && contestDetails.contestData.categoryName != null && contestDetails.contestData.categoryName.equalsIgnoreCase("Practice")) {
                        // skip prize breakup
                    } else {
                        if (contestDetails.numPlayersJoined != null && contestDetails.numPlayersJoined.size() != 0) {
                            items.add("Winnings");
                            items.addAll(contestDetails.buildPrizeItems());
                        }
                    }
                }

                // The coupon instructions are three RuleInfo entries with index 0 to 2 and total
                // 3, so the rule holder knows each one's position.
                if (contestDetails.contestData != null && contestDetails.contestData.hasCoupons()) {
                    items.add("How to avail Coupon");
                    items.add(new RuleInfo("Your earned coupons will be made available in your wallet.", 0, 3));
                    items.add(new RuleInfo("To redeem it, add money to Acme Play wallet and get extra money deposited in your wallet.", 1, 3));
                    items.add(new RuleInfo("Please note that you can apply a coupon only once, use before it expires.", 2, 3));
                }

                // add contest rules
                if (contestDetails.totalSlots != null && contestDetails.totalSlots.size() > 0) {
                    items.size();
                    // Each rule text gets its index and the total count.
                    items.add("Contest Rules");
                    for (int i = 0; i < contestDetails.totalSlots.size(); i++) {
                        items.add(new RuleInfo(contestDetails.totalSlots.get(i), i, contestDetails.totalSlots.size()));
                    }
                }

                // add FAQs
                if (contestDetails.prizeList != null && contestDetails.prizeList.size() > 0) {
                    // FAQ entries are added as they are, so each must be a FaqItem for the FAQ
                    // branch to bind it; the help card is always appended last.
                    items.add("FAQs");
                    items.addAll(contestDetails.prizeList);
                }

                // add help card
                items.add(new StillNotSureItem());

            } catch (Exception e) {
                // Any exception stops building but keeps the sections added so far, because the
                // partial list is still assigned below.
                e.printStackTrace();
            }

            this.items = items;
        } else {
            this.items = new ArrayList<>();
        }
    }

    /**
     * The list is rebuilt before notifyDataSetChanged, so the RecyclerView re-reads counts and
     * types from the new list.
     */
    public void updateContest(ContestPrizeList contestDetails, boolean matchLive) {
        this.contestDetails = contestDetails;
        this.matchLive = matchLive;
        buildItems();
        notifyDataSetChanged();
    }

    /**
     * The checks run in order, so the first match wins; ContestInfo and ContestData are tested
     * before the rank and label types.
     */
    @Override
    public int getItemViewType(int i) {
        // This depends on getItemCount having set emptyState first; in that state items may be
        // null, so the list is never read.
        if (emptyState) {
            return 16;
        }
        if (items.get(i) instanceof ContestInfo) {
            return 1;
        }
        if (items.get(i) instanceof ContestData) {
            return 5;
        }
        if (items.get(i) instanceof PrizeRankItem) {
            return 14;
        }
        // A RankPrizeInfo starting at rank 1 always takes the top layout, even if it is also the
        // last row. The last row, where rank equals total, takes the bottom layout, and every
        // other row the middle one.
        if (items.get(i) instanceof RankPrizeInfo && ((RankPrizeInfo) items.get(i)).amount.startRank == 1) {
            return 3;
        }
        if (items.get(i) instanceof RankPrizeInfo && ((RankPrizeInfo) items.get(i)).rank == ((RankPrizeInfo) items.get(i)).total) {
            return 6;
        }
        if (items.get(i) instanceof RankPrizeInfo) {
            return 4;
        }
        if (items.get(i) instanceof FillTypeItem) {
            return 11;
        }
        if (items.get(i) instanceof PrizePoolItem) {
            return 12;
        }
        if (items.get(i) instanceof DiscountBonus) {
            return 13;
        }
        if (items.get(i) instanceof LabelItem) {
            return 7;
        }
        if (items.get(i) instanceof RuleInfo) {
            return 8;
        }
        if (items.get(i) instanceof FaqItem) {
            return 9;
        }
        if (items.get(i) instanceof StillNotSureItem) {
            return 10;
        }
        // String is tested late, so a header only gets type 2 when no model type above matched.
        if (items.get(i) instanceof String) {
            return 2;
        }
        if (items.get(i) instanceof TdsData) {
            return 15;
        }
        // An entry of any class not listed falls back to the empty-view type.
        return 0;
    }

    /**
     * A null list counts as one row, the shimmer placeholder. An empty list counts as zero rows,
     * so neither placeholder nor empty view appears.
     */
    @Override
    public int getItemCount() {
        emptyState = items == null || items.size() == 0;
        return items != null ? items.size() : 1;
    }

    /**
     * The id is just the position, so it doesn't follow an item when the list is rebuilt in a
     * different order.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
