/*
 * Caches every view of one contest card in a RecyclerView row and styles the card once, when the
 * holder is created. The constructor finds the views by id, computes contentWidth from the display
 * width, and then builds three GradientDrawables from theme attributes: one for the entry button,
 * one for the top of the card and one for the win-percent strip below it. showTooltip is a
 * separate helper that binding code can call to show a themed balloon over any view.
 */
package app.fantasy.expert;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.skydoves.balloon.Balloon;

import in.telnetec.fantasy.R;

public final class ContestViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout singleItemLayout;
    public RelativeLayout card;

    public TextView valueText;
    public TextView nameText;

    public ImageView lockIndicator;
    public TextView entryValueText;
    public TextView spotsText;

    public LinearLayout entryButton;
    public TextView prizeText;
    public TextView entryButtonText;

    public LinearLayout maxTeamsLayout;
    public TextView teamCountText;
    public View spotsProgressBackground;

    public View spotsProgress;

    public View firstPrizeInfo;
    public View prizeDetailsView;
    public View maxLabel;
    public TextView bonusText;
    public SimpleDraweeView assuredImage;
    public RelativeLayout winPercentLayout;
    public TextView winPercentText;
    public TextView firstPrizeText;
    public TextView totalSpotsText;
    public ImageView newTagImage;
    public TextView newTagText;
    public LinearLayout guaranteedLayout;

    /**
     * Pixel width available to the card contents, set in the constructor; it stays 0 if the
     * display could not be measured.
     */
    public int contentWidth = 0;

    /**
     * Shows text in a balloon anchored to anchorView, colored from the theme's typo and
     * tool_tip_bg attributes. ct must also be an androidx.lifecycle.LifecycleOwner, or the cast near the end
     * throws ClassCastException.
     */
    public final void showTooltip(String text, View anchorView, final Context ct) {
        final TypedValue textColor = new TypedValue();
        // With resolveRefs set to true, data holds the final color value when the attribute
        // resolves to a plain color, which is what setTextColor below expects.
        ct.getTheme().resolveAttribute(R.attr.typo, textColor, true);

        final TypedValue bgColor = new TypedValue();
        ct.getTheme().resolveAttribute(R.attr.tool_tip_bg, bgColor, true);

        Balloon.Builder builder = new Balloon.Builder(ct);
        builder.setArrowSize(10);
        builder.setArrowPositionRules(com.skydoves.balloon.ArrowPositionRules.ALIGN_ANCHOR);
        // Integer.MIN_VALUE is the Balloon library's wrap-content marker, so the text decides the
        // balloon's width.
        builder.setWidth(Integer.MIN_VALUE);
        builder.setPaddingLeft(8);
        builder.setPaddingTop(6);
        builder.setPaddingRight(8);
        builder.setPaddingBottom(6);
        builder.setMarginRight(10);
        builder.setTextSize(15f);
        builder.setCornerRadius(8f);
        builder.setAlpha(1f);
        builder.setArrowOrientation(com.skydoves.balloon.ArrowOrientation.TOP);
        builder.setDismissWhenTouchOutside(true);
        // The balloon dismisses itself after 5000 ms, or sooner on any touch outside it.
        builder.setAutoDismissDuration(5000L);
        builder.setText(text);
        builder.setTextColor(textColor.data);
        builder.setBackgroundColor(bgColor.data);
        builder.setBalloonAnimation(com.skydoves.balloon.BalloonAnimation.FADE);
        builder.setLifecycleOwner((androidx.lifecycle.LifecycleOwner) ct);
        builder.build().showAlignTop(anchorView);
    }

    public ContestViewHolder(View itemView, final Context ct) {
        super(itemView);

        singleItemLayout = itemView.findViewById(R.id.contest_single_item_lay);
        card = itemView.findViewById(R.id.contest_card);

        valueText = itemView.findViewById(R.id.contest_value);
        nameText = itemView.findViewById(R.id.contest_name);

        lockIndicator = itemView.findViewById(R.id.lock_indicator);
        entryValueText = itemView.findViewById(R.id.entry_btn_val);
        TextView topWinNumber = itemView.findViewById(R.id.top_win_number_txt);
        spotsText = itemView.findViewById(R.id.spots_number);
        entryButton = itemView.findViewById(R.id.entry_btn);
        prizeText = itemView.findViewById(R.id.prize_txt);
        entryButtonText = itemView.findViewById(R.id.entry_btn_txt);
        AppCompatImageView seperatorBottom = itemView.findViewById(R.id.contest_single_item_seperator);
        TextView winPercText = itemView.findViewById(R.id.contest_single_item_win_per);

        maxTeamsLayout = itemView.findViewById(R.id.max_teams_lay);
        teamCountText = itemView.findViewById(R.id.team_count_txt);
        spotsProgressBackground = itemView.findViewById(R.id.contest_single_item_spots_progress_background);

        spotsProgress = itemView.findViewById(R.id.contest_single_item_spots_progress);

        firstPrizeInfo = itemView.findViewById(R.id.first_prize_info);
        prizeDetailsView = itemView.findViewById(R.id.prize_details_view);
        maxLabel = itemView.findViewById(R.id.max_label);
        bonusText = itemView.findViewById(R.id.bonus_available_txt);
        assuredImage = itemView.findViewById(R.id.assured_img);
        winPercentLayout = itemView.findViewById(R.id.first_prize_win_percent_lay);
        winPercentText = itemView.findViewById(R.id.win_percent_val);
        firstPrizeText = itemView.findViewById(R.id.first_prize_val);
        totalSpotsText = itemView.findViewById(R.id.total_spots);
        newTagImage = itemView.findViewById(R.id.new_tag);
        newTagText = itemView.findViewById(R.id.new_tag_txt);
        guaranteedLayout = itemView.findViewById(R.id.guaranteed_lay);

        // The cast requires ct to be an Activity; if it is not, the exception is caught and
        // contentWidth stays 0. For example, a 1080 px wide display with _52sdp resolving to 150
        // px gives a contentWidth of 930.
        try {
            final DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) ct).getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // screen width minus a fixed _52sdp inset
            contentWidth = metrics.widthPixels - ct.getResources().getDimensionPixelSize(R.dimen._52sdp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // One TypedValue is reused for all three attribute lookups; each resolveAttribute call
        // overwrites it, so each color is read right after its own lookup.
        TypedValue typedValue = new TypedValue();

        // FIXME: can initialize the drawable outside the view holder?
        GradientDrawable drawable = new GradientDrawable();
        ct.getTheme().resolveAttribute(R.attr.ce_cta, typedValue, true);
        // The same radius on all four corners makes the entry button a rounded rectangle.
        drawable.setCornerRadius(ct.getResources().getDimensionPixelSize(R.dimen._7sdp));
        drawable.setColor(typedValue.data);

        entryButton.setBackground(drawable);

        GradientDrawable cardBackground = new GradientDrawable();
        ct.getTheme().resolveAttribute(R.attr.ce_primary_fg, typedValue, true);
        cardBackground.setColor(typedValue.data);
        // setCornerRadii takes four x/y pairs in the order top-left, top-right, bottom-right,
        // bottom-left, so the card gets rounded 10sdp top corners and square bottom corners.
        cardBackground.setCornerRadii(new float[]{ct.getResources().getDimensionPixelSize(R.dimen._10sdp), ct.getResources().getDimensionPixelSize(R.dimen._10sdp), ct.getResources().getDimensionPixelSize(R.dimen._10sdp), ct.getResources().getDimensionPixelSize(R.dimen._10sdp), 0, 0, 0, 0});

        card.setBackground(cardBackground);

        GradientDrawable winPercentLayoutBackground = new GradientDrawable();
        ct.getTheme().resolveAttribute(R.attr.ce_secondary_fg, typedValue, true);
        winPercentLayoutBackground.setColor(typedValue.data);
        // This is the reverse of the card: square top corners and rounded 10sdp bottom corners, so
        // the strip's rounded corners sit where the card's corners are square.
        winPercentLayoutBackground.setCornerRadii(new float[]{0, 0, 0, 0, ct.getResources().getDimensionPixelSize(R.dimen._10sdp), ct.getResources().getDimensionPixelSize(R.dimen._10sdp), ct.getResources().getDimensionPixelSize(R.dimen._10sdp), ct.getResources().getDimensionPixelSize(R.dimen._10sdp)});

        winPercentLayout.setBackground(winPercentLayoutBackground);
    }
}
