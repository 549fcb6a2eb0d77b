/*
 * Opens a player profile screen in another package when a wicket row is tapped. It builds an
 * explicit ACTION_VIEW intent from the wicket item, the innings builder, the team key and the
 * match type. If that package is absent, it prompts an install; if starting is refused, it opens
 * the store listing. Any other failure shows a short toast.
 */
package app.scorecard2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import in.telnetec.fantasy.StaticHelper;

import java.util.Objects;

import app.scorecard.FallOfWicketItem;
import app.scorecard.InningsCardBuilder;

public final class PlayerProfileClickListener implements View.OnClickListener {
    public final WicketViewHolder holder;
    public final Context context;
    public final FallOfWicketItem player;
    public final String teamKey;
    public final InningsCardBuilder match;
    public final int matchType;

    @Override
    public final void onClick(View v) {
        WicketViewHolder holder = this.holder;
        Context mContext = this.context;
        FallOfWicketItem player = this.player;
        String teamKey = this.teamKey;
        InningsCardBuilder match = this.match;
        int matchType = this.matchType;
        // The holder is checked first because the install-prompt fallback reads and caches
        // analytics on it, so a null holder fails before any intent is built.
        Objects.requireNonNull(holder);
        // The player_id extra comes from the item's over field, and series_type comes from the
        // builder's strikerName.
        String playerId = player.over;
        String bowlerName = match.strikerName;
        // The int is turned into its decimal string, for example 3 becomes "3", before
        // StaticHelper.convertMatchType receives it.
        String matchKey = "" + matchType;
        String intentPlayerId = playerId;
        String intentBowlerName = bowlerName;
        String intentMatchKey = matchKey;
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setClassName("in.telnetec.app.telnetec", "in.telnetec.app.telnetec.player.PlayerProfileActivity");
            i.putExtra("player_id", intentPlayerId);
            i.putExtra("player_type", "1");
            i.putExtra("team_fkey", teamKey);
            i.putExtra("series_type", intentBowlerName);
            i.putExtra("match_type", StaticHelper.convertMatchType(intentMatchKey));
            i.putExtra("log_name", "ce11");
            mContext.startActivity(i);
        } catch (android.content.ActivityNotFoundException navException) {
            try {
                // Analytics is created only once and then kept on the holder, so later taps on the
                // same row reuse it.
                if (holder.analytics == null) {
                    holder.analytics = FirebaseAnalytics.getInstance(holder.context);
                }
                // Any failure inside the install prompt is swallowed, so the tap then ends with no
                // feedback.
                in.telnetec.fantasy.StaticHelper.promptAppInstall(mContext, holder.analytics);
            } catch (Exception ex) {
            }
        } catch (SecurityException se) {
            try {
                // A SecurityException means the component was found but could not be started, so
                // the store listing for that package is opened instead; if that also fails, a
                // toast is the last fallback.
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "in.telnetec.app.telnetec")));
            } catch (Exception ex) {
                try {
                    android.widget.Toast.makeText(mContext, "Some Error Occurred", android.widget.Toast.LENGTH_SHORT).show();
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                }
            }
        } catch (Exception e1) {
            try {
                // Other failures show a short error toast; if even the toast fails, only a stack
                // trace is printed.
                android.widget.Toast.makeText(mContext, "Some Error Occurred", android.widget.Toast.LENGTH_SHORT).show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public PlayerProfileClickListener(WicketViewHolder holder, Context context, FallOfWicketItem fallOfWicketItem, String teamKey, InningsCardBuilder inningsCardBuilder, int matchType) {
        this.holder = holder;
        this.context = context;
        this.player = fallOfWicketItem;
        this.teamKey = teamKey;
        this.match = inningsCardBuilder;
        this.matchType = matchType;
    }
}
