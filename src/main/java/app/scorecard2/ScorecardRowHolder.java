/*
 * Holds the views of one scorecard list row and restyles header rows so the current sort column
 * stands out. The constructor runs first: it sets fixed column labels from the list type and row
 * type, then resolves two theme colours into TypedValue fields. applySortHighlight works on the
 * plain sort icon ids and applyBowlerSortHighlight on the ids ending in _bowler. On each call,
 * either method shows one icon, tints it and its column text with the call-to-action colour and
 * paints the other columns in the secondary colour. Both methods share the same six text views,
 * the player_container padding and the two resolved colours.
 */
package app.scorecard2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;
import androidx.core.widget.ImageViewCompat;

/**
 * Declares its own itemView field, which hides the inherited ViewHolder field of the same name.
 * The constructor fills both from the same argument, and every lookup in this class goes through
 * this one.
 */
public final class ScorecardRowHolder extends RecyclerView.ViewHolder {
    public int rowType;
    public View itemView;
    public Context context;
    /**
     * Filled once by the constructor from the secondary text attribute; its data field is used as
     * the colour int for every column that is not the sort column.
     */
    public TypedValue secondaryColorValue;
    /**
     * Filled once by the constructor from the call-to-action attribute; its data field colours the
     * sorted column's text and tints its visible sort icon.
     */
    public TypedValue ctaColorValue;

    /**
     * type picks the label set (4 versus any other value) and viewType picks which row gets
     * relabelled; only viewType 2 and 3 change, any other viewType keeps the layout's own text.
     * Labels are written only here, so a holder keeps the labels it was created with even if later
     * bound for another type.
     */
    public ScorecardRowHolder(View itemView, int viewType, int type, Context context) {
        super(itemView);
        // Both TypedValue objects must exist before resolveAttribute below writes into them,
        // because the highlight methods read their data field on every call.
        secondaryColorValue = new TypedValue();
        ctaColorValue = new TypedValue();
        this.rowType = viewType;
        this.itemView = itemView;
        this.context = context;

        // Column header labels depend on the list type and the row type
        if (type == 4) {
            // With type 4, row type 2 relabels the two stat columns to B and Dot, and row type 3
            // relabels over_wicket to Balls.
            if (viewType == 2) {
                ((TextView) itemView.findViewById(R.id.runs_overs)).setText("B");
                ((TextView) itemView.findViewById(R.id.balls_maidens)).setText("Dot");
            } else if (viewType == 3) {
                ((TextView) itemView.findViewById(R.id.over_wicket)).setText("Balls");
            }
        } else {
            // Every type other than 4, for example 0 or 1, gets O and M for row type 2 and Over
            // for row type 3.
            if (viewType == 2) {
                ((TextView) itemView.findViewById(R.id.runs_overs)).setText("O");
                ((TextView) itemView.findViewById(R.id.balls_maidens)).setText("M");
            } else if (viewType == 3) {
                ((TextView) itemView.findViewById(R.id.over_wicket)).setText("Over");
            }
        }

        // Resolve theme attributes
        this.context.getTheme().resolveAttribute(R.attr.ce_secondary_txt, secondaryColorValue, true);
        // Resolved once per holder instead of on each highlight call; resolveRefs true follows a
        // theme reference through to its final value, whose data field the highlight methods then
        // use directly as a colour int.
        this.context.getTheme().resolveAttribute(R.attr.text_cta_color, ctaColorValue, true);
    }

    /**
     * Applies sort highlight to batting header columns based on the selected sort type.
     *
     * @param sortByType 0 or less highlights the player name column, 1 to 4 the matching
     *                   stat column, anything else the strike rate / economy column
     */
    public final void applySortHighlight(int sortByType) {
        // Any exception in the body, such as a cast failing or findViewById returning null for an
        // id absent from this row's layout, jumps to the catch; styling already applied stays and
        // the remaining steps are skipped.
        try {
            // End padding depends on whether the player name column is sorted
            if (sortByType <= 0) {
                // Name column sorted: start padding _16sdp and end padding _20sdp. Top and bottom
                // are forced to 0, replacing any vertical padding the layout gave
                // player_container.
                itemView.findViewById(R.id.player_container).setPadding(
                        context.getResources().getDimensionPixelSize(R.dimen._16sdp), 0,
                        context.getResources().getDimensionPixelSize(R.dimen._20sdp), 0
                );
            } else {
                // Any other column sorted: the end padding drops to _12sdp. For example sortByType
                // 5 gives 16sdp at the start and 12sdp at the end.
                itemView.findViewById(R.id.player_container).setPadding(
                        context.getResources().getDimensionPixelSize(R.dimen._16sdp), 0,
                        context.getResources().getDimensionPixelSize(R.dimen._12sdp), 0
                );
            }

            // Every branch sets all six icons and all six text colours, not only the new column,
            // so a recycled holder that last showed another sort ends with exactly one icon
            // visible and one column in the highlight colour.
            if (sortByType <= 0) {
                // Default Sorting - Player Name
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.player_name_default_icon), View.VISIBLE);
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.runs_overs_sort_icon), View.GONE);
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.balls_maidens_sort_icon), View.GONE);
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.fours_runs_sort_icon), View.GONE);
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.sixes_wickets_sort_icon), View.GONE);
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.strikerate_economy_sort_icon), View.GONE);
                ((TextView) itemView.findViewById(R.id.player_name)).setTextColor(ctaColorValue.data);
                // ColorStateList.valueOf builds a single-colour tint, so the icon keeps the
                // highlight colour in every view state such as pressed or disabled.
                ImageViewCompat.setImageTintList((ImageView) itemView.findViewById(R.id.player_name_default_icon), ColorStateList.valueOf(ctaColorValue.data));
                ((TextView) itemView.findViewById(R.id.runs_overs)).setTextColor(secondaryColorValue.data);
                ((TextView) itemView.findViewById(R.id.balls_maidens)).setTextColor(secondaryColorValue.data);
                ((TextView) itemView.findViewById(R.id.fours_runs)).setTextColor(secondaryColorValue.data);
                ((TextView) itemView.findViewById(R.id.sixes_wickets)).setTextColor(secondaryColorValue.data);
                ((TextView) itemView.findViewById(R.id.strikerate_economy)).setTextColor(secondaryColorValue.data);
            } else if (sortByType == 1) {
                // Sort by the runs column
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.player_name_default_icon), View.GONE);
                // sortByType 1 shows only runs_overs_sort_icon; the player name icon is hidden as
                // well, since it marks the default order.
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.runs_overs_sort_icon), View.VISIBLE);
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.balls_maidens_sort_icon), View.GONE);
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.fours_runs_sort_icon), View.GONE);
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.sixes_wickets_sort_icon), View.GONE);
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.strikerate_economy_sort_icon), View.GONE);
                ((TextView) itemView.findViewById(R.id.runs_overs)).setTextColor(ctaColorValue.data);
                // The icon tint and the column text share ctaColorValue.data so the visible icon
                // and its column always match.
                ImageViewCompat.setImageTintList((ImageView) itemView.findViewById(R.id.runs_overs_sort_icon), ColorStateList.valueOf(ctaColorValue.data));
                ((TextView) itemView.findViewById(R.id.player_name)).setTextColor(secondaryColorValue.data);
                ((TextView) itemView.findViewById(R.id.balls_maidens)).setTextColor(secondaryColorValue.data);
                ((TextView) itemView.findViewById(R.id.fours_runs)).setTextColor(secondaryColorValue.data);
                ((TextView) itemView.findViewById(R.id.sixes_wickets)).setTextColor(secondaryColorValue.data);
                ((TextView) itemView.findViewById(R.id.strikerate_economy)).setTextColor(secondaryColorValue.data);
            } else if (sortByType == 2) {
                // Sort by the balls column
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.player_name_default_icon), View.GONE);
                // sortByType 2 shows only balls_maidens_sort_icon, highlights balls_maidens and
                // returns player_name to the secondary colour.
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.runs_overs_sort_icon), View.GONE);
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.balls_maidens_sort_icon), View.VISIBLE);
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.fours_runs_sort_icon), View.GONE);
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.sixes_wickets_sort_icon), View.GONE);
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.strikerate_economy_sort_icon), View.GONE);
                ((TextView) itemView.findViewById(R.id.balls_maidens)).setTextColor(ctaColorValue.data);
                // Tinted after the visibility change; the order does not matter to the result,
                // since tint and visibility are independent properties.
                ImageViewCompat.setImageTintList((ImageView) itemView.findViewById(R.id.balls_maidens_sort_icon), ColorStateList.valueOf(ctaColorValue.data));
                ((TextView) itemView.findViewById(R.id.runs_overs)).setTextColor(secondaryColorValue.data);
                ((TextView) itemView.findViewById(R.id.player_name)).setTextColor(secondaryColorValue.data);
                ((TextView) itemView.findViewById(R.id.fours_runs)).setTextColor(secondaryColorValue.data);
                ((TextView) itemView.findViewById(R.id.sixes_wickets)).setTextColor(secondaryColorValue.data);
                ((TextView) itemView.findViewById(R.id.strikerate_economy)).setTextColor(secondaryColorValue.data);
            } else if (sortByType == 3) {
                // Sort by the fours column
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.player_name_default_icon), View.GONE);
                // sortByType 3 traced: fours_runs_sort_icon is VISIBLE and the other five icons
                // GONE; fours_runs text and icon get ctaColorValue.data, while player_name,
                // runs_overs, balls_maidens, sixes_wickets and strikerate_economy get
                // secondaryColorValue.data.
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.runs_overs_sort_icon), View.GONE);
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.balls_maidens_sort_icon), View.GONE);
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.fours_runs_sort_icon), View.VISIBLE);
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.sixes_wickets_sort_icon), View.GONE);
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.strikerate_economy_sort_icon), View.GONE);
                ((TextView) itemView.findViewById(R.id.fours_runs)).setTextColor(ctaColorValue.data);
                // The tint is reapplied on every call rather than once, so the icon follows the
                // highlight colour held by this holder.
                ImageViewCompat.setImageTintList((ImageView) itemView.findViewById(R.id.fours_runs_sort_icon), ColorStateList.valueOf(ctaColorValue.data));
                ((TextView) itemView.findViewById(R.id.runs_overs)).setTextColor(secondaryColorValue.data);
                ((TextView) itemView.findViewById(R.id.player_name)).setTextColor(secondaryColorValue.data);
                ((TextView) itemView.findViewById(R.id.balls_maidens)).setTextColor(secondaryColorValue.data);
                ((TextView) itemView.findViewById(R.id.sixes_wickets)).setTextColor(secondaryColorValue.data);
                ((TextView) itemView.findViewById(R.id.strikerate_economy)).setTextColor(secondaryColorValue.data);
            } else if (sortByType == 4) {
                // Sort by the sixes column
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.player_name_default_icon), View.GONE);
                // sortByType 4 is the last value with its own branch; 5 and above fall through to
                // the final else.
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.runs_overs_sort_icon), View.GONE);
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.balls_maidens_sort_icon), View.GONE);
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.fours_runs_sort_icon), View.GONE);
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.sixes_wickets_sort_icon), View.VISIBLE);
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.strikerate_economy_sort_icon), View.GONE);
                ((TextView) itemView.findViewById(R.id.sixes_wickets)).setTextColor(ctaColorValue.data);
                // Same pattern as the other branches: highlight colour on sixes_wickets and its
                // icon, secondary colour on the remaining five text views.
                ImageViewCompat.setImageTintList((ImageView) itemView.findViewById(R.id.sixes_wickets_sort_icon), ColorStateList.valueOf(ctaColorValue.data));
                ((TextView) itemView.findViewById(R.id.runs_overs)).setTextColor(secondaryColorValue.data);
                ((TextView) itemView.findViewById(R.id.balls_maidens)).setTextColor(secondaryColorValue.data);
                ((TextView) itemView.findViewById(R.id.player_name)).setTextColor(secondaryColorValue.data);
                ((TextView) itemView.findViewById(R.id.fours_runs)).setTextColor(secondaryColorValue.data);
                ((TextView) itemView.findViewById(R.id.strikerate_economy)).setTextColor(secondaryColorValue.data);
            } else {
                // Sort by the strike rate column
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.player_name_default_icon), View.GONE);
                // Reached for every sortByType of 5 or more, for example 5, 9 or
                // Integer.MAX_VALUE, so any value past the named columns still highlights
                // strikerate_economy.
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.runs_overs_sort_icon), View.GONE);
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.balls_maidens_sort_icon), View.GONE);
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.fours_runs_sort_icon), View.GONE);
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.sixes_wickets_sort_icon), View.GONE);
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.strikerate_economy_sort_icon), View.VISIBLE);
                ((TextView) itemView.findViewById(R.id.strikerate_economy)).setTextColor(ctaColorValue.data);
                // player_name is reset last here, but the order within a branch does not affect
                // the final colours.
                ImageViewCompat.setImageTintList((ImageView) itemView.findViewById(R.id.strikerate_economy_sort_icon), ColorStateList.valueOf(ctaColorValue.data));
                ((TextView) itemView.findViewById(R.id.runs_overs)).setTextColor(secondaryColorValue.data);
                ((TextView) itemView.findViewById(R.id.balls_maidens)).setTextColor(secondaryColorValue.data);
                ((TextView) itemView.findViewById(R.id.fours_runs)).setTextColor(secondaryColorValue.data);
                ((TextView) itemView.findViewById(R.id.sixes_wickets)).setTextColor(secondaryColorValue.data);
                ((TextView) itemView.findViewById(R.id.player_name)).setTextColor(secondaryColorValue.data);
            }
        } catch (Exception e) {
            // Prints the stack trace and returns normally; the caller gets no signal that styling
            // stopped partway through.
            e.printStackTrace();
        }
    }

    /**
     * Applies sort highlight to bowling header columns based on the selected sort type.
     *
     * @param sortByType 0 or less highlights the player name column, 1 to 4 the matching
     *                   stat column, anything else the strike rate / economy column
     */
    public final void applyBowlerSortHighlight(int sortByType) {
        // Same shape as applySortHighlight, but it toggles the icon ids ending in _bowler while
        // colouring the same six text views, and keeps a wider end padding when a stat column is
        // sorted.
        try {
            // End padding depends on whether the player name column is sorted
            if (sortByType <= 0) {
                // Name column sorted: 16sdp start and 20sdp end, the same values
                // applySortHighlight uses for this case.
                itemView.findViewById(R.id.player_container).setPadding(
                        context.getResources().getDimensionPixelSize(R.dimen._16sdp), 0,
                        context.getResources().getDimensionPixelSize(R.dimen._20sdp), 0
                );
            } else {
                // Any stat column sorted: end padding _16sdp, wider than the _12sdp the other
                // method uses in the same case; for example sortByType 2 here gives 16sdp on both
                // sides.
                itemView.findViewById(R.id.player_container).setPadding(
                        context.getResources().getDimensionPixelSize(R.dimen._16sdp), 0,
                        context.getResources().getDimensionPixelSize(R.dimen._16sdp), 0
                );
            }

            // As in the other method, each branch resets all six _bowler icons and all six text
            // colours so only the chosen column stays highlighted after the holder is reused.
            if (sortByType <= 0) {
                // Default Sorting - Player Name
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.player_name_default_icon_bowler), View.VISIBLE);
                // Only icons ending in _bowler are toggled; the plain sort icons are never touched
                // by this method, so whatever state applySortHighlight left on them stays as it
                // was.
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.runs_overs_sort_icon_bowler), View.GONE);
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.balls_maidens_sort_icon_bowler), View.GONE);
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.fours_runs_sort_icon_bowler), View.GONE);
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.sixes_wickets_sort_icon_bowler), View.GONE);
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.strikerate_economy_sort_icon_bowler), View.GONE);
                ((TextView) itemView.findViewById(R.id.player_name)).setTextColor(ctaColorValue.data);
                // The name column's text and its _bowler default icon take the highlight colour;
                // the five stat columns below go to the secondary colour.
                ImageViewCompat.setImageTintList((ImageView) itemView.findViewById(R.id.player_name_default_icon_bowler), ColorStateList.valueOf(ctaColorValue.data));
                ((TextView) itemView.findViewById(R.id.runs_overs)).setTextColor(secondaryColorValue.data);
                ((TextView) itemView.findViewById(R.id.balls_maidens)).setTextColor(secondaryColorValue.data);
                ((TextView) itemView.findViewById(R.id.fours_runs)).setTextColor(secondaryColorValue.data);
                ((TextView) itemView.findViewById(R.id.sixes_wickets)).setTextColor(secondaryColorValue.data);
                ((TextView) itemView.findViewById(R.id.strikerate_economy)).setTextColor(secondaryColorValue.data);
            } else if (sortByType == 1) {
                // Sort by the overs column
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.player_name_default_icon_bowler), View.GONE);
                // sortByType 1 shows runs_overs_sort_icon_bowler and highlights runs_overs, hiding
                // the other five _bowler icons.
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.runs_overs_sort_icon_bowler), View.VISIBLE);
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.balls_maidens_sort_icon_bowler), View.GONE);
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.fours_runs_sort_icon_bowler), View.GONE);
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.sixes_wickets_sort_icon_bowler), View.GONE);
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.strikerate_economy_sort_icon_bowler), View.GONE);
                ((TextView) itemView.findViewById(R.id.runs_overs)).setTextColor(ctaColorValue.data);
                // Tinting uses the same resolved colour as the text, so a theme change needs a new
                // holder to take effect.
                ImageViewCompat.setImageTintList((ImageView) itemView.findViewById(R.id.runs_overs_sort_icon_bowler), ColorStateList.valueOf(ctaColorValue.data));
                ((TextView) itemView.findViewById(R.id.player_name)).setTextColor(secondaryColorValue.data);
                ((TextView) itemView.findViewById(R.id.balls_maidens)).setTextColor(secondaryColorValue.data);
                ((TextView) itemView.findViewById(R.id.fours_runs)).setTextColor(secondaryColorValue.data);
                ((TextView) itemView.findViewById(R.id.sixes_wickets)).setTextColor(secondaryColorValue.data);
                ((TextView) itemView.findViewById(R.id.strikerate_economy)).setTextColor(secondaryColorValue.data);
            } else if (sortByType == 2) {
                // Sort by the maidens column
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.player_name_default_icon_bowler), View.GONE);
                // sortByType 2 shows balls_maidens_sort_icon_bowler and highlights balls_maidens.
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.runs_overs_sort_icon_bowler), View.GONE);
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.balls_maidens_sort_icon_bowler), View.VISIBLE);
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.fours_runs_sort_icon_bowler), View.GONE);
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.sixes_wickets_sort_icon_bowler), View.GONE);
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.strikerate_economy_sort_icon_bowler), View.GONE);
                ((TextView) itemView.findViewById(R.id.balls_maidens)).setTextColor(ctaColorValue.data);
                ImageViewCompat.setImageTintList((ImageView) itemView.findViewById(R.id.balls_maidens_sort_icon_bowler), ColorStateList.valueOf(ctaColorValue.data));
                ((TextView) itemView.findViewById(R.id.runs_overs)).setTextColor(secondaryColorValue.data);
                ((TextView) itemView.findViewById(R.id.player_name)).setTextColor(secondaryColorValue.data);
                ((TextView) itemView.findViewById(R.id.fours_runs)).setTextColor(secondaryColorValue.data);
                ((TextView) itemView.findViewById(R.id.sixes_wickets)).setTextColor(secondaryColorValue.data);
                ((TextView) itemView.findViewById(R.id.strikerate_economy)).setTextColor(secondaryColorValue.data);
            } else if (sortByType == 3) {
                // Sort by the runs column
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.player_name_default_icon_bowler), View.GONE);
                // sortByType 3 highlights fours_runs; the text id is shared with
                // applySortHighlight and only the icon id carries the _bowler suffix.
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.runs_overs_sort_icon_bowler), View.GONE);
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.balls_maidens_sort_icon_bowler), View.GONE);
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.fours_runs_sort_icon_bowler), View.VISIBLE);
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.sixes_wickets_sort_icon_bowler), View.GONE);
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.strikerate_economy_sort_icon_bowler), View.GONE);
                ((TextView) itemView.findViewById(R.id.fours_runs)).setTextColor(ctaColorValue.data);
                ImageViewCompat.setImageTintList((ImageView) itemView.findViewById(R.id.fours_runs_sort_icon_bowler), ColorStateList.valueOf(ctaColorValue.data));
                ((TextView) itemView.findViewById(R.id.runs_overs)).setTextColor(secondaryColorValue.data);
                ((TextView) itemView.findViewById(R.id.player_name)).setTextColor(secondaryColorValue.data);
                ((TextView) itemView.findViewById(R.id.balls_maidens)).setTextColor(secondaryColorValue.data);
                ((TextView) itemView.findViewById(R.id.sixes_wickets)).setTextColor(secondaryColorValue.data);
                ((TextView) itemView.findViewById(R.id.strikerate_economy)).setTextColor(secondaryColorValue.data);
            } else if (sortByType == 4) {
                // Sort by the wickets column
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.player_name_default_icon_bowler), View.GONE);
                // sortByType 4 highlights sixes_wickets; higher values go to the final branch.
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.runs_overs_sort_icon_bowler), View.GONE);
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.balls_maidens_sort_icon_bowler), View.GONE);
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.fours_runs_sort_icon_bowler), View.GONE);
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.sixes_wickets_sort_icon_bowler), View.VISIBLE);
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.strikerate_economy_sort_icon_bowler), View.GONE);
                ((TextView) itemView.findViewById(R.id.sixes_wickets)).setTextColor(ctaColorValue.data);
                ImageViewCompat.setImageTintList((ImageView) itemView.findViewById(R.id.sixes_wickets_sort_icon_bowler), ColorStateList.valueOf(ctaColorValue.data));
                ((TextView) itemView.findViewById(R.id.runs_overs)).setTextColor(secondaryColorValue.data);
                ((TextView) itemView.findViewById(R.id.balls_maidens)).setTextColor(secondaryColorValue.data);
                ((TextView) itemView.findViewById(R.id.player_name)).setTextColor(secondaryColorValue.data);
                ((TextView) itemView.findViewById(R.id.fours_runs)).setTextColor(secondaryColorValue.data);
                ((TextView) itemView.findViewById(R.id.strikerate_economy)).setTextColor(secondaryColorValue.data);
            } else {
                // Sort by the economy column
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.player_name_default_icon_bowler), View.GONE);
                // Every sortByType of 5 or more lands here and highlights strikerate_economy with
                // its _bowler icon.
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.runs_overs_sort_icon_bowler), View.GONE);
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.balls_maidens_sort_icon_bowler), View.GONE);
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.fours_runs_sort_icon_bowler), View.GONE);
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.sixes_wickets_sort_icon_bowler), View.GONE);
                StaticHelper.setViewVisibility(itemView.findViewById(R.id.strikerate_economy_sort_icon_bowler), View.VISIBLE);
                ((TextView) itemView.findViewById(R.id.strikerate_economy)).setTextColor(ctaColorValue.data);
                // The single-colour tint matches strikerate_economy's text; the remaining five
                // text views, player_name included, return to the secondary colour.
                ImageViewCompat.setImageTintList((ImageView) itemView.findViewById(R.id.strikerate_economy_sort_icon_bowler), ColorStateList.valueOf(ctaColorValue.data));
                ((TextView) itemView.findViewById(R.id.runs_overs)).setTextColor(secondaryColorValue.data);
                ((TextView) itemView.findViewById(R.id.balls_maidens)).setTextColor(secondaryColorValue.data);
                ((TextView) itemView.findViewById(R.id.fours_runs)).setTextColor(secondaryColorValue.data);
                ((TextView) itemView.findViewById(R.id.sixes_wickets)).setTextColor(secondaryColorValue.data);
                ((TextView) itemView.findViewById(R.id.player_name)).setTextColor(secondaryColorValue.data);
            }
        } catch (Exception e){
            // Handled like the other method: the trace is logged, the call returns normally, and
            // the header may be left partly styled.
            e.printStackTrace();
        }
    }
}
