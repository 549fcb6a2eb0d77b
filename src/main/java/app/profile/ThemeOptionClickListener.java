/*
 * Handles a tap on one of the options in the theme dialog. It first resets every option to a
 * transparent background, the theme's primary text colour and a hidden tick. It then stores the
 * tapped option's index in activity.themeIndex and highlights that option with the call-to-action
 * colour. Finally it dismisses the dialog, which fires any dismiss listener the dialog has;
 * ThemeChangeDismissListener reads themeIndex at that point.
 */
package app.profile;

import androidx.core.graphics.ColorUtils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import in.telnetec.fantasy.Profile.MyProfileActivity;
import in.telnetec.fantasy.R;

public final class ThemeOptionClickListener implements View.OnClickListener {

    public final MyProfileActivity activity;
    /**
     * themeLayouts, textViews and tickViews are parallel arrays indexed by theme; the other two
     * need at least as many entries as themeLayouts, which needs at least three.
     */
    public final View[] themeLayouts;
    public final TextView[] textViews;
    public final AppCompatImageView[] tickViews;

    @Override
    public final void onClick(View view) {
        TypedValue typedValue = new TypedValue();
        int length = themeLayouts.length;
        int index = 0;
        // Reset every option before highlighting the chosen one
        while (index < length) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.parseColor("#00000000"));
            themeLayouts[index].setBackground(gradientDrawable);
            // One TypedValue is reused for every lookup; passing true makes resolveAttribute
            // follow references, so data holds the final colour.
            activity.getTheme().resolveAttribute(R.attr.ce_primary_txt, typedValue, true);
            textViews[index].setTextColor(typedValue.data);
            tickViews[index].setVisibility(View.GONE);
            index++;
        }
        // Views are compared by identity; a view that matches none of the first three leaves
        // themeIndex at its previous value, and that earlier option is highlighted instead.
        if (view == themeLayouts[0]) {
            activity.themeIndex = 0;
        } else if (view == themeLayouts[1]) {
            activity.themeIndex = 1;
        } else if (view == themeLayouts[2]) {
            activity.themeIndex = 2;
        }
        GradientDrawable selectedBackground = new GradientDrawable();
        activity.getTheme().resolveAttribute(R.attr.text_cta_color, typedValue, true);
        // An alpha of 30 out of 255 gives a faint tint of the accent colour behind the selected
        // option, while the text and the tick use the colour fully opaque.
        selectedBackground.setColor(ColorUtils.setAlphaComponent(typedValue.data, 30));
        selectedBackground.setCornerRadius(activity.getResources().getDimensionPixelSize(R.dimen._7sdp));
        themeLayouts[activity.themeIndex].setBackground(selectedBackground);
        textViews[activity.themeIndex].setTextColor(typedValue.data);
        tickViews[activity.themeIndex].setVisibility(View.VISIBLE);
        tickViews[activity.themeIndex].getDrawable().setTint(typedValue.data);
        // The dialog closes on every tap, even when the theme already in use is chosen again.
        activity.themeDialog.dismiss();
    }

    public ThemeOptionClickListener(MyProfileActivity myProfileActivity, View[] themeLayouts, TextView[] textViews, AppCompatImageView[] tickViews) {
        this.activity = myProfileActivity;
        this.themeLayouts = themeLayouts;
        this.textViews = textViews;
        this.tickViews = tickViews;
    }
}
