/*
 * Binds one leaderboard row from a TeamEntry: name, points, rank, prize, bonus or coupon text,
 * highlight colours and border drawable. The constructor looks up every child view once. bindEntry
 * is then called for each position and depends only on its arguments and assuredRankLimit. Prize
 * output appears only when contestStatus is "2", and is chosen with this precedence: bonus first,
 * then cash prize, then coupon code, otherwise nothing. Taps on the row are passed to the
 * ActionCallback together with the bound entry.
 */
package app.contest;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;
import in.telnetec.fantasy.UserProfileView;

import app.contest.ui.CouponWon;
import app.prefs.ActionCallback;
import androidx.core.content.ContextCompat;
import app.strings.PathUtil;
import app.util.TextBuilder;
import androidx.core.graphics.ColorUtils;

/**
 * Holders are reused, so bindEntry resets prizeText, couponIcon, assuredIcon and teamNameText on
 * every bind.
 */
public final class LeaderboardEntryHolder extends RecyclerView.ViewHolder {
    public Context context;
    public ActionCallback listener;
    public View couponIcon;
    public TextView pointsText,  rankText, nameText, prizeText, teamNameText;
    public UserProfileView profileImage;
    public View parentLayout, background,separator;
    public MyApplication app;
    public ImageView assuredIcon;
    /**
     * 0 disables the assured icon; otherwise the icon shows for a settled rank no greater than
     * this limit.
     */
    public int assuredRankLimit = 0;

    public LeaderboardEntryHolder(View itemView, Context context, ActionCallback listener, MyApplication app, int assuredRankLimit) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        this.app = app;
        this.parentLayout = itemView.findViewById(R.id.leaderboard_item_parent);
        background = itemView.findViewById(R.id.bg);
        this.nameText = itemView.findViewById(R.id.leaderboard_item_name);
        this.pointsText = itemView.findViewById(R.id.leaderboard_item_points);
        this.separator = itemView.findViewById(R.id.separator);
        this.prizeText = itemView.findViewById(R.id.leaderboard_item_prize);
        this.rankText = itemView.findViewById(R.id.leaderboard_item_rank);
        this.profileImage = itemView.findViewById(R.id.leaderboard_item_image);
        couponIcon = itemView.findViewById(R.id.leaderboard_item_coupon_icon);
        this.teamNameText = itemView.findViewById(R.id.team_name);
        assuredIcon = itemView.findViewById(R.id.leaderboard_item_assured_icon);
        this.assuredRankLimit = assuredRankLimit;
    }

    public final void bindEntry(TeamEntry teamEntry, String contestStatus, String contestKey, String matchStatus, int leaderBoardPlayerCount, int userLastRank) {

        String teamName = teamEntry.playerName;

        // The literal text "null" is shown as "---", both in nameText and in the avatar name set
        // below.
        if(teamName.equals("null")) {
            teamName = "---";
        }

        this.nameText.setText(teamName);
        try {
            // "Calculating..." appears only when points parse to zero and also either
            // leaderBoardPlayerCount is 0 or userLastRank is -1. Otherwise whole values drop
            // decimals and fractional ones keep two: "45.0" gives "45 Pts" and "45.5" gives "45.50
            // Pts".
            if (!(leaderBoardPlayerCount == 0 || userLastRank == -1) || Float.parseFloat(teamEntry.points) != 0.0f) {
                this.pointsText.setText(new StringBuilder().append(String.format(Float.parseFloat(teamEntry.points) % 1.0f == 0.0f ? "%.0f" : "%.2f", Float.parseFloat(teamEntry.points))).append(" Pts").toString());
            } else {
                this.pointsText.setText("Calculating...");
            }
        } catch (Exception e) {
            // Points that cannot be parsed, such as non-numeric text, are shown raw with " Pts"
            // appended.
            e.printStackTrace();
            this.pointsText.setText(teamEntry.points +" Pts");
        }
        // Cleared and hidden here so that only the contestStatus "2" branch below can show prize
        // text.
        this.prizeText.setText("");
        this.prizeText.setVisibility(View.GONE);
        // Ranks "-1" and "0" leave the rank blank.
        if (teamEntry.rank.equals("-1") || teamEntry.rank.equals("0")) {
            this.rankText.setText("");
        } else {
            this.rankText.setText(((TextBuilder) null).withPrefix("Rank ").append(teamEntry.rank).toString());
        }
        // isCaptainSet picks the rank colour attribute here and also gates the row tint further
        // down.
        if(teamEntry.isCaptainSet){
            TypedValue primaryTypedValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.ce_highlight_ac2, primaryTypedValue, true);
            rankText.setTextColor(primaryTypedValue.data);
        } else {
            TypedValue primaryTypedValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.ce_secondary_txt, primaryTypedValue, true);
            rankText.setTextColor(primaryTypedValue.data);
        }

        profileImage.setName(teamName);
        this.couponIcon.setVisibility(View.GONE);
        this.assuredIcon.setVisibility(View.GONE);
        profileImage.loadUuidAvatar(teamEntry.uuid,app);

        if (contestStatus.equals("2")) {
            this.prizeText.setVisibility(View.VISIBLE);
            // Bonus wins only when bonusWon is neither "0" nor empty and settledRank is non-zero;
            // failing either test falls through to the cash-prize check.
            if (teamEntry.bonusWon.equals("0") || teamEntry.bonusWon.equals("") || teamEntry.settledRank == 0)
            {
                CouponWon couponWon_;
                // The same rule applies to the prize: a "0" or empty prize, or settledRank 0,
                // moves on to the coupon check.
                if (teamEntry.getPrize().equals("0") || teamEntry.getPrize().equals("") || teamEntry.settledRank == 0) {
                    // A coupon is shown only if settledRank is non-zero and couponWon and its code
                    // are both non-null.
                    if (teamEntry.settledRank == 0 || (couponWon_ = teamEntry.couponWon) == null || couponWon_.code == null) {
                        // Both branches leave prizeText hidden; the else branch only restyles it
                        // at half alpha.
                        if (teamEntry.timeAgo || (matchStatus != null && matchStatus.equalsIgnoreCase("Practice"))) {
                            this.prizeText.setText("");
                            this.prizeText.setVisibility(View.GONE);
                        } else {
                            TypedValue accentTypedValue = new TypedValue();
                            this.prizeText.setVisibility(View.GONE);
                            this.context.getTheme().resolveAttribute(R.attr.ce_primary_txt, accentTypedValue, true);
                            this.prizeText.setTextColor(accentTypedValue.data);
                            this.prizeText.setAlpha(0.5f);
                        }
                    } else {
                        // The coupon code is shown with its icon; the rank text set earlier from
                        // teamEntry.rank stays.
                        this.prizeText.setText(((TextBuilder) null).withPrefix("").append(teamEntry.couponWon.code).toString());
                        this.prizeText.setVisibility(View.VISIBLE);
                        this.couponIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    // isViceCaptainSet drops the "Won " prefix, giving "₹" plus the formatted
                    // amount.
                    if(teamEntry.isViceCaptainSet) {
                        this.prizeText.setText(((TextBuilder) null).withPrefix("₹").append(StaticHelper.formatAmount(teamEntry.getPrize())).toString());
                    } else {
                        this.prizeText.setText(PathUtil.joinPrefix("Won ", "₹").append(StaticHelper.formatAmount(teamEntry.getPrize())).toString());
                    }
                    // For a cash win, the settled rank replaces the rank text taken from
                    // teamEntry.rank.
                    this.rankText.setText(((TextBuilder) null).withPrefix("Rank ").append(teamEntry.settledRank).toString());
                    TypedValue accentTypedValue = new TypedValue();
                    this.context.getTheme().resolveAttribute(R.attr.ce_highlight_ac3, accentTypedValue, true);
                    this.prizeText.setTextColor(accentTypedValue.data);
                    this.prizeText.setAlpha(0.8f);
                    if (this.assuredRankLimit == 0 || teamEntry.settledRank > this.assuredRankLimit) {
                        this.assuredIcon.setVisibility(View.GONE);
                    } else {
                        this.assuredIcon.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // bonusWon "50" gives "Won 50 Bonus".
                this.prizeText.setText(((TextBuilder) null).withPrefix("Won ").append(teamEntry.bonusWon).append(" Bonus").toString());
                this.rankText.setText(((TextBuilder) null).withPrefix("Rank ").append(teamEntry.settledRank).toString());
                TypedValue accentTypedValue = new TypedValue();
                this.context.getTheme().resolveAttribute(R.attr.ce_highlight_ac3, accentTypedValue, true);
                this.prizeText.setTextColor(accentTypedValue.data);
                this.prizeText.setAlpha(0.8f);
                if (this.assuredRankLimit == 0 || teamEntry.settledRank > this.assuredRankLimit) {
                    this.assuredIcon.setVisibility(View.GONE);
                } else {
                    this.assuredIcon.setVisibility(View.VISIBLE);
                }
            }
        }
        // teamNameText shows currPos only when it is non-empty and is hidden otherwise, so a
        // recycled row keeps no stale text.
        if(!teamEntry.currPos.equals("")){
            this.teamNameText.setText(teamEntry.currPos);
            this.teamNameText.setVisibility(View.VISIBLE);
        }else{
            this.teamNameText.setVisibility(View.GONE);
        }

        // A new listener is set on every bind and captures this teamEntry, so a recycled row
        // always reports the entry it was last bound to.
        this.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                LeaderboardEntryHolder.this.listener.onContestJoined(LeaderboardEntryHolder.this.parentLayout.getId(), teamEntry.uuid, contestKey, matchStatus, false, teamEntry.valid, teamEntry.tid, teamEntry, null);
            }
        });

        // Row tint at alpha 20 of 255: ce_highlight_ac3 when only isCaptainSet is true,
        // text_cta_color when isViceCaptainSet is also true, and fully transparent when
        // isCaptainSet is false.
        TypedValue lAccentTypedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.ce_highlight_ac3, lAccentTypedValue, true);
        int stroke_color1 = lAccentTypedValue.data;
        if(!teamEntry.isCaptainSet) {
            stroke_color1 = context.getResources().getColor(R.color.transparent);
        }
        int stroke_color = ColorUtils.setAlphaComponent((stroke_color1), 20);

        // This reuses lAccentTypedValue, so stroke_color1 must be read from it before this call
        // overwrites it.
        context.getTheme().resolveAttribute(R.attr.text_cta_color, lAccentTypedValue, true);

        int stroke_color2 = ColorUtils.setAlphaComponent((lAccentTypedValue.data), 20);
        if(teamEntry.isCaptainSet){
            if(teamEntry.isViceCaptainSet) {
                background.setBackgroundColor(stroke_color2);
            } else {
                background.setBackgroundColor(stroke_color);
            }
        }else {
            background.setBackgroundColor(Color.parseColor("#00000000"));
        }
        // Picks the border drawable, each drawn at alpha 128. imageUri 1 always selects the
        // top-rounded shape with the separator shown. Only when valid is 0 can color equal to
        // imageUri select the bottom-rounded shape with the separator hidden; for example, valid
        // 0, color 5 and imageUri 5. Every other case uses the sides-only shape.
        if(teamEntry.valid == 0) {
            if(teamEntry.imageUri ==1) {
                Drawable gd = ContextCompat.getDrawable(context, R.drawable.only_stroke_top_rounded_fantasy_low_contrast_fg_50_per_7sdp);
                gd.setAlpha(128);
                parentLayout.setBackground(gd);
                separator.setVisibility(View.VISIBLE);
            }else if(teamEntry.color == teamEntry.imageUri){
                Drawable gd = ContextCompat.getDrawable(context, R.drawable.only_stroke_bottom_rounded_fantasy_low_contrast_fg_50_per_7sdp);
                gd.setAlpha(128);
                parentLayout.setBackground(gd);
                separator.setVisibility(View.GONE);
            }else {
                Drawable gd = ContextCompat.getDrawable(context, R.drawable.only_stroke_ce_low_contrast_fg_sides_1sdp);
                gd.setAlpha(128);
                parentLayout.setBackground(gd);
                separator.setVisibility(View.VISIBLE);
            }
        } else {
            if (teamEntry.imageUri == 1) {
                Drawable gd = ContextCompat.getDrawable(context, R.drawable.only_stroke_top_rounded_fantasy_low_contrast_fg_50_per_7sdp);
                gd.setAlpha(128);
                parentLayout.setBackground(gd);
                separator.setVisibility(View.VISIBLE);
            } else {
                Drawable gd = ContextCompat.getDrawable(context, R.drawable.only_stroke_ce_low_contrast_fg_sides_1sdp);
                gd.setAlpha(128);
                parentLayout.setBackground(gd);
                separator.setVisibility(View.VISIBLE);
            }
        }
    }
}
