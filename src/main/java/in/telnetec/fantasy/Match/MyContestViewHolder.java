/*
 * Binds one contest card in a RecyclerView list of a user's joined contests, plus an optional
 * stack of per-team rank cards under it. The constructor looks up the child views once.
 * bindContest stores the callback, application, timer flag and status string in fields, then sets
 * visibility, text and colors from the contest's finished, settled, cancelled and rank values.
 * bindContest calls bindTeamCards, which inflates one card per entry in the contest's breakups
 * list and fills each through bindTeamView. Those two read the fields that bindContest stores, so
 * bindContest must run first on each holder. Because holders are recycled, bindContest resets
 * shared views to defaults before it branches.
 */
package in.telnetec.fantasy.Match;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.prefs.ActionCallback;
import app.contest.ui.ContestInfo;
import app.contest.ui.ContestJoinClickListener;
import app.contest.ui.ContestShareClickListener;
import app.contest.ui.ExpandClickListener;
import app.contest.ui.TeamEntry;

import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;

/**
 * RecyclerView reuses each instance across different contests, so every bind must set each view it
 * depends on rather than rely on the layout's initial state.
 */
public final class MyContestViewHolder extends RecyclerView.ViewHolder {
    public TextView prizeMoneyText, contestNameText, joinedForAmountText, joinedForLabelText, rankText, winTypeText, totalWinningText, firstPrizeText;
    public LinearLayout winningsLayout, mainLayout;
    public ConstraintLayout itemLayout;
    public View settlingLayout, settlingTextsLayout, maxLabel, couponIcon;
    public TextView settlingRankText;
    public RelativeLayout cancelledLayout;
    public AppCompatImageView upDownIcon;
    /**
     * Shared scratch buffer for theme lookups. Each resolveAttribute call overwrites it, so every
     * read of data must come right after its own resolve, as the code does throughout.
     */
    public TypedValue typedValue = new TypedValue();
    /**
     * The context passed to the constructor. The rounded backgrounds resolve colors through it,
     * while bindContest resolves most colors through its own mContext argument.
     */
    public Context context;
    /**
     * Passed to the inflater in bindTeamCards so inflated team cards get matching layout params.
     * The cards are not attached to it; they go into teamCardContainer.
     */
    public ViewGroup parentView;

    // ── Expand / Team cards ───────────────────────────────────────────────────────
    public RelativeLayout expandLayout, winPercentLayout;
    public LinearLayout expandLayoutParent, guaranteedLayout;
    public TextView joinedText, spotsText, winPercentText, firstPrizeValueText, feeRefundedText, teamCountText;
    public AppCompatImageView joinedArrow;
    public LinearLayout teamCardContainer;
    public SimpleDraweeView assuredImage;
    /**
     * These four fields are filled at the start of bindContest and read later by bindTeamView,
     * which takes no parameters for them. Binding team cards before bindContest would fail on the
     * null appInstance.
     */
    public ActionCallback actionCallback;
    public MyApplication appInstance;
    public boolean timerStatus;
    public String contestStatus;
    /**
     * Public flag, false by default. When true, amount texts drop the Won prefix and the fee label
     * reads Entry instead of Joined for.
     */
    public boolean isEntryMode = false;

    /**
     * Only looks up views and builds the win-percent background; no contest data is bound here.
     */
    public MyContestViewHolder(View itemView , Context _context , ViewGroup parentView) {
        super(itemView);
        context = _context;
        this.parentView = parentView;
        prizeMoneyText = itemView.findViewById(R.id.my_contest_prize_money);
        contestNameText = itemView.findViewById(R.id.contest_name);
        joinedForAmountText = itemView.findViewById(R.id.joined_for_amount);
        joinedForLabelText = itemView.findViewById(R.id.joined_for_label);
        rankText = itemView.findViewById(R.id.mycontest_rank);

        winTypeText = itemView.findViewById(R.id.my_contest_win_type);
        totalWinningText = itemView.findViewById(R.id.my_contest_total_winning);
        winningsLayout = itemView.findViewById(R.id.my_contest_winnings_view);


        itemLayout = itemView.findViewById(R.id.my_content_item_parent);


        firstPrizeText = itemView.findViewById(R.id.my_contest_1st_prize);
        settlingLayout = itemView.findViewById(R.id.my_contest_settling);
        settlingRankText = itemView.findViewById(R.id.settling_rank);
        settlingTextsLayout = itemView.findViewById(R.id.my_contest_settling_texts);

        mainLayout = itemView.findViewById(R.id.my_contest_main_view);
        upDownIcon = itemView.findViewById(R.id.up_down_icon);
        cancelledLayout = itemView.findViewById(R.id.cancelled_lay);
        AppCompatImageView teamImage = itemView.findViewById(R.id.my_contest_team_logo);

        View firstPrizeInfo = itemView.findViewById(R.id.first_prize_info);
        View prizeDetailsLayout = itemView.findViewById(R.id.prize_details_view);
        couponIcon = itemView.findViewById(R.id.element_my_contest_my_contest_item_new_coupon_icon);

        // Initialize expand/team card views
        maxLabel = itemView.findViewById(R.id.max_label);
        TextView teamName = itemView.findViewById(R.id.team_name);
        expandLayout = itemView.findViewById(R.id.element_contest_expand_layout);
        expandLayoutParent = itemView.findViewById(R.id.element_contest_expand_layout_parent);
        joinedText = itemView.findViewById(R.id.element_contest_joined_txt);
        joinedArrow = itemView.findViewById(R.id.element_contest_joined_arrow);
        teamCardContainer = itemView.findViewById(R.id.element_team_card_container);
        spotsText = itemView.findViewById(R.id.my_contest_num_spots_txt);
        assuredImage = itemView.findViewById(R.id.assured_img);
        winPercentLayout = itemView.findViewById(R.id.first_prize_win_percent_lay);
        winPercentText = itemView.findViewById(R.id.win_percent_val);
        firstPrizeValueText = itemView.findViewById(R.id.first_prize_val);
        feeRefundedText = itemView.findViewById(R.id.fee_refunded_txt);
        teamCountText = itemView.findViewById(R.id.team_count_txt);
        guaranteedLayout = itemView.findViewById(R.id.guaranteed_lay);

        // Background for the win-percent strip, filled with the ce_secondary_fg theme color. The
        // radii array is read in pairs as top-left, top-right, bottom-right, bottom-left, so the
        // four leading zeros keep the top square and both bottom corners round by 10sdp.
        GradientDrawable drawable = new GradientDrawable();
        context.getTheme().resolveAttribute(R.attr.ce_secondary_fg, typedValue, true);
        drawable.setColor(typedValue.data);
        drawable.setCornerRadii(new float[]{
                0, 0, 0, 0,
                context.getResources().getDimensionPixelSize(R.dimen._10sdp),
                context.getResources().getDimensionPixelSize(R.dimen._10sdp),
                context.getResources().getDimensionPixelSize(R.dimen._10sdp),
                context.getResources().getDimensionPixelSize(R.dimen._10sdp)});
        winPercentLayout.setBackground(drawable);

    }
    /**
     * Fills one inflated team card. team is the 1-based position in data.breakups and drives the
     * fallback name, the separator and the corner rounding. mc and rf only decide whether the
     * points text reads Calculating.
     */
    public final void bindTeamView(View teamLayout, TeamEntry teamsInAContestData, ContestInfo data, int team, int mc, int rf) {
        TextView teamPoints = teamLayout.findViewById(R.id.team_points);
        TextView team_name = teamLayout.findViewById(R.id.team_name);
        View seperator = teamLayout.findViewById(R.id.seperator);
        TextView rank = teamLayout.findViewById(R.id.mycontest_rank);
        ImageView updownIcon = teamLayout.findViewById(R.id.up_down_icon);
        LinearLayout winningsLayout = teamLayout.findViewById(R.id.my_contest_winnings_view);
        TextView totalWinning = teamLayout.findViewById(R.id.my_contest_total_winning);
        ImageView couponIcon = teamLayout.findViewById(R.id.element_my_contest_my_contest_item_new_coupon_icon);
        ImageView winningZoneIcon = teamLayout.findViewById(R.id.element_my_contest_my_contest_item_winning_zone_icon);
        View winningZoneBgView = teamLayout.findViewById(R.id.winning_zone_bg_view);

        // The last card drops its separator: with 3 entries, only team 3 hides it.
        if (team == data.breakups.size()) {
            seperator.setVisibility(View.GONE);
        } else {
            seperator.setVisibility(View.VISIBLE);
        }

        // The display name comes from a two-level map keyed first by the contest's poolAmountName
        // and then by the teamId. A mapped value longer than one character loses its first
        // character, so x2 gives Team 2. A missing or one-character value falls back to the
        // position, so the second card reads Team 2.
        if (appInstance.cachedMappings.containsKey(data.poolAmountName) && appInstance.cachedMappings.get(data.poolAmountName).containsKey(teamsInAContestData.teamId)) {
            if (appInstance.cachedMappings.get(data.poolAmountName).get(teamsInAContestData.teamId).length() > 1) {
                team_name.setText(new StringBuilder("Team ").append(appInstance.cachedMappings.get(data.poolAmountName).get(teamsInAContestData.teamId).substring(1)).toString());
            } else {
                team_name.setText("Team " + team);
            }
        } else {
            team_name.setText("Team " + team);
        }

        // Order matters. A cancelled contest always reads 0.0 Points before the pending check.
        // Otherwise, mc of 0 or rf of -1 shows Calculating, and only then is the entry's rank
        // field shown with a Points suffix.
        if (data.cancelled == 1) {
            teamPoints.setText("0.0 Points");
        } else if (mc == 0 || rf == -1) {
            teamPoints.setText("Calculating...");
        } else {

            teamPoints.setText(teamsInAContestData.rank + " Points");
        }

        // The rank shown is the entry's bonusWon field; a value of 0 reads Rank --.
        if (teamsInAContestData.bonusWon == 0) {
            rank.setText("Rank --");


        } else {
            rank.setText(new StringBuilder("Rank ").append(teamsInAContestData.bonusWon).toString());
        }
        rank.setVisibility(View.VISIBLE);

        // Status 2 counts as finished even when data.finished is false. Colors start neutral and
        // switch to highlight colors only when a payout line is found.
        if (data.finished || contestStatus.equals("2")) {
            context.getTheme().resolveAttribute(R.attr.ce_primary_txt, typedValue, true);
            rank.setTextColor(typedValue.data);

            context.getTheme().resolveAttribute(R.attr.ce_secondary_txt, typedValue, true);
            totalWinning.setTextColor(typedValue.data);

            // With settled 0 or 1, no payout line is shown on the card.
            if (data.settled == 0 || data.settled == 1) {
                winningsLayout.setVisibility(View.GONE);
            } else {

                // Non-practice contests hide the line first, and one of the payout checks below
                // shows it again. A practice card with no payout keeps the layout's inflated
                // visibility.
                if (data.categoryName != null && !data.categoryName.equalsIgnoreCase("Practice")) {

                    winningsLayout.setVisibility(View.GONE);
                }

                // Payout checks run in order: cash in the username field, then a coupon code in
                // teamPoints, then a bonus in prizeWon. The first match wins, and a cash value of
                // 0 or empty moves on to the next check.
                if (!teamsInAContestData.username.equals("0") && !StaticHelper.isEmpty(teamsInAContestData.username)) {
                    winningsLayout.setVisibility(View.VISIBLE);
                    // A numeric value is formatted as an amount. Anything Float.parseFloat rejects
                    // is shown through formatString instead, so non-numeric text still appears.
                    // For example, 250 shows as Won ₹ plus the formatted 250, or just ₹ plus it in
                    // entry mode.
                    try {
                        if (isEntryMode) {
                            totalWinning.setText(("₹" + StaticHelper.formatAmount(Float.parseFloat(teamsInAContestData.username))));
                        } else {
                            totalWinning.setText(("Won ₹" + StaticHelper.formatAmount(Float.parseFloat(teamsInAContestData.username))));
                        }
                    } catch (Exception e) {
                        if (isEntryMode) {
                            totalWinning.setText("₹" + StaticHelper.formatString(teamsInAContestData.username));
                        } else {

                            totalWinning.setText(new StringBuilder("Won ₹").append(StaticHelper.formatString(teamsInAContestData.username)).toString());
                        }
                    }

                    totalWinning.setVisibility(View.VISIBLE);

                    context.getTheme().resolveAttribute(R.attr.ce_highlight_ac3, typedValue, true);
                    totalWinning.setTextColor(typedValue.data);

                    context.getTheme().resolveAttribute(R.attr.ce_highlight_ac2, typedValue, true);
                    rank.setTextColor(typedValue.data);

                    couponIcon.setVisibility(View.GONE);
                } else if (teamsInAContestData.teamPoints != null && !StaticHelper.isEmpty(teamsInAContestData.teamPoints.code)) {
                    winningsLayout.setVisibility(View.VISIBLE);
                    totalWinning.setText(teamsInAContestData.teamPoints.code);
                    totalWinning.setVisibility(View.VISIBLE);

                    context.getTheme().resolveAttribute(R.attr.ce_highlight_ac3, typedValue, true);
                    totalWinning.setTextColor(typedValue.data);

                    context.getTheme().resolveAttribute(R.attr.ce_highlight_ac2, typedValue, true);
                    rank.setTextColor(typedValue.data);

                    // Only the coupon branch shows the coupon icon; the cash and bonus branches
                    // hide it.
                    couponIcon.setVisibility(View.VISIBLE);
                } else if (teamsInAContestData.prizeWon != null && !StaticHelper.isEmpty(teamsInAContestData.prizeWon)) {
                    winningsLayout.setVisibility(View.VISIBLE);
                    try {
                        totalWinning.setText(("Won " + StaticHelper.formatAmount(Float.parseFloat(teamsInAContestData.prizeWon)) + " Bonus"));

                    } catch (Exception e) {
                        totalWinning.setText(new StringBuilder("Won ").append(StaticHelper.formatString(teamsInAContestData.prizeWon)).append(" Bonus").toString());
                    }
                    totalWinning.setVisibility(View.VISIBLE);

                    context.getTheme().resolveAttribute(R.attr.ce_highlight_ac3, typedValue, true);
                    totalWinning.setTextColor(typedValue.data);

                    context.getTheme().resolveAttribute(R.attr.ce_highlight_ac2, typedValue, true);
                    rank.setTextColor(typedValue.data);

                    couponIcon.setVisibility(View.GONE);
                }
            }

        } else {
            // Rank movement is computed only when the contest is unsettled and ranked and the
            // timer is off. The entry object itself stores the last seen rank and the last change,
            // so the arrow survives rebinding.
            if (data.settled == 0 && teamsInAContestData.bonusWon != 0 && !timerStatus) {
                context.getTheme().resolveAttribute(R.attr.ce_highlight_ac2, typedValue, true);
                rank.setTextColor(typedValue.data);

                // A change is recorded only when a previous rank exists and differs. For example,
                // currentRank 10 with bonusWon 7 gives currentBonus -3. Rebinding with 7 again
                // leaves -3 in place because the difference is 0, so the up arrow stays.
                if (teamsInAContestData.currentRank != 0) {
                    if (teamsInAContestData.bonusWon - teamsInAContestData.currentRank != 0) {
                        teamsInAContestData.currentBonus = (teamsInAContestData.bonusWon - teamsInAContestData.currentRank);
                    }
                }
                // Saves this rank for the next comparison. It must run after the difference is
                // taken, or every change would read 0.
                teamsInAContestData.currentRank = teamsInAContestData.bonusWon;
                // A negative change means the rank number fell and shows the up arrow in
                // ce_highlight_ac3. A positive change shows the down arrow in ce_highlight_ac1.
                // Zero hides the arrow.
                if (teamsInAContestData.currentBonus < 0) {
                    updownIcon.setVisibility(View.VISIBLE);
                    context.getTheme().resolveAttribute(R.attr.ce_highlight_ac3, typedValue, true);
                    Drawable up = ContextCompat.getDrawable(itemView.getContext(), R.drawable.arrow_up);
                    up.setTint(typedValue.data);
                    rank.setTextColor(typedValue.data);
                    updownIcon.setImageDrawable(up);
                } else if (teamsInAContestData.currentBonus > 0) {
                    updownIcon.setVisibility(View.VISIBLE);
                    context.getTheme().resolveAttribute(R.attr.ce_highlight_ac1, typedValue, true);
                    Drawable down = ContextCompat.getDrawable(itemView.getContext(), R.drawable.arrow_down);
                    down.setTint(typedValue.data);
                    rank.setTextColor(typedValue.data);
                    updownIcon.setImageDrawable(down);

                } else {

                    updownIcon.setVisibility(View.GONE);
                    updownIcon.setImageDrawable(null);
                }


                // A rank at or below data.bonus counts as the winning zone. With data.bonus 10,
                // rank 7 shows Winning Zone and rank 12 hides the line.
                if (teamsInAContestData.bonusWon <= data.bonus) {
                    winningsLayout.setVisibility(View.VISIBLE);


                    winningZoneIcon.setVisibility(View.VISIBLE);
                    totalWinning.setText("Winning Zone");

                    context.getTheme().resolveAttribute(R.attr.ce_highlight_ac3, typedValue, true);
                    // The band fades from fully transparent on the left to alpha 204 of 255 (about
                    // 80 percent) on the right, in the ce_highlight_ac3 color.
                    int startColor = ColorUtils.setAlphaComponent(typedValue.data, 204);
                    int endColor = ColorUtils.setAlphaComponent(typedValue.data, 0);
                    GradientDrawable colorDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{endColor, startColor});
                    // Rounding follows the card's place in the stack. A single card rounds both
                    // right corners, the first card rounds top-right, the last rounds bottom-right
                    // and middle cards stay square. The single-card test must come first because
                    // that card is both first and last.
                    if (team == 1 && team == data.breakups.size()) {

                        colorDrawable.setCornerRadii(new float[]{
                                0, 0, context.getResources().getDimensionPixelSize(R.dimen._6sdp), context.getResources().getDimensionPixelSize(R.dimen._6sdp), context.getResources().getDimensionPixelSize(R.dimen._6sdp), context.getResources().getDimensionPixelSize(R.dimen._6sdp), 0, 0});
                    } else if (team == 1) {

                        colorDrawable.setCornerRadii(new float[]{
                                0, 0, context.getResources().getDimensionPixelSize(R.dimen._6sdp), context.getResources().getDimensionPixelSize(R.dimen._6sdp), 0, 0, 0, 0});
                    } else if (team == data.breakups.size()) {

                        colorDrawable.setCornerRadii(new float[]{
                                0, 0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen._6sdp), context.getResources().getDimensionPixelSize(R.dimen._6sdp), 0, 0});
                    } else {
                        colorDrawable.setCornerRadius(0);
                    }
                    winningZoneBgView.setBackground(colorDrawable);
                } else {
                    winningsLayout.setVisibility(View.GONE);
                    // Outside the zone the band's background is removed.
                    winningZoneBgView.setBackground(null);
                }


            }
        }
    }
    /**
     * Rebuilds every team card from scratch on each call; card views are not reused between calls.
     */
    public final void bindTeamCards(ContestInfo contest, int mc, int rf) {
        try {
            // Clearing first keeps repeated binds of the same holder from stacking duplicate
            // cards.
            teamCardContainer.removeAllViews();
            int teamNum = 0;
            while (teamNum < contest.breakups.size()) {
                // Inflated against parentView only for layout params, with attachToRoot false. The
                // card is added to teamCardContainer below.
                View teamLayout = LayoutInflater.from(context).inflate(R.layout.element_team_rank_card_in_live_contest, parentView, false);
                // A final copy of the index for the click listener, since the loop variable keeps
                // changing.
                final int pos = teamNum;
                // Positions passed on are 1-based, so the first entry becomes Team 1.
                bindTeamView(teamLayout, contest.breakups.get(teamNum), contest, pos + 1, mc, rf);
                teamLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap reports the tapped entry's teamId through
                        // actionCallback.onFailure. The breakups list is read at tap time, not at
                        // bind time.
                        actionCallback.onFailure(contest.breakups.get(pos).teamId);
                    }
                });
                teamCardContainer.addView(teamLayout);
                teamNum = teamNum + 1;
            }
        } catch (Exception e) {
            // The catch sits outside the loop, so an exception while binding one card stops later
            // cards from being added. Cards already added stay.
            e.printStackTrace();
        }
    }
    /**
     * Binds the whole card. contestsRankMap and mc are forwarded to bindTeamCards and
     * ExpandClickListener; in bindTeamCards the contestsRankMap value arrives as mc and this mc
     * arrives as rf. Order: store fields, fill texts that do not depend on state, reset shared
     * views, branch on state, set titles and team cards, and finally hide winnings where needed.
     */
    public final void bindContest(Context mContext, ContestInfo data, ActionCallback onClickListener, boolean timerStatus, String status, MyApplication mApplication, int contestsRankMap, int mc) {
        actionCallback = onClickListener;
        appInstance = mApplication;
        this.timerStatus = timerStatus;
        contestStatus = status;

        // header is the contest name split on a slash. Index 0 feeds first-prize labels and index
        // 1 the practice title. For example, A/B gives A and B, and a name without a slash gives
        // one element.
        String[] header = new String[0];
        if (data.getName() != null) header = data.getName().split("/");
        
        String[] mainTitle = new String[0];
        if (data.getIsMega() != null && !data.getIsMega().equals("")) mainTitle = data.getIsMega().split("/");

        // mainTitle is the mega value split on "/": index 1 is the prize amount and index 0 is the
        // first-prize label used further down. Example: "X/5000" shows ₹ plus 5000 formatted. It
        // is read last, so a missing or non-numeric second part jumps to the catch once the spots,
        // top-margin and sponsor image updates in this block have run.
        try {
            // When the joined count is known, equal joined and total counts read All spots filled,
            // while 40 of 50 reads 40 spots filled. If either number fails to parse, the joined
            // text is still shown with its suffix.
            if (data.getUsersJoined() != null && !data.getUsersJoined().equals("")) {
                spotsText.setVisibility(View.VISIBLE);
                try {
                    int totalSpots = Integer.parseInt(data.getTotalSpots());
                    int usersJoined = Integer.parseInt(data.getUsersJoined());
                    if (usersJoined == totalSpots) {
                        spotsText.setText("All spots filled");
                    } else {
                        spotsText.setText(StaticHelper.formatString(data.getUsersJoined()) + " spots filled");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    spotsText.setText(StaticHelper.formatString(data.getUsersJoined()) + " spots filled");
                }
            } else {
                spotsText.setVisibility(View.GONE);
            }

            // Cards with team entries get a 13sdp top margin on the main block, others get none.
            // The cast requires mainLayout to sit inside a ConstraintLayout.
            if (data.getBreakups().size() > 0) {
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mainLayout.getLayoutParams();
                lp.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen._13sdp);
                mainLayout.setLayoutParams(lp);
            } else {
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mainLayout.getLayoutParams();
                lp.topMargin = 0;
                mainLayout.setLayoutParams(lp);
            }

            // The sponsor name field is passed to the image view as a URI; an empty value hides
            // the image.
            if (data.getSponsorName() != null && !data.getSponsorName().equals("")) {
                assuredImage.setVisibility(View.VISIBLE);
                assuredImage.setImageURI(data.getSponsorName());
            } else {
                assuredImage.setVisibility(View.GONE);
            }

            float f = Float.parseFloat(mainTitle[1]);
            prizeMoneyText.setText("₹" + StaticHelper.formatAmount(f));
        } catch (Exception e) {
            // Runs when the mega value is missing or its second part is not numeric. Category 15
            // shows the computed winnings, plus the max label when the name has a non-empty first
            // segment. Other categories show the raw prize through formatString. maxLabel is set
            // only on this path.
            e.printStackTrace();
            if (data.getCategory().equals("15")) {
                double prize = data.calculateWinnings();
                if (header.length > 0 && !StaticHelper.isEmpty(header[0])) {
                    maxLabel.setVisibility(View.VISIBLE);
                } else {
                    maxLabel.setVisibility(View.GONE);
                }
                prizeMoneyText.setText(new StringBuilder("₹").append(StaticHelper.formatAmount((float) prize)).toString());
            } else {
                maxLabel.setVisibility(View.GONE);
                prizeMoneyText.setText(new StringBuilder("₹").append(StaticHelper.formatString(data.getPrize())).toString());
            }
        }

        // maxEntry is the number of teams a user may join with: 1 reads "Single team", 3 reads "3
        // teams".
        if (data.maxEntry == 1) {
            teamCountText.setText("Single team");
        } else {
            teamCountText.setText(data.maxEntry + " teams");
        }

        // A non-empty mfKey is shown verbatim instead of a computed share. Both values are cleared
        // first; a failure anywhere in this block leaves the first-prize value below empty.
        winPercentText.setText("");
        firstPrizeValueText.setText("");
        try {
            if (!data.getMfKey().equals("")) {
                winPercentText.setText(data.getMfKey());
            } else {
                int winPercent;
                int totalSpots = Integer.parseInt(data.getTotalSpots());
                // The share of winners is rounded up, so 2 winners of 3 spots gives 67%. A share
                // under 25, such as 10 of 100, reads Top 10 instead. A single winner always reads
                // Top 1.
                winPercent = (int) Math.ceil(100.0 * data.getWinNumber() / totalSpots);
                if (data.getWinNumber() == 1 || winPercent < 25) {
                    winPercentText.setText("Top " + data.getWinNumber());
                } else {
                    winPercentText.setText(winPercent + "%");
                }
            }

            float f = Float.parseFloat(data.getPrize());
            firstPrizeValueText.setText("₹" + StaticHelper.formatAmount(f));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isEntryMode) {
            joinedForLabelText.setText("Entry");
        } else {
            joinedForLabelText.setText("Joined for");
        }

        if (data.getWsRank() == 1) {
            guaranteedLayout.setVisibility(View.VISIBLE);
        } else {
            guaranteedLayout.setVisibility(View.GONE);
        }

        // A fee of exactly 0 reads Free in the semibold face. Any other value, including null,
        // goes through formatString with a ₹ prefix in the bold face.
        if (data.joiningCost != null && data.joiningCost.equals("0")) {
            joinedForAmountText.setText("Free");
            Typeface tf = ResourcesCompat.getFont(mContext, R.font.nunito_semibold);
            joinedForAmountText.setTypeface(tf);
        } else {
            joinedForAmountText.setText(new StringBuilder("₹").append(StaticHelper.formatString(data.joiningCost)).toString());
            Typeface tf = ResourcesCompat.getFont(mContext, R.font.nunito_bold);
            joinedForAmountText.setTypeface(tf);
        }

        // From here to the status branch, views shared by several branches are reset: highlight
        // rank color, fee visible, win-percent visible, settling block hidden, cancelled block
        // hidden, arrow hidden and a top-rounded background. Branches below only change what
        // differs, so a recycled holder does not keep the previous contest's state.
        mContext.getTheme().resolveAttribute(R.attr.ce_highlight_ac2, typedValue, true);
        rankText.setTextColor(typedValue.data);


        settlingTextsLayout.setVisibility(View.GONE);
        joinedForLabelText.setVisibility(View.VISIBLE);
        joinedForAmountText.setVisibility(View.VISIBLE);
        winPercentLayout.setVisibility(View.VISIBLE);

        // Default main layout background
        GradientDrawable defaultBg = new GradientDrawable();
        // Top corners are rounded by 10sdp and the bottom stays square so the team area can join
        // underneath. The cancelled and team-entry cases replace this background later.
        context.getTheme().resolveAttribute(R.attr.ce_primary_fg, typedValue, true);
        defaultBg.setColor(typedValue.data);
        defaultBg.setCornerRadii(new float[]{
                context.getResources().getDimensionPixelSize(R.dimen._10sdp),
                context.getResources().getDimensionPixelSize(R.dimen._10sdp),
                context.getResources().getDimensionPixelSize(R.dimen._10sdp),
                context.getResources().getDimensionPixelSize(R.dimen._10sdp),
                0, 0, 0, 0});
        mainLayout.setBackground(defaultBg);

        // Practice contests with winNumber 0 show the category name in place of the win type;
        // every other case shows winType.
        if (data.getWinNumber() != 0) {
            winTypeText.setText(data.winType);
        } else if (data.getCategoryName() != null && data.getCategoryName().equalsIgnoreCase("Practice")) {
            winTypeText.setText(data.getCategoryName());
        } else {
            winTypeText.setText(data.winType);
        }
        settlingLayout.setVisibility(View.GONE);
        cancelledLayout.setVisibility(View.GONE);
        upDownIcon.setVisibility(View.GONE);

        // A rank of 0 or -1 means no rank exists yet, and the live branches check this before
        // showing a number.
        boolean playerNeedToWait = data.getRank() == 0 || data.getRank() == -1;

        if (data.finished || status.equals("2")) {
            // With team entries, rank and winnings move to the per-team cards, so the summary
            // hides them. Settled 2 brings the fee back; any other value shows the settling texts
            // instead.
            if (data.getBreakups().size() > 0) {
                rankText.setVisibility(View.GONE);
                winningsLayout.setVisibility(View.GONE);

                if (data.settled != 2) {
                    settlingTextsLayout.setVisibility(View.VISIBLE);
                    joinedForLabelText.setVisibility(View.GONE);
                    joinedForAmountText.setVisibility(View.GONE);

                } else {
                    settlingTextsLayout.setVisibility(View.GONE);
                    joinedForLabelText.setVisibility(View.VISIBLE);
                    joinedForAmountText.setVisibility(View.VISIBLE);
                }
            } else {
                // Without team entries, the summary shows the rank itself, starting at Rank --
                // with neutral colors. The settled branch below fills in real values.
                mContext.getTheme().resolveAttribute(R.attr.ce_primary_txt, typedValue, true);
                rankText.setTextColor(typedValue.data);
                rankText.setVisibility(View.VISIBLE);
                joinedForLabelText.setVisibility(View.GONE);
                joinedForAmountText.setVisibility(View.GONE);
                couponIcon.setVisibility(View.GONE);
                winningsLayout.setVisibility(View.VISIBLE);

                mContext.getTheme().resolveAttribute(R.attr.ce_secondary_txt, typedValue, true);
                totalWinningText.setTextColor(typedValue.data);

                rankText.setText("Rank --");

                // With settled 2, non-practice contests hide the winnings text and practice keeps
                // it. With any other value, the settling texts replace both the rank and the
                // winnings text.
                if (data.settled == 2) {
                    settlingTextsLayout.setVisibility(View.GONE);
                    if (data.getCategoryName() != null && !data.getCategoryName().equalsIgnoreCase("Practice")) {

                        totalWinningText.setVisibility(View.GONE);
                    }
                } else {
                    settlingTextsLayout.setVisibility(View.VISIBLE);
                    totalWinningText.setVisibility(View.GONE);
                    rankText.setVisibility(View.GONE);
                }
            }
            // Check cancelled for finished contest
            if (data.getCancelled() == 1) {
                joinedForAmountText.setVisibility(View.GONE);
                joinedForLabelText.setVisibility(View.GONE);
                rankText.setVisibility(View.GONE);
                upDownIcon.setVisibility(View.GONE);
                settlingTextsLayout.setVisibility(View.GONE);
                cancelledLayout.setVisibility(View.VISIBLE);
                winningsLayout.setVisibility(View.GONE);
                settlingLayout.setVisibility(View.GONE);
                winPercentLayout.setVisibility(View.GONE);
                if (data.joiningCost != null && data.joiningCost.equals("0")) {
                    feeRefundedText.setVisibility(View.GONE);
                } else {
                    feeRefundedText.setVisibility(View.VISIBLE);
                }
                GradientDrawable cardDrawable = new GradientDrawable();
                context.getTheme().resolveAttribute(R.attr.ce_primary_fg, typedValue, true);
                cardDrawable.setColor(typedValue.data);
                cardDrawable.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen._10sdp));
                mainLayout.setBackground(cardDrawable);
                // Populate spots filled text
                try {
                    // The joined count comes from usersJoined when present, otherwise from total
                    // spots minus spotsLeft, so 50 spots with 12 left gives 38 spots filled. A
                    // count of 0 hides the line, and a parse failure leaves the line as set
                    // earlier.
                    int usersJoinedCount;
                    if (data.getUsersJoined() != null && !data.getUsersJoined().equals("")) {
                        usersJoinedCount = Integer.parseInt(data.getUsersJoined());
                    } else {
                        int totalSpotsForSort = Integer.parseInt(data.getTotalSpots());
                        int spotsLeft = data.spotsLeft();
                        usersJoinedCount = totalSpotsForSort - spotsLeft;
                    }
                    if (usersJoinedCount > 0) {
                        spotsText.setVisibility(View.VISIBLE);
                        spotsText.setText(StaticHelper.formatString(usersJoinedCount + "") + " spots filled");
                    } else {
                        spotsText.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (data.settled != 0 && data.settled != 1) {
                settlingTextsLayout.setVisibility(View.GONE);
                cancelledLayout.setVisibility(View.GONE);
                settlingLayout.setVisibility(View.GONE);
                if (data.getBreakups().size() > 0) {
                    rankText.setVisibility(View.GONE);
                    winningsLayout.setVisibility(View.GONE);
                } else {
                    rankText.setVisibility(View.VISIBLE);
                    winningsLayout.setVisibility(View.VISIBLE);
                    // Winnings show only with a settled rank other than 0 or -1. The checks run in
                    // order: bonusWon (skipping empty and the text null), then cash winnings other
                    // than 0, then a prize pool description with the coupon icon. The rank number
                    // shown comes from getRank().
                    if (data.getSettledRank() != 0 && data.getSettledRank() != -1) {
                        if (data.bonusWon != null && !data.bonusWon.equals("") && !data.bonusWon.equalsIgnoreCase("null")) {
                            try {
                                if (isEntryMode) {
                                    totalWinningText.setText(StaticHelper.formatAmount(Float.parseFloat(data.bonusWon)) + " Bonus");
                                } else {
                                    totalWinningText.setText("Won " + StaticHelper.formatAmount(Float.parseFloat(data.bonusWon)) + " Bonus");
                                }
                            } catch (Exception e) {
                                if (isEntryMode) {
                                    totalWinningText.setText(StaticHelper.formatString(data.bonusWon) + " Bonus");
                                } else {
                                    totalWinningText.setText(new StringBuilder("Won ").append(StaticHelper.formatString(data.bonusWon)).append(" Bonus").toString());
                                }
                            }
                            totalWinningText.setVisibility(View.VISIBLE);
                            mContext.getTheme().resolveAttribute(R.attr.ce_highlight_ac3, typedValue, true);
                            totalWinningText.setTextColor(typedValue.data);
                            mContext.getTheme().resolveAttribute(R.attr.ce_highlight_ac2, typedValue, true);
                            rankText.setTextColor(typedValue.data);
                            couponIcon.setVisibility(View.GONE);
                        } else if (!data.winnings.equals("0") && !data.winnings.equals("")) {
                            try {
                                if (isEntryMode) {
                                    totalWinningText.setText("₹" + StaticHelper.formatAmount(Float.parseFloat(data.winnings)));
                                } else {
                                    totalWinningText.setText("Won ₹" + StaticHelper.formatAmount(Float.parseFloat(data.winnings)));
                                }
                            } catch (Exception e) {
                                if (isEntryMode) {
                                    totalWinningText.setText(new StringBuilder("₹").append(StaticHelper.formatString(data.winnings)).toString());
                                } else {
                                    totalWinningText.setText(new StringBuilder("Won ₹").append(StaticHelper.formatString(data.winnings)).toString());
                                }
                            }
                            totalWinningText.setVisibility(View.VISIBLE);
                            mContext.getTheme().resolveAttribute(R.attr.ce_highlight_ac3, typedValue, true);
                            totalWinningText.setTextColor(typedValue.data);
                            mContext.getTheme().resolveAttribute(R.attr.ce_highlight_ac2, typedValue, true);
                            rankText.setTextColor(typedValue.data);
                            couponIcon.setVisibility(View.GONE);
                        } else if (data.getPrizePool() != null && !StaticHelper.isEmpty(data.getPrizePool().description)) {
                            totalWinningText.setText(data.getPrizePool().description);
                            totalWinningText.setVisibility(View.VISIBLE);
                            mContext.getTheme().resolveAttribute(R.attr.ce_highlight_ac3, typedValue, true);
                            totalWinningText.setTextColor(typedValue.data);
                            mContext.getTheme().resolveAttribute(R.attr.ce_highlight_ac2, typedValue, true);
                            rankText.setTextColor(typedValue.data);
                            couponIcon.setVisibility(View.VISIBLE);
                        }
                        rankText.setText(new StringBuilder("Rank ").append(data.getRank()).toString());
                    } else {
                        rankText.setText("Rank --");
                        couponIcon.setVisibility(View.GONE);
                    }
                }
            } else {
                // Result not settled yet
                settlingLayout.setVisibility(View.VISIBLE);
                // Tapping the settling block goes to ContestJoinClickListener with this contest.
                // The settling rank shows only on cards without team entries, since those have no
                // per-team ranks.
                settlingLayout.setOnClickListener(new ContestJoinClickListener(onClickListener, data));
                rankText.setVisibility(View.GONE);
                if (data.getBreakups().size() > 0) {
                    settlingRankText.setVisibility(View.GONE);
                } else {
                    settlingRankText.setText(new StringBuilder("Rank ").append(data.getRank()).toString());
                    settlingRankText.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Live, unsettled and ranked with the timer off: rank movement is shown. With team
            // entries, movement is shown on each team card instead.
            if (data.settled == 0 && !playerNeedToWait && !timerStatus) {


                if (data.getBreakups().size() > 0) {
                    joinedForLabelText.setVisibility(View.VISIBLE);
                    joinedForAmountText.setVisibility(View.VISIBLE);
                    rankText.setVisibility(View.GONE);
                } else {

                    rankText.setVisibility(View.VISIBLE);
                    joinedForLabelText.setVisibility(View.GONE);
                    joinedForAmountText.setVisibility(View.GONE);
                    rankText.setText(new StringBuilder("Rank ").append(data.getRank()).toString());
                    // The sign of joinedCount picks the arrow. Negative shows the up arrow in
                    // ce_highlight_ac3, positive the down arrow in ce_highlight_ac1, and zero
                    // shows no arrow with the default highlight color.
                    if (data.joinedCount < 0) {
                        upDownIcon.setVisibility(View.VISIBLE);
                        mContext.getTheme().resolveAttribute(R.attr.ce_highlight_ac3, typedValue, true);
                        Drawable up = ContextCompat.getDrawable(itemView.getContext(), R.drawable.arrow_up);
                        up.setTint(typedValue.data);
                        rankText.setTextColor(typedValue.data);
                        upDownIcon.setImageDrawable(up);
                    } else if (data.joinedCount > 0) {
                        upDownIcon.setVisibility(View.VISIBLE);
                        mContext.getTheme().resolveAttribute(R.attr.ce_highlight_ac1, typedValue, true);
                        Drawable down = ContextCompat.getDrawable(itemView.getContext(), R.drawable.arrow_down);
                        down.setTint(typedValue.data);
                        rankText.setTextColor(typedValue.data);
                        upDownIcon.setImageDrawable(down);
                    } else {
                        mContext.getTheme().resolveAttribute(R.attr.ce_highlight_ac2, typedValue, true);
                        rankText.setTextColor(typedValue.data);
                        upDownIcon.setVisibility(View.GONE);
                        upDownIcon.setImageDrawable(null);
                    }
                }
                settlingLayout.setVisibility(View.GONE);
            } else if (data.settled == 1 && !timerStatus && status.equals("1")) {
                upDownIcon.setVisibility(View.GONE);

                if (data.getCancelled() == 1) {
                    joinedForAmountText.setVisibility(View.GONE);
                    joinedForLabelText.setVisibility(View.GONE);
                    rankText.setVisibility(View.GONE);
                    upDownIcon.setVisibility(View.GONE);
                    cancelledLayout.setVisibility(View.VISIBLE);
                    winningsLayout.setVisibility(View.GONE);
                    settlingLayout.setVisibility(View.GONE);
                    // Check if entry fee = 0 to hide fee refunded line
                    if (data.joiningCost != null && data.joiningCost.equals("0")) {
                        feeRefundedText.setVisibility(View.GONE);
                    } else {
                        feeRefundedText.setVisibility(View.VISIBLE);
                    }
                    winPercentLayout.setVisibility(View.GONE);
                    GradientDrawable cardDrawable = new GradientDrawable();
                    context.getTheme().resolveAttribute(R.attr.ce_primary_fg, typedValue, true);
                    cardDrawable.setColor(typedValue.data);
                    cardDrawable.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen._10sdp));
                    mainLayout.setBackground(cardDrawable);
                    // Populate spots filled text
                    try {
                        int usersJoinedCount;
                        if (data.getUsersJoined() != null && !data.getUsersJoined().equals("")) {
                            usersJoinedCount = Integer.parseInt(data.getUsersJoined());
                        } else {
                            int totalSpotsForSort = Integer.parseInt(data.getTotalSpots());
                            int spotsLeft = data.spotsLeft();
                            usersJoinedCount = totalSpotsForSort - spotsLeft;
                        }
                        if (usersJoinedCount > 0) {
                            spotsText.setVisibility(View.VISIBLE);
                            spotsText.setText(StaticHelper.formatString(usersJoinedCount + "") + " spots filled");
                        } else {
                            spotsText.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    winPercentLayout.setVisibility(View.VISIBLE);

                    if (data.getBreakups().size() > 0) {
                        joinedForAmountText.setVisibility(View.VISIBLE);
                        joinedForLabelText.setVisibility(View.VISIBLE);
                        rankText.setVisibility(View.GONE);

                    } else {
                        rankText.setVisibility(View.VISIBLE);
                        rankText.setText(playerNeedToWait ? "Rank --" : new StringBuilder("Rank ").append(data.getRank()).toString());
                        joinedForAmountText.setVisibility(View.GONE);
                        joinedForLabelText.setVisibility(View.GONE);
                    }
                    cancelledLayout.setVisibility(View.GONE);
                }

            } else {

                // Any other live state, such as a running timer, hides the rank, settling and
                // winnings; the fee stays visible from the reset above.
                settlingLayout.setVisibility(View.GONE);
                rankText.setVisibility(View.GONE);


                winningsLayout.setVisibility(View.GONE);
            }
        }

        // A tap anywhere on the card goes to ContestShareClickListener. It is set on every bind,
        // so it always carries the current contest.
        itemLayout.setOnClickListener(new ContestShareClickListener(onClickListener, data));

        // Coupon contests show the full name as the title, and practice contests show header[1],
        // or empty text when the name has no slash. All others show the prize amount.
        if (data.hasCoupons()) {
            prizeMoneyText.setVisibility(View.GONE);
            contestNameText.setVisibility(View.VISIBLE);
            contestNameText.setText(data.getName());
        } else if (data.getCategoryName() != null && data.getCategoryName().equalsIgnoreCase("Practice")) {
            prizeMoneyText.setVisibility(View.GONE);
            contestNameText.setVisibility(View.VISIBLE);
            contestNameText.setText(header.length > 1 ? header[1] : "");
        } else {
            prizeMoneyText.setVisibility(View.VISIBLE);
            contestNameText.setVisibility(View.GONE);
        }

        // Coupon contests use a fixed 1st Prize label. Otherwise mainTitle[0] is tried, and an
        // empty mega value leaves mainTitle with no elements, so the index throws and the
        // fallbacks run. A mega value of 5000 without a slash still gives the label 5000 here,
        // even though the prize amount fell back.
        if (data.hasCoupons()) {
            firstPrizeText.setText("1st Prize");
        } else {
            try {
                firstPrizeText.setText(mainTitle[0]);
            } catch (Exception e) {
                e.printStackTrace();
                // Fallbacks: category 15 uses header[0] or 1st Prize, and practice uses header[0].
                // A category named hot contests, ignoring case and outer spaces, reads Top N Prize
                // with winNumber. All others use the _1st_prize string.
                if (data.getCategory().equals("15")) {
                    if (header.length > 0 && !StaticHelper.isEmpty(header[0])) {
                        firstPrizeText.setText(header[0]);
                    } else {
                        firstPrizeText.setText("1st Prize");
                    }
                } else if (data.getCategoryName() != null && data.getCategoryName().equalsIgnoreCase("Practice") && header.length > 0) {
                    firstPrizeText.setText(header[0]);
                } else if (data.getCategoryName() != null && data.getCategoryName().trim().equalsIgnoreCase("hot contests")) {
                    firstPrizeText.setText(new StringBuilder("Top ").append(data.getWinNumber()).append(" Prize").toString());
                } else {


                    firstPrizeText.setText(mContext.getResources().getString(R.string._1st_prize));
                }
            }
        }

        // ── Expand / Team cards ──────────────────────────────────────────────
        // Skip team cards for cancelled contests
        if (data.getBreakups().size() > 0 && data.getCancelled() != 1) {
            // More than 5 entries adds a collapsible Joined Teams (N) row. With 5 or fewer, the
            // row is hidden and the cards are always bound.
            if (data.getBreakups().size() > 5) {
                expandLayout.setVisibility(View.VISIBLE);
                joinedText.setText(new StringBuilder("Joined Teams (").append(data.getBreakups().size()).append(")").toString());

                // Bordered background with a square top and 10sdp bottom corners, so the team area
                // hangs under the main block.
                GradientDrawable borderDrawable = new GradientDrawable();
                mContext.getTheme().resolveAttribute(R.attr.ce_low_contrast_fg_5, typedValue, true);
                borderDrawable.setStroke(mContext.getResources().getDimensionPixelSize(R.dimen._1sdp), typedValue.data);
                borderDrawable.setCornerRadii(new float[]{
                        0, 0, 0, 0,
                        mContext.getResources().getDimensionPixelSize(R.dimen._10sdp),
                        mContext.getResources().getDimensionPixelSize(R.dimen._10sdp),
                        mContext.getResources().getDimensionPixelSize(R.dimen._10sdp),
                        mContext.getResources().getDimensionPixelSize(R.dimen._10sdp)});
                expandLayoutParent.setBackground(borderDrawable);

                // The expanded state comes from the contest object, so it is restored on each
                // bind; the arrow turns 180 degrees when open.
                if (data.isExpanded()) {
                    joinedArrow.setRotation(180);
                    bindTeamCards(data, contestsRankMap, mc);
                } else {
                    clearTeamCards();
                    joinedArrow.setRotation(0);
                }

                // A -6sdp top margin pulls the team area up under the main block, and the 13sdp
                // top padding keeps its content clear of that overlap. With 5 or fewer entries,
                // the overlap is -1sdp with 8sdp padding.
                ConstraintLayout.LayoutParams lp1 = (ConstraintLayout.LayoutParams) expandLayoutParent.getLayoutParams();
                lp1.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen._minus6sdp);
                expandLayoutParent.setLayoutParams(lp1);
                expandLayout.setPadding(0, mContext.getResources().getDimensionPixelSize(R.dimen._13sdp), 0, mContext.getResources().getDimensionPixelSize(R.dimen._8sdp));
            } else {
                expandLayout.setVisibility(View.GONE);
                ConstraintLayout.LayoutParams lp2 = (ConstraintLayout.LayoutParams) expandLayoutParent.getLayoutParams();
                lp2.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen._minus1sdp);
                expandLayoutParent.setLayoutParams(lp2);
                expandLayout.setPadding(0, mContext.getResources().getDimensionPixelSize(R.dimen._8sdp), 0, mContext.getResources().getDimensionPixelSize(R.dimen._8sdp));
                bindTeamCards(data, contestsRankMap, mc);
            }
            // Whenever the team area shows, this replaces the default background set earlier with
            // a drawable resource.
            mainLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.top_rounded_fantasy_primary_fg_7sdp));
            expandLayoutParent.setVisibility(View.VISIBLE);
        } else {
            // Cleared so a recycled holder shows no cards left over from a previous contest.
            expandLayoutParent.setVisibility(View.GONE);
            clearTeamCards();
        }

        // Set on every bind, even when the row is hidden. It gets this holder and the same rank
        // arguments that bindContest passes on.
        expandLayout.setOnClickListener(new ExpandClickListener(this, data, mApplication, contestsRankMap, mc));

        // Runs last so it overrides every branch above. Unsettled contests never show winnings,
        // and neither does a practice contest whose prize pool or code is null. For example, a
        // settled practice card with a description but a null code hides the text set earlier.
        if (data.settled == 0 || (data.categoryName != null && data.categoryName.equalsIgnoreCase("practice") && (data.getPrizePool() == null || data.getPrizePool().code == null))) {
            winningsLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Removes all team cards; called when the row is collapsed and when the team area is skipped.
     */
    public final void clearTeamCards() {
        teamCardContainer.removeAllViews();
    }


}
