/*
 * Wraps the help row of the contest list. When styleHelpCard is called, it gives the row's layout
 * a rounded, outlined background tinted from the theme's ce_cta attribute, and makes a tap open
 * WebViewActivity through WebViewOpenListener.
 */
package app.contest;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.telnetec.fantasy.R;

final class HelpCardViewHolder extends RecyclerView.ViewHolder {
    private LinearLayout helpLayout;
    HelpCardViewHolder(@NonNull View itemView) {
        super(itemView);
        helpLayout = itemView.findViewById(R.id.element_contest_still_not_sure_help);

    }
    /**
     * Each call builds a new drawable and a new listener, replacing the previous ones. The
     * context's theme must define ce_cta, because tv.data is read as a color.
     */
    void styleHelpCard(@NonNull Context ctx) {
        TypedValue tv = new TypedValue();
        float radius = ctx.getResources().getDimensionPixelSize(R.dimen._7sdp);
        GradientDrawable gd = new GradientDrawable();
        // CTA color at reduced opacity: stronger for the stroke, fainter for the fill
        ctx.getTheme().resolveAttribute(
                R.attr.ce_cta,
                tv,
                true
        );
        // setAlphaComponent keeps the RGB of tv.data and replaces only its alpha byte, which
        // ranges from 0 to 255: 30 here and 153 for the stroke below.
        int bgColor = androidx.core.graphics.ColorUtils.setAlphaComponent(tv.data, 30);
        int stroke = androidx.core.graphics.ColorUtils.setAlphaComponent(tv.data, 153);
        int stroke_size = ctx.getResources().getDimensionPixelSize(R.dimen._1sdp);
        gd.setStroke(stroke_size, stroke);
        gd.setCornerRadius(radius);
        gd.setColor(bgColor);
        helpLayout.setBackground(gd);
        helpLayout.setOnClickListener(new WebViewOpenListener(ctx));
    }
}
