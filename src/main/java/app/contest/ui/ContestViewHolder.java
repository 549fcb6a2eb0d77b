/*
 * Caches the views of one contest row for a RecyclerView and styles two of them from the current
 * theme when the holder is built. The constructor looks up each view by id. It then builds two
 * GradientDrawables: one in the theme's ce_primary_fg colour with rounded top corners for
 * mainView, and one in ce_secondary_fg with rounded bottom corners for firstPrizeWinPercentLayout.
 * ProgressBarWidthUpdater later reads separatorView and joinedSpotsProgress from this holder to
 * size the joined-spots bar.
 */
package app.contest.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ContestViewHolder extends RecyclerView.ViewHolder {
    /**
     * Scratch holder reused for theme attribute lookups. Each resolveAttribute call overwrites it,
     * so its data must be read before the next lookup.
     */
    public TypedValue typedValue;
    public TextView prizeMoneyText;
    public TextView joinedForAmountText;
    public TextView joinedForLabelText;
    public TextView contestNameText;
    public TextView rankText;
    public TextView winTypeText;
    public TextView firstPrizeText;
    public TextView numSpotsText;
    public TextView totalWinningText;
    public RelativeLayout winningsView;
    public ConstraintLayout itemParent;

    public View settlingView;
    public View mainView;
    public View maxLabel;
    /**
     * Its measured width is the full-bar reference that ProgressBarWidthUpdater scales, so it must
     * be laid out before that runnable runs.
     */
    public View separatorView;
    /**
     * ProgressBarWidthUpdater sets this bar's width in pixels from the joined-spots ratio. Its
     * layout params must be ConstraintLayout.LayoutParams for that runnable's cast to succeed.
     */
    public View joinedSpotsProgress;

    public AppCompatImageView upDownIcon;
    public RelativeLayout cancelledLayout;

    public RelativeLayout firstPrizeWinPercentLayout;
    public TextView winPercentText;
    public TextView firstPrizeValueText;
    public TextView teamCountText;
    public LinearLayout guaranteedLayout;

    /**
     * Requires a themed Context, because both background colours and the corner radius come from
     * its theme and resources. The item layout must contain each looked-up id; otherwise
     * findViewById returns null and the setBackground calls below throw for mainView or
     * firstPrizeWinPercentLayout.
     */
    public ContestViewHolder(View itemView, Context mContext) {
        super(itemView);
        prizeMoneyText = itemView.findViewById(in.telnetec.fantasy.R.id.my_contest_prize_money);
        joinedForAmountText = itemView.findViewById(in.telnetec.fantasy.R.id.joined_for_amount);
        joinedForLabelText = itemView.findViewById(in.telnetec.fantasy.R.id.joined_for_label);
        contestNameText = itemView.findViewById(in.telnetec.fantasy.R.id.contest_name);
        rankText = itemView.findViewById(in.telnetec.fantasy.R.id.mycontest_rank);
        winTypeText = itemView.findViewById(in.telnetec.fantasy.R.id.my_contest_win_type);
        firstPrizeText = itemView.findViewById(in.telnetec.fantasy.R.id.my_contest_1st_prize);
        numSpotsText = itemView.findViewById(in.telnetec.fantasy.R.id.my_contest_num_spots);
        totalWinningText = itemView.findViewById(in.telnetec.fantasy.R.id.my_contest_total_winning);
        winningsView = itemView.findViewById(in.telnetec.fantasy.R.id.my_contest_winnings_view);
        itemParent = itemView.findViewById(in.telnetec.fantasy.R.id.my_content_item_parent);
        settlingView = itemView.findViewById(in.telnetec.fantasy.R.id.my_contest_settling);
        mainView = itemView.findViewById(in.telnetec.fantasy.R.id.my_contest_main_view);
        View firstPrizeInfoButton = itemView.findViewById(in.telnetec.fantasy.R.id.first_prize_info);
        View breakupViewAllButton = itemView.findViewById(in.telnetec.fantasy.R.id.prize_details_view);
        upDownIcon = itemView.findViewById(in.telnetec.fantasy.R.id.up_down_icon);
        cancelledLayout = itemView.findViewById(in.telnetec.fantasy.R.id.cancelled_lay);
        AppCompatImageView teamFlag = itemView.findViewById(in.telnetec.fantasy.R.id.my_contest_team_logo);
        maxLabel = itemView.findViewById(in.telnetec.fantasy.R.id.max_label);
        separatorView = itemView.findViewById(in.telnetec.fantasy.R.id.my_contest_separator);
        joinedSpotsProgress = itemView.findViewById(in.telnetec.fantasy.R.id.element_contest_item_joined_spots_progress);

        firstPrizeWinPercentLayout = itemView.findViewById(in.telnetec.fantasy.R.id.first_prize_win_percent_lay);
        winPercentText = itemView.findViewById(in.telnetec.fantasy.R.id.win_percent_val);
        firstPrizeValueText = itemView.findViewById(in.telnetec.fantasy.R.id.first_prize_val);
        teamCountText = itemView.findViewById(in.telnetec.fantasy.R.id.team_count_txt);

        typedValue = new TypedValue();

        guaranteedLayout = itemView.findViewById(in.telnetec.fantasy.R.id.guaranteed_lay);

        GradientDrawable primaryDrawable = new GradientDrawable();
        // With resolveRefs set to true, resolveAttribute follows references, so typedValue.data
        // holds the final colour value.
        mContext.getTheme().resolveAttribute(in.telnetec.fantasy.R.attr.ce_primary_fg, typedValue, true);
        primaryDrawable.setColor(typedValue.data);
        // GradientDrawable takes eight radii as x,y pairs for the top-left, top-right,
        // bottom-right and bottom-left corners. The first four entries round only the top corners
        // by the _10sdp dimension; for example, each is 20 px if that dimension resolves to 20 px.
        primaryDrawable.setCornerRadii(new float[]{mContext.getResources().getDimensionPixelSize(in.telnetec.fantasy.R.dimen._10sdp), mContext.getResources().getDimensionPixelSize(in.telnetec.fantasy.R.dimen._10sdp), mContext.getResources().getDimensionPixelSize(in.telnetec.fantasy.R.dimen._10sdp), mContext.getResources().getDimensionPixelSize(in.telnetec.fantasy.R.dimen._10sdp), 0, 0, 0, 0});
        mainView.setBackground(primaryDrawable);

        GradientDrawable secondryDrawableW = new GradientDrawable();
        // Reuses typedValue, overwriting the primary colour already copied into primaryDrawable.
        mContext.getTheme().resolveAttribute(in.telnetec.fantasy.R.attr.ce_secondary_fg, typedValue, true);
        secondryDrawableW.setColor(typedValue.data);
        // Here the first four radii are zero and the last four use _10sdp, so only the
        // bottom-right and bottom-left corners are rounded, the reverse of mainView's shape.
        secondryDrawableW.setCornerRadii(new float[]{0, 0, 0, 0, mContext.getResources().getDimensionPixelSize(in.telnetec.fantasy.R.dimen._10sdp), mContext.getResources().getDimensionPixelSize(in.telnetec.fantasy.R.dimen._10sdp), mContext.getResources().getDimensionPixelSize(in.telnetec.fantasy.R.dimen._10sdp), mContext.getResources().getDimensionPixelSize(in.telnetec.fantasy.R.dimen._10sdp)});
        firstPrizeWinPercentLayout.setBackground(secondryDrawableW);

    }
}
