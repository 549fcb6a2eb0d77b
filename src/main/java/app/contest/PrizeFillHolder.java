/*
 * Shows a two-option radio group for the prize fill type and styles the options from
 * PrizeFillHolder.fillType. bindPrizeFill detaches the change listener, checks the button that
 * matches fillType, and gives the matching option a highlighted rounded background and the other a
 * plain one. It then attaches a PrizeFillCheckListener, which reports later user choices to the
 * click listener and updates fillType.
 */
package app.contest;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import in.telnetec.fantasy.R;

import androidx.core.graphics.ColorUtils;

public final class PrizeFillHolder extends RecyclerView.ViewHolder {
    public RadioGroup fillTypeGroup;
    /**
     * Starts as "max"; PrizeFillCheckListener sets "max" or "cur", and any other value is treated
     * as current fill.
     */
    public String fillType = "max";
    public View.OnClickListener clickListener;
    public View maxFillView;
    public View currentFillView;

    public PrizeFillHolder(View itemView, View.OnClickListener onClickListener) {
        super(itemView);
        this.maxFillView = itemView.findViewById(R.id.element_contest_prize_fill_type_max_fill);
        this.currentFillView = itemView.findViewById(R.id.element_contest_prize_fill_type_current_fill);
        this.fillTypeGroup = itemView.findViewById(R.id.element_contest_prize_fill_type_radiogroup);
        this.clickListener = onClickListener;
    }

    public final void bindPrizeFill(FillTypeItem entry, boolean invisible, Context context) {
        // When hidden, the method returns early, leaving the checked state, backgrounds and
        // listener as they were.
        if (invisible) {
            this.fillTypeGroup.setVisibility(View.GONE);
            return;
        }
        this.fillTypeGroup.setVisibility(View.VISIBLE);

        this.currentFillView.setVisibility(View.VISIBLE);

        // Detached so the programmatic check below does not fire PrizeFillCheckListener and call
        // the click listener as if the user had chosen.
        fillTypeGroup.setOnCheckedChangeListener(null);


        // The radio check follows fillType, as does the highlighted background below.
        fillTypeGroup.check(fillType.equals("max") ? R.id.element_contest_prize_fill_type_max_fill
                : R.id.element_contest_prize_fill_type_current_fill);

        TypedValue lAccentTypedValue = new TypedValue();
        GradientDrawable shape =  new GradientDrawable();

        context.getTheme().resolveAttribute(R.attr.text_cta_color, lAccentTypedValue, true);
        // Selected style: the theme's text_cta_color at alpha 153 for the stroke and alpha 30 for
        // the fill.
        int strokeColor = ColorUtils.setAlphaComponent(lAccentTypedValue.data,153);
        int fillColor = ColorUtils.setAlphaComponent(lAccentTypedValue.data,30);
        shape.setColor(fillColor);
        shape.setStroke(context.getResources().getDimensionPixelSize(R.dimen._1sdp),strokeColor);
        shape.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen._7sdp));


        GradientDrawable unselected_shape =  new GradientDrawable();
        TypedValue borderColor = new TypedValue();
        // lAccentTypedValue is reused here; the selected colours were already taken from it above,
        // so this order is required.
        context.getTheme().resolveAttribute(R.attr.ce_secondary_fg, lAccentTypedValue, true);
        context.getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, borderColor, true);
        unselected_shape.setColor(lAccentTypedValue.data);
        unselected_shape.setStroke(context.getResources().getDimensionPixelSize(R.dimen._1sdp),borderColor.data);
        unselected_shape.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen._7sdp));

        if (fillType.equals("max")) {
            maxFillView.setBackground(shape);
            currentFillView.setBackground(unselected_shape);
        }
        else {
            currentFillView.setBackground(shape);
            maxFillView.setBackground(unselected_shape);
        }
        // Reattached last, so only user changes after binding reach the click listener.
        fillTypeGroup.setOnCheckedChangeListener(new PrizeFillCheckListener(this));
    }
}
