/*
 * Handles a tap on a batting row by launching a player profile screen in another app through an
 * explicit intent. The intent carries the batsman's id, two values from the innings builder and
 * the match type as extras. All five inputs are captured at construction and read only when
 * onClick runs. Failures are split by exception type: a missing activity goes to
 * StaticHelper.handleActivityNotFound, a SecurityException opens a store page, and anything else
 * shows a short error Toast.
 */
package app.scorecard2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.scorecard.BatsmanItem;
import app.scorecard.InningsCardBuilder;

import com.google.firebase.analytics.FirebaseAnalytics;

import in.telnetec.fantasy.StaticHelper;

import java.util.Objects;

/**
 * Opens the batsman's profile in the companion app, falling back to its store page.
 */
public final class BatsmanProfileClickListener implements View.OnClickListener {
    public final BatsmanItem batsman;
    public final Context context;
    public final InningsCardBuilder inning;
    public final BatsmanScorecardViewHolder viewHolder;
    public final int type;

    public BatsmanProfileClickListener(BatsmanScorecardViewHolder viewHolder, BatsmanItem batsman, InningsCardBuilder inning, Context context, int type) {
        this.viewHolder = viewHolder;
        this.batsman = batsman;
        this.inning = inning;
        this.context = context;
        this.type = type;
    }

    @Override
    public final void onClick(View v) {
        BatsmanScorecardViewHolder batsmanScorecardViewHolder = this.viewHolder;
        BatsmanItem batsmanItem = this.batsman;
        InningsCardBuilder inningsCardBuilder = this.inning;
        Context context = this.context;
        int i = this.type;
        String playerId = batsmanItem.playerId;
        String teamFkey = inningsCardBuilder.captain;
        String seriesType = inningsCardBuilder.strikerName;
        // The int type becomes its decimal string, e.g. 2 gives "2", before
        // StaticHelper.getMatchType maps it for the extra.
        String matchType = "" + i;
        // Throws NullPointerException before any intent is built when no view holder was supplied,
        // because the failure branches below read its analytics and context.
        Objects.requireNonNull(batsmanScorecardViewHolder);
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            // An explicit component means no chooser is shown; if that app or activity is absent,
            // startActivity throws ActivityNotFoundException.
            intent.setClassName("in.telnetec.app.telnetec", "in.telnetec.app.telnetec.player.PlayerProfileActivity");
            intent.putExtra("player_id", playerId);
            // Batsmen send "1" here, while BowlerProfileClickListener sends "0".
            intent.putExtra("player_type", "1");
            intent.putExtra("team_fkey", teamFkey);
            intent.putExtra("series_type", seriesType);
            intent.putExtra("match_type", StaticHelper.getMatchType(matchType));
            intent.putExtra("log_name", "ce11");
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                // Analytics is created lazily on the holder and then reused by later taps on the
                // same row; any failure in this branch is swallowed.
                if (batsmanScorecardViewHolder.analytics == null) {
                    batsmanScorecardViewHolder.analytics = FirebaseAnalytics.getInstance(batsmanScorecardViewHolder.context);
                }
                StaticHelper.handleActivityNotFound(context, batsmanScorecardViewHolder.analytics);
            } catch (Exception ignored) {
            }
        } catch (SecurityException ignored) {
            try {
                // The store page is opened only from the SecurityException branch, and if that
                // launch fails too a Toast is tried.
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=in.telnetec.app.telnetec")));
            } catch (Exception ignored1) {
                try {
                    Toast.makeText(context, "Some Error Occurred", Toast.LENGTH_SHORT).show();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        } catch (Exception e1) {
            try {
                Toast.makeText(context, "Some Error Occurred", Toast.LENGTH_SHORT).show();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
