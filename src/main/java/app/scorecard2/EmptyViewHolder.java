/*
 * Scorecard row holder with no views of its own. bind stores the context and sets a partnership
 * click listener on the whole row. showPartnership launches the companion app with team and match
 * extras, or prompts its install when there is no launch intent.
 */
package app.scorecard2;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.scorecard.InningsCardBuilder;
import app.scorecard.PartnershipItem;
import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.StaticHelper;

/**
 * The partnership row of the scorecard (view type 10, element_scorecard_partnership_item). It has
 * no views of its own: a tap opens the companion cricket app for the innings' team, as the
 * scorecard's player rows do for a player, or prompts its install when it is missing.
 */
public final class EmptyViewHolder extends RecyclerView.ViewHolder {
    public Context context;
    public FirebaseAnalytics analytics;

    public EmptyViewHolder(View itemView) {
        super(itemView);
    }

    /** The innings' team key (its "c" value) and the match format go to the click listener. */
    public final void bind(InningsCardBuilder innings, int position, String matchStatus, int formatType, Context context, MyApplication application) {
        this.context = context;
        // Each bind replaces the row's previous listener, so a recycled row never opens the
        // earlier innings.
        itemView.setOnClickListener(new PartnershipClickListener(this, context, new PartnershipItem(), innings.captain, innings, formatType));
    }

    /** Same extras as the scorecard's player-profile launch, without a player. */
    public static void showPartnership(EmptyViewHolder holder, Context context, String teamKey, String seriesType, String matchType) {
        // The package manager returns null when the app is not installed or has no launcher entry.
        Intent i = context.getPackageManager().getLaunchIntentForPackage("in.telnetec.app.telnetec");
        if (i == null) {
            // Analytics is created once per holder and reused by later taps.
            if (holder.analytics == null) {
                holder.analytics = FirebaseAnalytics.getInstance(context);
            }
            StaticHelper.promptAppInstall(context, holder.analytics);
            return;
        }
        i.putExtra("team_fkey", teamKey);
        i.putExtra("series_type", seriesType);
        i.putExtra("match_type", StaticHelper.convertMatchType(matchType));
        i.putExtra("log_name", "ce11");
        // A launch that throws shows a short toast instead of crashing.
        try {
            context.startActivity(i);
        } catch (Exception e) {
            Toast.makeText(context, "Some Error Occurred", Toast.LENGTH_SHORT).show();
        }
    }
}
