/*
 * Holds an empty-state row's heading and button text, and gives the button a rounded, outlined
 * background tinted from the theme's ce_cta colour.
 */
package app.contest2;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.graphics.ColorUtils;

import in.telnetec.fantasy.R;

public final class EmptyStateHolder extends RecyclerView.ViewHolder{

    public TextView headingText;
    public TextView buttonText;

    public EmptyStateHolder(@NonNull View itemView, Context context) {
        super(itemView);
        headingText = itemView.findViewById(R.id.element_empty_state_heading);
        buttonText = itemView.findViewById(R.id.element_empty_state_button);
        int mColor;
        GradientDrawable gd = new GradientDrawable();
        TypedValue typedValue = new TypedValue();
        // resolveAttribute with true follows references, and typedValue.data is then used directly
        // as a packed ARGB colour, so ce_cta must resolve to a colour value.
        context.getTheme().resolveAttribute(R.attr.ce_cta, typedValue, true);
        mColor = typedValue.data;
        int stroke = context.getResources().getDimensionPixelSize(R.dimen._1sdp);
        // Alpha 153 of 255 makes the outline about 60% opaque; setAlphaComponent replaces the
        // colour's own alpha instead of scaling it.
        int stColor= ColorUtils.setAlphaComponent(mColor,153);
        gd.setStroke(stroke, stColor);
        // Changing fill color
        int bgColor = ColorUtils.setAlphaComponent(mColor,30);
        gd.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen._7sdp));
        // The fill is the same colour at alpha 30 of 255 (about 12%), so the button sits as a
        // faint tint inside its stronger outline.
        gd.setColor(bgColor);
        buttonText.setBackground(gd);
    }
}
