/*
 * Binds one joined-contest row of a RecyclerView. The constructor looks up the row's views and
 * paints themed rounded backgrounds on the card top and the first-prize strip. bind then fills the
 * views from a ContestInfo, choosing the prize, first-prize, win-percent, entry-fee and spots text
 * through chains of fallbacks. bind must run before bindTeamCard or addJoinedTeams, because it
 * sets the app, context, contest and contestKey fields they read. When the contest has joined
 * teams and is expanded, addJoinedTeams inflates one card per team and bindTeamCard fills each
 * card and wires buttons that launch CreateTeamActivity or AllTeamsActivity through the activity
 * field. showBalloon is a static helper that shows a themed tooltip above a view.
 */
package app.joined.contests;

import app.prefs.ActionCallback;
import app.prefs.PlayerImageHolder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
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

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.res.ResourcesCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.skydoves.balloon.Balloon;

import in.telnetec.fantasy.CreateTeam.CreateTeamActivity;
import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;
import in.telnetec.fantasy.allteams.AllTeamsActivity;
import in.telnetec.fantasy.joinedcontests.JoinedContestActivity;

import app.contest.ui.ContestInfo;

import userteams.UserTeam;

public final class JoinedContestViewHolder extends RecyclerView.ViewHolder {
    /**
     * Used as the parent when team cards are inflated, so they get matching layout params, though
     * they are added to teamCardContainer instead.
     */
    public ViewGroup parentLayout;
    public AppCompatImageView arrowImage;
    public MyApplication app;
    /**
     * Only ever reset to null at the start of bind.
     */
    public ActionCallback contestListener;
    public RelativeLayout contentItemLayout;
    public RelativeLayout contestCardLayout;
    public LinearLayout guaranteedLayout;
    public RelativeLayout expandLayout;
    public RelativeLayout firstPrizeWinPercentLayout;
    public View firstPrizeInfoView;
    public TextView joinedTxtText;
    public View maxLabelView;
    public LinearLayout teamCardContainer;
    /**
     * The contest from the latest bind. The click handlers read it when clicked, not when they are
     * created.
     */
    public ContestInfo contest;
    public View spotsProgressBackground;
    public RelativeLayout spotsProgressLayout;
    public TextView firstPrizeText, firstPrizeValueText;
    public TextView winPercentText;
    public TextView contestNameText;
    public TextView prizeMoneyText;
    public TextView joinedForAmountText;
    public TextView joinedForLabelText;
    public TextView joinedTeamNameText;
    public TextView spotsText;
    public TextView teamCountText;
    public TextView winTypeText;
    /**
     * Scratch holder shared by the constructor and bindTeamCard. Each resolveAttribute call
     * overwrites it, so read it right after resolving.
     */
    public TypedValue typedValue;
    public View prizeDetailsView;
    public Context context;

    /**
     * The label text from the layout, captured once. bind puts it back on free and undiscounted
     * entries, because the discounted branch replaces it with struck-through text and this holder
     * is reused for other rows.
     */
    private final CharSequence defaultJoinedForLabel;

    /**
     * Not set here; the caller assigns it. Every click handler casts it to JoinedContestActivity,
     * and only the edit handler checks it for null first.
     */
    public Activity activity;

    /**
     * Empty until bind sets it from data.poolAmountName.
     */
    public String contestKey = "";


    /**
     * Caches every child view in fields so bind does not search the tree again. pL is kept for
     * inflating team cards, and contextP supplies the theme colours and dimensions for the two
     * backgrounds.
     */
    public JoinedContestViewHolder(
            View v,
            ViewGroup pL,
            Context contextP
    ) {
        super(v);
        this.parentLayout = pL;
        this.prizeMoneyText = v.findViewById(R.id.my_contest_prize_money);
        this.contestNameText = v.findViewById(R.id.contest_name);
        this.joinedForAmountText = v.findViewById(R.id.joined_for_amount);
        this.joinedForLabelText = v.findViewById(R.id.joined_for_label);
        // Must run after joinedForLabelText is found and before any bind changes its text, so that
        // it captures the layout's own label.
        this.defaultJoinedForLabel = joinedForLabelText.getText();
        this.winTypeText = v.findViewById(R.id.my_contest_win_type);
        this.spotsText = v.findViewById(R.id.my_contest_num_spots);
        this.contentItemLayout = v.findViewById(R.id.my_content_item_parent);
        AppCompatImageView teamLogo = v.findViewById(R.id.my_contest_team_logo);
        this.firstPrizeText = v.findViewById(R.id.my_contest_1st_prize);
        this.firstPrizeInfoView = v.findViewById(R.id.first_prize_info);
        this.prizeDetailsView = v.findViewById(R.id.prize_details_view);
        this.spotsProgressBackground = v.findViewById(R.id.element_contest_item_joined_spots_progress_background);
        this.spotsProgressLayout = v.findViewById(R.id.element_contest_item_joined_spots_progress);
        this.maxLabelView = v.findViewById(R.id.max_label);
        this.joinedTeamNameText = v.findViewById(R.id.joined_team_name);
        this.expandLayout = v.findViewById(R.id.element_contest_expand_layout);
        this.joinedTxtText = v.findViewById(R.id.element_contest_joined_txt);
        this.arrowImage = v.findViewById(R.id.element_contest_joined_arrow);
        this.teamCardContainer = v.findViewById(R.id.element_team_card_container);
        this.firstPrizeWinPercentLayout = v.findViewById(R.id.first_prize_win_percent_lay);
        this.winPercentText = v.findViewById(R.id.win_percent_val);
        this.firstPrizeValueText = v.findViewById(R.id.first_prize_val);
        this.teamCountText = v.findViewById(R.id.team_count_txt);
        // One instance is reused by both theme lookups below and later by bindTeamCard.
        this.typedValue = new TypedValue();
        this.contestCardLayout = v.findViewById(R.id.contest_card_lay);
        this.guaranteedLayout = v.findViewById(R.id.guaranteed_lay);

        GradientDrawable gradientDrawable = new GradientDrawable();
        contextP.getTheme().resolveAttribute(R.attr.ce_primary_fg, typedValue, true);
        gradientDrawable.setColor(typedValue.data);
        // GradientDrawable takes four x/y radius pairs in the order top-left, top-right,
        // bottom-right, bottom-left. This rounds only the top two corners by _10sdp and keeps the
        // bottom square.
        gradientDrawable.setCornerRadii(
                new float[]{
                        contextP.getResources().getDimensionPixelSize(R.dimen._10sdp),
                        contextP.getResources().getDimensionPixelSize(R.dimen._10sdp),
                        contextP.getResources().getDimensionPixelSize(R.dimen._10sdp),
                        contextP.getResources().getDimensionPixelSize(R.dimen._10sdp),
                        0,
                        0,
                        0,
                        0
                }
        );

        contestCardLayout.setBackground(gradientDrawable);

        GradientDrawable gradientDrawable1 = new GradientDrawable();
        contextP.getTheme().resolveAttribute(R.attr.ce_secondary_fg, typedValue, true);
        gradientDrawable1.setColor(typedValue.data);
        // The mirror of the card shape: the top corners stay square and the bottom two are rounded
        // by _7sdp, so this strip closes off the bottom of the card.
        gradientDrawable1.setCornerRadii(
                new float[]{
                        0,
                        0,
                        0,
                        0,
                        contextP.getResources().getDimensionPixelSize(R.dimen._7sdp),
                        contextP.getResources().getDimensionPixelSize(R.dimen._7sdp),
                        contextP.getResources().getDimensionPixelSize(R.dimen._7sdp),
                        contextP.getResources().getDimensionPixelSize(R.dimen._7sdp)
                }
        );

        firstPrizeWinPercentLayout.setBackground(gradientDrawable1);
    }

    /**
     * Builds a tooltip showing value and shows it above view3. The text colour comes from the
     * theme attribute typo and the background from tool_tip_bg, both resolved from contextP. The
     * holder argument is not read.
     */
    public static void showBalloon(
            JoinedContestViewHolder joinedContestViewHolder,
            String value,
            View view3,
            Context contextP
    ) {

        TypedValue typedValue = new TypedValue();
        contextP.getTheme().resolveAttribute(R.attr.typo, typedValue, true);

        TypedValue typedValue1 = new TypedValue();
        contextP.getTheme().resolveAttribute(R.attr.tool_tip_bg, typedValue1, true);


        Balloon.Builder aVar = new Balloon.Builder(contextP);
        aVar.setArrowSize(10);
        aVar.setArrowPositionRules(com.skydoves.balloon.ArrowPositionRules.ALIGN_ANCHOR);
        aVar.setWidth(Integer.MIN_VALUE);
        aVar.setPaddingLeft(8);
        aVar.setPaddingTop(6);
        aVar.setPaddingRight(8);
        aVar.setPaddingBottom(6);
        aVar.setMarginRight(10);
        aVar.setTextSize(15f);
        aVar.setCornerRadius(8f);
        aVar.setAlpha(1.0f);
        aVar.setArrowOrientation(com.skydoves.balloon.ArrowOrientation.TOP);
        aVar.setDismissWhenTouchOutside(true);
        // The tooltip closes after 5000 ms, or sooner on a touch outside it.
        aVar.setAutoDismissDuration(5000L);
        aVar.setText(value);
        aVar.setTextColor(typedValue.data);
        aVar.setBackgroundColor(typedValue1.data);
        aVar.setBalloonAnimation(com.skydoves.balloon.BalloonAnimation.FADE);
        // The context passed in must be a LifecycleOwner, otherwise this cast throws ClassCastException
        // before the balloon is built.
        aVar.setLifecycleOwner((androidx.lifecycle.LifecycleOwner) contextP);
        Balloon a10 = aVar.build();
        a10.showAlignTop(view3);

    }

    /**
     * Fills one inflated team card. teamPosition is 1-based, size is the number of joined teams,
     * and couponWon is the number of teams the contest allows. Reads app, context, contestKey,
     * contest and activity, so bind must have run first.
     */
    public final void bindTeamCard(
            View teamCard,
            UserTeam team,
            int teamPosition,
            int size,
            int couponWon
    ) {

        View teamImg1 = teamCard.findViewById(R.id.element_team_card_image_captain);
        View teamImg2 = teamCard.findViewById(R.id.element_team_card_image_vice_captain);
        TextView captainNameTxt = teamCard.findViewById(R.id.element_team_card_cap_name);
        TextView viceCaptainNameTxt = teamCard.findViewById(R.id.element_team_card_vice_cap_name);
        TextView bowler = teamCard.findViewById(R.id.bow_no);
        TextView batsman = teamCard.findViewById(R.id.bat_no);
        TextView wk = teamCard.findViewById(R.id.wk_no);
        TextView ar = teamCard.findViewById(R.id.ar_no);
        LinearLayout duplicateTeamLayout = teamCard.findViewById(R.id.element_user_team_duplicate_layout);
        TextView points = teamCard.findViewById(R.id.element_match_card_header_points);
        LinearLayout radioBtn = teamCard.findViewById(R.id.element_team_card_radio_btn_par);
        LinearLayout editTeamLayout = teamCard.findViewById(R.id.element_user_team_edit_layout);
        TextView editTxt = teamCard.findViewById(R.id.element_user_team_edit_txt);
        TextView header = teamCard.findViewById(R.id.element_match_card_header);
        RelativeLayout sortPlayers = teamCard.findViewById(R.id.element_all_team_expand_layout);
        RelativeLayout btnAddMoreTeam = teamCard.findViewById(R.id.add_more_team_btn);
        LinearLayout switchTeamView = teamCard.findViewById(R.id.element_user_switch_team_layout);

        // app.cachedMappings maps contestKey to a map from team key to a label. When a label
        // exists and is longer than one character, its text after the first character is used; for
        // example "T3" gives "Edit Team 3". A label of one character or fewer leaves editTxt's
        // current text as it is.
        if (app.cachedMappings.containsKey(contestKey) && app.cachedMappings.get(contestKey).containsKey(team.teamKey)) {
            if (app.cachedMappings.get(contestKey).get(team.teamKey).length() > 1) {
                String editTeam = new StringBuilder().append("Edit Team ").append(app.cachedMappings.get(contestKey).get(team.teamKey).substring(1)).toString();
                editTxt.setText(editTeam);
            }
        } else {
            // With no cached label, the 1-based position is used, so the second card reads "Edit
            // Team 2".
            editTxt.setText("Edit Team " + teamPosition);
        }

        // resolveRefs is false so that typedValue.string holds the theme's name string itself.
        // Only the exact value "LightTheme" takes the first palette; any other name takes the
        // second.
        context.getTheme().resolveAttribute(R.attr.theme_name, typedValue, false);
        if (typedValue.string.equals("LightTheme")) {
            int color1 = Color.parseColor("#33274F0E");
            int color2 = Color.parseColor("#33245604");
            GradientDrawable grad = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, new int[]{color1, color2});
            teamCard.findViewById(R.id.view_line_1).setBackground(grad);
            teamCard.findViewById(R.id.view_line_2).setBackground(grad);
            teamCard.findViewById(R.id.view_line_3).setBackground(grad);

            GradientDrawable drawable = (GradientDrawable) teamCard.findViewById(R.id.element_team_card_green_card).getBackground();
            int colorFinal1 = Color.parseColor("#CC274F0E");
            int colorFinal2 = Color.parseColor("#CC245604");
            // Both branches give the card a gradient with a _7sdp corner radius and a 1px stroke,
            // replacing its background each time the card is bound.
            int cr = context.getResources().getDimensionPixelSize(R.dimen._7sdp);
            GradientDrawable gradientDrawable1 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{colorFinal1, colorFinal2});
            gradientDrawable1.setCornerRadius(cr);
            gradientDrawable1.setStroke(1, Color.parseColor("#4DFFFFFF"));

            teamCard.findViewById(R.id.element_team_card_green_card).setBackground(gradientDrawable1);
        } else {
            // Both colours are the same, so the divider lines get a flat fill in this branch.
            int colorFinal1 = Color.parseColor("#2975C541");
            int colorFinal2 = Color.parseColor("#2975C541");
            GradientDrawable grad = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{colorFinal1, colorFinal2});
            teamCard.findViewById(R.id.view_line_1).setBackground(grad);
            teamCard.findViewById(R.id.view_line_2).setBackground(grad);
            teamCard.findViewById(R.id.view_line_3).setBackground(grad);

            int colorF1 = Color.parseColor("#996EB641");
            int colorF2 = Color.parseColor("#99498523");
            GradientDrawable drawable = (GradientDrawable) teamCard.findViewById(R.id.element_team_card_green_card).getBackground();
            int cr = context.getResources().getDimensionPixelSize(R.dimen._7sdp);
            GradientDrawable gradientDrawable1 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{colorF1, colorF2});
            gradientDrawable1.setCornerRadius(cr);
            gradientDrawable1.setStroke(1, Color.parseColor("#4DFFFFFF"));

            teamCard.findViewById(R.id.element_team_card_green_card).setBackground(gradientDrawable1);
        }

        // Each holder loads the jersey first and then the player image into the same card view.
        // StaticHelper.isAlternateJersey(team.type) chooses the jersey variant.
        PlayerImageHolder imgView1 = new PlayerImageHolder(teamImg1);
        imgView1.loadTeamJersey(context, team.captainImage, false, StaticHelper.isAlternateJersey(team.type));
        imgView1.loadPlayerImage(context, team.captainKey, false);
        PlayerImageHolder imgView2 = new PlayerImageHolder(teamImg2);
        imgView2.loadTeamJersey(context, team.viceCaptainImage, false, StaticHelper.isAlternateJersey(team.type));
        imgView2.loadPlayerImage(context, team.viceCaptainKey, false);

        // edit team listener
        editTeamLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    JoinedContestActivity joinedContestActivity = (JoinedContestActivity) activity;
                    try {
                        joinedContestActivity.startActivity(new Intent(joinedContestActivity, CreateTeamActivity.class)
                                .putExtra("mf", joinedContestActivity.matchFile)
                                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                .putExtra("t1f", joinedContestActivity.team1Flag)
                                .putExtra("t2f", joinedContestActivity.team2Flag)
                                .putExtra("rtatAfterCreateTeam", false)
                                .putExtra("rtcAfterCreateTeam", true)
                                .putExtra("notification_title", joinedContestActivity.notificationTitle)
                                .putExtra("fromEditTeam", true)
                                .putExtra("fromDuplicateTeam", false)
                                .putExtra("teamId", team.teamKey)
                                .putExtra("ftid", joinedContestActivity.ftid)
                                .putExtra("seriesType", joinedContestActivity.seriesType)
                                .putExtra("contest_id", contest.contestId)
                                .putExtra("fcb_id", joinedContestActivity.fcbId)
                                .putExtra("categoryName", contest.categoryName)
                                .putExtra("catId", contest.categoryId)
                                .putExtra("entryFee", contest.joiningCost)
                                .putExtra("discountedEntry", contest.description));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Sends this team's key as tidToSwitch to AllTeamsActivity. It goes through the activity's
        // allTeamsLauncher, so the result returns to JoinedContestActivity rather than to this
        // holder.
        switchTeamView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JoinedContestActivity joinedContestActivity = (JoinedContestActivity) activity;
                Intent intent = new Intent(joinedContestActivity, AllTeamsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("allTeamsOpenedFrom", "JoinedContest");
                intent.putExtra("tidToSwitch", team.teamKey);
                intent.putExtra("contest_id", contest.contestId);
                intent.putExtra("mf", joinedContestActivity.matchFile);
                intent.putExtra("ftid", joinedContestActivity.ftid);
                intent.putExtra("notificationTitle", joinedContestActivity.notificationTitle);
                intent.putExtra("seriesType", joinedContestActivity.seriesType);
                intent.putExtra("t1f", joinedContestActivity.team1Flag);
                intent.putExtra("t2f", joinedContestActivity.team2Flag);
                joinedContestActivity.allTeamsLauncher.launch(intent);
                // Analytics logging comes after the launch and any failure in it is ignored, so it
                // cannot stop the navigation.
                try {
                    // firebase
                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                    Bundle bundle = new Bundle();
                    mFirebaseAnalytics.logEvent("switch_team_clicked", bundle);
                } catch (Exception e) {

                }
            }
        });
        // Opens AllTeamsActivity from the contest with the wallet, bonus and discount state needed
        // to join with more teams. maxTeams carries couponWon, the contest's team limit.
        btnAddMoreTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JoinedContestActivity joinedContestActivity = (JoinedContestActivity) activity;
                Intent intent = new Intent(joinedContestActivity, AllTeamsActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra("mf", joinedContestActivity.matchFile)
                        .putExtra("ftid", joinedContestActivity.ftid)
                        .putExtra("allTeamsOpenedFrom", "contestTap")
                        .putExtra("notificationTitle", joinedContestActivity.notificationTitle)
                        .putExtra("seriesType", joinedContestActivity.seriesType)
                        .putExtra("fcb_id", contest.fcbId)
                        .putExtra("t1f", joinedContestActivity.team1Flag)
                        .putExtra("t2f", joinedContestActivity.team2Flag)
                        .putExtra("contCat", contest.category)
                        .putExtra("contest_id", contest.contestId)
                        .putExtra("is_discounted", joinedContestActivity.isDiscounted)
                        .putExtra("is_bonus_applied", joinedContestActivity.isBonusApplied)
                        .putExtra("lineupsAnnounced", joinedContestActivity.lineupsAnnounced)
                        .putExtra("categoryName", contest.categoryName)
                        .putExtra("catId", contest.category)
                        .putExtra("entryFee", "" + contest.joiningCost)
                        .putExtra("discountedEntry", "" + contest.description)
                        .putExtra("bonusBalance", joinedContestActivity.bonusBalance)
                        .putExtra("walletBal", joinedContestActivity.walletBalance)
                        .putExtra("maxTeams", contest.couponWon);
                // Launches before logging, as in the switch handler.
                joinedContestActivity.allTeamsLauncher.launch(intent);
                try {
                    // firebase
                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                    Bundle bundle = new Bundle();
                    mFirebaseAnalytics.logEvent("add_more_team_clicked", bundle);
                } catch (Exception e) {

                }
            }
        });

        // The add-more button appears only on the last card, and only while fewer teams have
        // joined than couponWon allows. With size 2 and couponWon 3, card 2 shows it and card 1
        // does not; with size 3 and couponWon 3, no card shows it.
        if (teamPosition == size && size < couponWon) {
            btnAddMoreTeam.setVisibility(View.VISIBLE);
        } else {
            btnAddMoreTeam.setVisibility(View.GONE);
        }

        captainNameTxt.setText(StaticHelper.formatPlayerName(app.getPlayerName(team.captainKey)) + " (c)");
        viceCaptainNameTxt.setText(StaticHelper.formatPlayerName(app.getPlayerName(team.viceCaptainKey)) + " (vc)");
        // The counts are concatenated into strings so that setText takes text; passing a bare int
        // would pick the resource-id overload.
        bowler.setText(team.bowlCount + "");
        batsman.setText(team.batCount + "");
        wk.setText(team.wkCount + "");
        ar.setText(team.arCount + "");

        // The card layout is shared with other team lists. Here its duplicate, header, points,
        // radio and sort parts are hidden and edit is forced visible.
        duplicateTeamLayout.setVisibility(View.GONE);
        header.setVisibility(View.GONE);
        points.setVisibility(View.GONE);
        radioBtn.setVisibility(View.GONE);
        editTeamLayout.setVisibility(View.VISIBLE);

        sortPlayers.setVisibility(View.GONE);

        // Switch is hidden when the contest's joined team count equals app.getNumberOfTeams(), and
        // shown for any other count.
        if (size == app.getNumberOfTeams()) {
            switchTeamView.setVisibility(View.GONE);
        } else {
            switchTeamView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Rebuilds the expanded team list from data.sponsors. Clearing the container first keeps cards
     * from piling up when a recycled holder is bound again. Any exception stops the loop and is
     * printed, which leaves the cards added so far in place.
     */
    public final void addJoinedTeams(ContestInfo data) {
        try {
            teamCardContainer.removeAllViews();

            // Cards come from data.sponsors (the joined teams), whose size also decides
            // on expanding in bind. Positions passed on are 1-based.
            for (int i = 0; i < data.sponsors.size(); i++) {
                // attachToRoot is false: parentLayout only supplies layout params, and the card is
                // added to teamCardContainer further down.
                View teamCard = LayoutInflater.from(context).inflate(R.layout.element_all_teams_item, parentLayout, false);

                UserTeam team = data.sponsors.get(i);
                bindTeamCard(teamCard, team, i + 1, data.sponsors.size(), data.couponWon);
                // The anonymous listener needs an effectively final copy of the loop index.
                int finalI = i;
                teamCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The team key is read from data.sponsors when the card is clicked and
                        // passed to the activity.
                        if (activity != null) {
                            ((JoinedContestActivity) activity).onTeamClicked(data.sponsors.get(finalI).teamKey);
                        }
                    }
                });

                teamCardContainer.addView(teamCard);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebinds every view for one contest. Each visibility, text, font, listener and background is
     * set on both sides of each branch, because the holder is reused and would otherwise keep
     * values from an earlier row. Stores app, context, data and its key for the team-card methods.
     */
    public final void bind(
            final Context context,
            final ContestInfo data,
            final MyApplication app
    ) {
        // Must run before bindTeamCard, which reads app and context; addJoinedTeams near the end
        // of this method depends on that.
        contestListener = null;
        this.app = app;
        this.context = context;
        // This value is the outer key into app.cachedMappings that bindTeamCard looks up.
        contestKey = data.poolAmountName;
        contest = data;
        String name = data.name;
        // name split on "/": part 0 is a first-prize label or max marker, part 1 the
        // practice contest name. Null gives an empty array, so every read below checks the length
        // first.
        String[] all_prize = name != null ? name.split("/") : new String[0];
        String isMega = data.isMega;
        // isMega is split on "/": part 0 is shown as the first-prize label further down, and part
        // 1 is parsed as the prize amount. A null or empty isMega gives an empty array.
        String[] prize = (isMega == null || isMega.equals("")) ? new String[0] : data.isMega.split("/");
        // prize[1] throws on an array with fewer than two parts, and parseFloat throws on a
        // non-number; both fall through to the catch. For example, "1st Prize/5000" shows "₹"
        // followed by StaticHelper.formatNumber(5000f).
        try {
            float f = Float.parseFloat(prize[1]);
            prizeMoneyText.setText("₹" + StaticHelper.formatNumber(f));
        } catch (Exception e) {
            e.printStackTrace();
            // Category "15" shows the computed maximum winnings, and shows the max label only when
            // the first name part is non-blank.
            if (data.category.equals("15")) {
                if (all_prize.length <= 0 || (StaticHelper.isEmptyText(all_prize[0]))) {
                    maxLabelView.setVisibility(View.GONE);
                } else {
                    maxLabelView.setVisibility(View.VISIBLE);
                }
                double maxWinnings = data.calculateMaxWinnings();
                prizeMoneyText.setText("₹" + StaticHelper.formatNumber((float) maxWinnings));
            } else {
                maxLabelView.setVisibility(View.GONE);
                // data.prize is formatted as text here, so a value that does not parse as a number
                // can still be shown.
                prizeMoneyText.setText("₹" + StaticHelper.formatNumberText(data.prize));
            }
        }

        // A limit of 1 reads "Single team"; 4 reads "4 teams".
        if (data.couponWon == 1) {
            teamCountText.setText("Single team");
        } else {
            teamCountText.setText(data.couponWon + " teams");
        }
        // The guaranteed badge shows only when wsRank is exactly 1.
        if (data.wsRank == 1) {
            guaranteedLayout.setVisibility(View.VISIBLE);
        } else {
            guaranteedLayout.setVisibility(View.GONE);
        }

        try {
            // A non-empty mfKey is shown as given and skips the computation. Both steps share this
            // try, so any failure here also leaves firstPrizeValueText unchanged.
            if (!data.mfKey.equals("")) {
                winPercentText.setText(data.mfKey);
            } else {
                // percentNum rounds winNumber as a share of totalSpots up to a whole percent. With
                // totalSpots "100", 30 winners gives "30%", 20 winners gives "Top 20" because 20 <
                // 25, and a single winner always gives "Top 1".
                int tSpots = Integer.parseInt(data.totalSpots), percentNum = (int) Math.ceil((data.winNumber * 100.0 / tSpots));
                if (data.winNumber == 1 || percentNum < 25) {
                    winPercentText.setText("Top " + data.winNumber);
                } else {
                    winPercentText.setText(percentNum + "%");
                }
            }

            float firstPrize = Float.parseFloat(data.prize);
            firstPrizeValueText.setText("₹" + StaticHelper.formatNumber(firstPrize));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Coupon contests show the info icon and open prize details through
        // PrizeDetailsClickListener. Other contests clear both the listener and the clickable
        // state.
        if (data.hasCoupons()) {
            firstPrizeInfoView.setVisibility(View.VISIBLE);
            prizeDetailsView.setClickable(true);
            prizeDetailsView.setFocusable(true);
            prizeDetailsView.setOnClickListener(new PrizeDetailsClickListener(this, data, context));

        } else {
            firstPrizeInfoView.setVisibility(View.GONE);
            prizeDetailsView.setClickable(false);
            prizeDetailsView.setFocusable(false);
            prizeDetailsView.setOnClickListener(null);
        }


        // A joiningCost of "0" reads "Free" in the semibold font at _10ssp, with the default label
        // put back.
        if (data.joiningCost != null && data.joiningCost.equals("0")) {
            joinedForAmountText.setText("Free");
            joinedForLabelText.setText(defaultJoinedForLabel);
            Typeface tvSemiBoldFont = ResourcesCompat.getFont(context, R.font.nunito_semibold);
            joinedForAmountText.setTypeface(tvSemiBoldFont);
            joinedForAmountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen._10ssp));
        } else {
            // description holds the discounted fee. Any value that fails to parse, null included,
            // becomes -1, which the check below treats as no discount.
            int discountedEntry;
            try {
                discountedEntry = Integer.parseInt(data.description);
            } catch (Exception e) {
                e.printStackTrace();
                discountedEntry = -1;
            }
            // With a discount, the label shows the original fee struck through and the amount
            // shows the discounted fee, or "Free" when it is 0. For joiningCost "49" and
            // description "25", the label is "Joined For ₹49" with "₹49" struck, and the amount is
            // "₹" followed by formatNumberText("25").
            if (discountedEntry >= 0) {
                String joinedForSource = new StringBuilder().append("₹").append(data.joiningCost).toString();
                String labelText = "Joined For " + joinedForSource;
                String discountedEntrySource = "₹" + StaticHelper.formatNumberText(data.description);

                // strike through the original entry fee, which follows the 11-character "Joined For " prefix
                SpannableString conjuctSource = new SpannableString("Joined For " + joinedForSource);
                // labelText and the spanned text are built from the same string, so
                // labelText.length() is a valid end for the span.
                conjuctSource.setSpan(new StrikethroughSpan(), 11, labelText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                joinedForLabelText.setText(conjuctSource);
                joinedForAmountText.setText(discountedEntry == 0 ? "Free" : discountedEntrySource);

                joinedForAmountText.setVisibility(View.VISIBLE);
            } else {
                // Without a discount, the full formatted fee is shown under the default label.
                joinedForAmountText.setText(new StringBuilder().append("₹").append(StaticHelper.formatNumberText(data.joiningCost)).toString());
                joinedForLabelText.setText(defaultJoinedForLabel);
            }

            // Every paid entry, discounted or not, uses the bold font at _12ssp; this undoes the
            // free-entry styling on a reused holder.
            Typeface tvBoldFont = ResourcesCompat.getFont(context, R.font.nunito_bold);
            joinedForAmountText.setTypeface(tvBoldFont);
            joinedForAmountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen._12ssp));
        }

        // The check compares strings: usersJoined is turned into text and matched against
        // totalSpots, so "500" and 500 count as full.
        if (data.totalSpots.equals(data.usersJoined + "")) {
            spotsText.setText(StaticHelper.formatNumberText(data.totalSpots) + " spots, all filled");
            // spot tv color changing
            TypedValue secondaryTextTypedValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.ce_secondary_txt, secondaryTextTypedValue, true);
            spotsText.setTextColor(secondaryTextTypedValue.data);
            winTypeText.setText(StaticHelper.formatNumberText(data.totalSpots) + " spots");
            spotsProgressLayout.setVisibility(View.GONE);
        } else {
            // A count of 1 takes the singular wording. The total on winTypeText is set the same
            // way in both branches.
            spotsText.setText(StaticHelper.formatNumber(data.spotsLeft()) + (data.spotsLeft() == 1 ? " spot left " : " spots left"));
            winTypeText.setText(StaticHelper.formatNumberText(data.totalSpots) + " spots");
            try {
                // Posting to the view's queue runs SpotsProgressRunnable after this bind returns;
                // it gets this holder and data.
                spotsProgressLayout.post(new SpotsProgressRunnable(this, data));

                TypedValue accentColorHighlightAc1 = new TypedValue();
                context.getTheme().resolveAttribute(R.attr.ce_highlight_ac1, accentColorHighlightAc1, true);

                GradientDrawable spotProgressMainGD = new GradientDrawable();
                spotProgressMainGD.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen._2sdp));
                spotProgressMainGD.setColor(accentColorHighlightAc1.data);
                spotsProgressLayout.setBackground(spotProgressMainGD);

                GradientDrawable spotProgressBGGD = new GradientDrawable();
                spotProgressBGGD.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen._2sdp));
                // The track uses the same accent colour at alpha 41 of 255, a faint version of the
                // fill.
                spotProgressBGGD.setColor(androidx.core.graphics.ColorUtils.setAlphaComponent(accentColorHighlightAc1.data, 41));
                spotsProgressBackground.setBackground(spotProgressBGGD);

                spotsText.setTextColor(accentColorHighlightAc1.data);

                spotsProgressBackground.setVisibility(View.VISIBLE);
                spotsProgressLayout.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                // Any failure in the styling hides only the filled bar.
                spotsProgressLayout.setVisibility(View.GONE);
            }
        }

        // Coupon contests show the coupon code in place of the prize money, practice contests the
        // second name part, and all others the prize money.
        if (data.hasCoupons()) {
            prizeMoneyText.setVisibility(View.GONE);
            contestNameText.setVisibility(View.VISIBLE);
            contestNameText.setText(data.getCouponCode());
        } else if (data.categoryName != null && data.categoryName.equalsIgnoreCase("Practice")) {
            prizeMoneyText.setVisibility(View.GONE);
            contestNameText.setVisibility(View.VISIBLE);
            contestNameText.setText(all_prize.length > 1 ? all_prize[1] : "");
        } else {
            prizeMoneyText.setVisibility(View.VISIBLE);
            contestNameText.setVisibility(View.GONE);
        }
        // Coupon contests always read "1st Prize". Otherwise prize[0] from isMega is used, and
        // reading it from an empty array throws into the fallback chain.
        if (data.hasCoupons()) {
            firstPrizeText.setText("1st Prize");
        } else {
            try {
                firstPrizeText.setText(prize[0]);
            } catch (Exception e) {
                e.printStackTrace();

                // The fallbacks are tried in order: the category "15" rule, then the first name
                // part for practice contests, then "Top N Prize" for hot contests, then the string
                // resource.
                if (data.category.equals("15")) {
                    if (all_prize.length > 0 && !(StaticHelper.isEmptyText(all_prize[0]))) {
                        firstPrizeText.setText(all_prize[0]);
                    } else {
                        firstPrizeText.setText("Max 1st Prize*");
                    }
                } else if (data.categoryName != null && data.categoryName.equalsIgnoreCase("Practice") && all_prize.length > 0) {
                    firstPrizeText.setText(all_prize[0]);
                } else if (data.categoryName != null && data.categoryName.trim().equalsIgnoreCase("hot contests") && data.winNumber != 0) {
                    firstPrizeText.setText(new StringBuilder().append("Top ").append(data.winNumber).append(" Prize").toString());
                } else {
                    firstPrizeText.setText(context.getResources().getString(R.string._1st_prize));
                }
            }
        }


        // With joined teams, the header reads, for example, "Joined Teams (2)". When expanded, the
        // arrow turns 180 degrees and the cards are built; when collapsed, the cards are removed
        // and the arrow is reset.
        if (data.sponsors.size() > 0) {
            joinedTeamNameText.setVisibility(View.GONE);
            expandLayout.setVisibility(View.VISIBLE);
            joinedTxtText.setText(new StringBuilder().append("Joined Teams (").append(data.sponsors.size()).append(")").toString());
            if (data.expanded) {
                arrowImage.setRotation(180f);
                addJoinedTeams(data);
            } else {
                teamCardContainer.removeAllViews();
                arrowImage.setRotation(0f);
            }
        } else {
            expandLayout.setVisibility(View.GONE);
            // With no joined-team list, the single team's label is taken from cachedMappings under
            // poolAmountName and extraInfo, and shown only when both keys are present.
            if (app.cachedMappings.containsKey(data.poolAmountName) && app.cachedMappings.get(data.poolAmountName).containsKey(data.extraInfo)) {
                joinedTeamNameText.setVisibility(View.VISIBLE);
                joinedTeamNameText.setText(app.cachedMappings.get(data.poolAmountName).get(data.extraInfo));
            } else
                joinedTeamNameText.setVisibility(View.GONE);
        }

        // A new listener holding this holder and data is set on every bind, so it always acts on
        // the current row.
        expandLayout.setOnClickListener(new ExpandLayoutClickListener(this, data));

    }
}
