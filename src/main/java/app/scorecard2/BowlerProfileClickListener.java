/*
 * Handles a tap on a bowling row by launching the same external player profile screen as the
 * batting row, with player type "0". Before building the intent it swaps the innings builder's
 * captain key for the other team's key held statically on MatchActivity, so the extra names the
 * bowler's side. Launch failures follow the same three branches: a missing activity goes to
 * StaticHelper.handleActivityNotFound, a SecurityException opens the store page, and any other
 * exception shows a short error Toast.
 */
package app.scorecard2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.scorecard.BowlerItem;
import app.scorecard.InningsCardBuilder;

import com.google.firebase.analytics.FirebaseAnalytics;

import in.telnetec.fantasy.Match.MatchActivity;
import in.telnetec.fantasy.StaticHelper;

import java.util.Objects;

/**
 * Opens the bowler's profile in the companion app, falling back to its store page.
 */
public final class BowlerProfileClickListener implements View.OnClickListener {
    public final BowlerItem bowler;
    public final Context context;
    public final BowlerScorecardViewHolder holder;
    public final InningsCardBuilder inning;
    public final int type;

    public BowlerProfileClickListener(BowlerScorecardViewHolder bowlerScorecardViewHolder, BowlerItem bowlerItem, InningsCardBuilder inningsCardBuilder, Context context, int type) {
        this.holder = bowlerScorecardViewHolder;
        this.bowler = bowlerItem;
        this.inning = inningsCardBuilder;
        this.context = context;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        BowlerScorecardViewHolder bowlerScorecardViewHolder = this.holder;
        BowlerItem bowlerItem = this.bowler;
        InningsCardBuilder inningsCardBuilder = this.inning;
        Context context = this.context;
        int type = this.type;
        // Throws NullPointerException when no holder was given, since the failure branches need
        // its analytics and context.
        Objects.requireNonNull(bowlerScorecardViewHolder);
        String playerId = bowlerItem.playerId;
        String teamFkey = inningsCardBuilder.captain;
        // The bowler plays for the other team, so switch to the opposing team's key
        try {
            // Only an exact match with team1FantasyId maps to team2FantasyId; any other captain
            // key, null included, maps to team1FantasyId. If team1FantasyId itself is null the
            // NullPointerException is swallowed and the captain key is sent unchanged.
            if (MatchActivity.team1FantasyId.equals(teamFkey)) {
                teamFkey = MatchActivity.team2FantasyId;
            } else {
                teamFkey = MatchActivity.team1FantasyId;
            }
        } catch (Exception ignored) {
        }
        String seriesType = inningsCardBuilder.strikerName;
        // Decimal string of the type, e.g. 1 becomes "1", mapped by StaticHelper.getMatchType for
        // the extra.
        String matchType = "" + type;
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            // Explicit component, so an absent app raises ActivityNotFoundException rather than
            // showing a chooser.
            intent.setClassName("in.telnetec.app.telnetec", "in.telnetec.app.telnetec.player.PlayerProfileActivity");
            intent.putExtra("player_id", playerId);
            intent.putExtra("player_type", "0");
            intent.putExtra("team_fkey", teamFkey);
            intent.putExtra("series_type", seriesType);
            intent.putExtra("match_type", StaticHelper.getMatchType(matchType));
            intent.putExtra("log_name", "ce11");
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                // Lazily created on the holder and kept for later taps on this row; any exception
                // in this branch is dropped.
                if (bowlerScorecardViewHolder.analytics == null) {
                    bowlerScorecardViewHolder.analytics = FirebaseAnalytics.getInstance(bowlerScorecardViewHolder.context);
                }
                StaticHelper.handleActivityNotFound(context, bowlerScorecardViewHolder.analytics);
            } catch (Exception e2) {
            }
        } catch (SecurityException ignored) {
            try {
                // Only a SecurityException reaches the store page; if that launch also fails a
                // Toast is tried, and a Toast failure is printed.
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=in.telnetec.app.telnetec")));
            } catch (Exception e2) {
                try {
                    Toast.makeText(context, "Some Error Occurred", Toast.LENGTH_SHORT).show();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        } catch (Exception e) {
            try {
                Toast.makeText(context, "Some Error Occurred", Toast.LENGTH_SHORT).show();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
